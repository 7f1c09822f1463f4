/*
 * Starts the chat screen for one user from an existing Activity, passing the user's request header
 * as an intent extra. No task flags are added, so the chat opens on the caller's task.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Opens the chat screen with a user.
 */
public class ChatLauncher {

    /** The chat with the user whose header is userInfo, passed on under "otheruserinfo". */
    public static void openChat(Activity activity, OtherUserInfoReqParam userInfo) {
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("otheruserinfo", userInfo);
        activity.startActivity(intent);
    }
}
