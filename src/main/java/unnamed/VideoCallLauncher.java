/*
 * Builds explicit intents for the two call screens and starts them from the given activity; the
 * second intent carries the flag and data the call screen needs for a simulated call.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.InviteCallVideoActivity;

import java.io.Serializable;

/**
 * Starts the anchor's video-call screens: the invite screen, and the simulated outgoing call that
 * waits for the invited user to call back.
 */
public class VideoCallLauncher {

    /** Opens the invite screen ("视频呼叫邀请"). */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InviteCallVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the call screen as a simulated outgoing call to userInfo (a ReverseUserListInfoModel),
     * showing the anchor's talent video.
     */
    public static void start(Activity activity, Serializable userInfo, String talentVideoUrl) {
        Intent intent = new Intent(activity, CallVideoActivity.class);
        // 1 marks the call as simulated; this key and the two below must match what
        // CallVideoActivity reads.
        intent.putExtra("is_simulater_call_video", 1);
        intent.putExtra("talent_video_url", talentVideoUrl);
        // A Serializable extra is written into the intent when the screen starts, so the new
        // screen gets its own copy of userInfo.
        intent.putExtra("simulate_user_info", userInfo);
        activity.startActivity(intent);
    }
}
