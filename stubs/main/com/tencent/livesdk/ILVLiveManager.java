// Stand-in for the Tencent live SDK (com.tencent.livesdk), not the real SDK.
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

/** The live layer over ILiveRoomManager: it names the view a room's users are shown in. */
public class ILVLiveManager {

    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void setAvVideoView(AVRootView view) {
        ILiveRoomManager.getInstance().setRootView(view);
    }
}
