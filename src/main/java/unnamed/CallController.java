/*
 * Holds the local side of a call's media state and passes each change to the call SDK: the speaker
 * setting goes to the iLive audio controller, and the mic and camera go to ILVCallManager. The
 * fields hold what was last requested, not values read back from the SDK, so they stay accurate
 * only while every change goes through this class. switchCamera also walks the root view's video
 * views to mirror the user's own picture.
 */
package unnamed;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

/**
 * The call's own audio and camera controls over the call SDK: loudspeaker or earpiece, the mute
 * control, which camera and whether it is on. micEnabled is true while the mute control is on.
 */
public class CallController {

    /** True while the mic is muted (the mute control is on). */
    public boolean micEnabled = false;
    /** 0 the front camera, 1 the back one. */
    public int curCameraId = 0;

    private final AVRootView rootView;
    private boolean loudSpeaker = false;
    private boolean cameraEnable = true;

    public CallController(AVRootView rootView) {
        this.rootView = rootView;
    }

    /** Sends the call's sound to the loudspeaker (on) or the earpiece. */
    public void setLoudSpeaker(boolean on) {
        loudSpeaker = on;
        // When the SDK has no audio controller, only the flag changes and no output mode is set.
        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(on ? 1 : 0);
        }
    }

    public boolean isLoudSpeaker() {
        return loudSpeaker;
    }

    /** Turns the mute control on or off, and the call SDK's microphone off or on. */
    public void toggleMic() {
        micEnabled = !micEnabled;
        // The SDK takes "enabled", the opposite of micEnabled: mute on means the mic is off.
        ILVCallManager.getInstance().enableMic(!micEnabled);
    }

    /** Changes to the other camera; the user's own view is mirrored for the front one. */
    public void switchCamera() {
        // Toggles between 0 and 1; any other value becomes 0.
        curCameraId = curCameraId == 0 ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(curCameraId);
        if (rootView != null) {
            String me = ILiveLoginManager.getInstance().getMyUserId();
            for (int i = 0; i < AVRootView.MAX_VIEW; i++) {
                AVVideoView view = rootView.getViewByIndex(i);
                // me is the receiver of equals, so a view with a null identifier simply does not
                // match; only views showing my own stream get mirrored, and only for camera 0.
                if (me.equals(view.getIdentifier())) {
                    view.setMirror(curCameraId == 0);
                }
            }
        }
    }

    /** Turns the current camera on or off. */
    public void setCameraEnable(boolean enable) {
        cameraEnable = enable;
        // Applies to curCameraId, so after switchCamera it is the new camera that is turned on or
        // off.
        ILVCallManager.getInstance().enableCamera(curCameraId, enable);
    }

    public boolean isCameraEnable() {
        return cameraEnable;
    }
}
