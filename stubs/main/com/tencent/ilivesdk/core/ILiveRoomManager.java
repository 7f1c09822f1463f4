// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.core), not the real SDK: no media
// server is reached and no camera is opened.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * The AV room the user is in, if any, the camera in use and whether the microphone is on. An
 * entered room shows the user's own view in the AVRootView set through setRootView. Callbacks come
 * on the main Looper.
 */
public class ILiveRoomManager {

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVRootView rootView;
    private boolean enterRoom;
    private int roomId = -1;
    private int curCameraId;
    private boolean micOn = true;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** The view that shows the room's users (set by ILVLiveManager and ILVCallManager). */
    public void setRootView(AVRootView view) {
        rootView = view;
    }

    public AVRootView getRootView() {
        return rootView;
    }

    /**
     * Enters room id and shows the own view there. Fails with -1 while already in a room.
     * callBack hears the room id.
     */
    public int createRoom(final int id, final ILiveCallBack<Integer> callBack) {
        if (enterRoom) {
            post(callBack, "ILiveRoom", -1, "already in a room");
            return -1;
        }
        enterRoom = true;
        roomId = id;
        if (rootView != null) {
            rootView.showUsers(ILiveLoginManager.getInstance().getMyUserId());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(id);
                }
            }
        });
        return 0;
    }

    /** Leaves the room; callBack hears the room left, or -1 when not in a room. */
    public int quitRoom(final ILiveCallBack<Integer> callBack) {
        if (!enterRoom) {
            post(callBack, "ILiveRoom", -1, "not in a room");
            return -1;
        }
        final int id = roomId;
        leave();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(id);
                }
            }
        });
        return 0;
    }

    public boolean isEnterRoom() {
        return enterRoom;
    }

    /** The room the user is in, or -1. */
    public int getRoomId() {
        return roomId;
    }

    /** Turns camera id on (or off); the last camera turned on is the current one. */
    public int enableCamera(int id, boolean enable) {
        if (enable) {
            curCameraId = id;
        }
        return 0;
    }

    public int switchCamera(int id) {
        curCameraId = id;
        return 0;
    }

    /** 0 front, 1 back. */
    public int getCurCameraId() {
        return curCameraId;
    }

    /** Turns the microphone on or off; the stand-in only keeps the state. */
    public int enableMic(boolean enable) {
        micOn = enable;
        return 0;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The stand-in renders no video, so beauty and whitening levels change nothing. */
    public int enableBeauty(float value) {
        return 0;
    }

    public int enableWhite(float value) {
        return 0;
    }

    /** Leaves any room without a callback and goes back to the front camera and an open microphone. */
    public void onDestory() {
        leave();
        curCameraId = 0;
        micOn = true;
    }

    private void leave() {
        enterRoom = false;
        roomId = -1;
        if (rootView != null) {
            rootView.clearUserView();
        }
    }

    private void post(final ILiveCallBack<?> callBack, final String module, final int code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(module, code, msg);
                }
            }
        });
    }
}
