// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk), not the real SDK.
package com.tencent.ilivesdk;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;

/** The SDK's entry point, handing out the AV engine's audio and video controls. */
public class ILiveSDK {

    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }
}
