package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.utils.SimulateCallVideoUtils;

import java.util.ArrayList;

import unnamed.CallMessageParser;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.callTipsBean;

/**
 * The chat screen with one user. unnamed.ChatLauncher opens it with the user's header under
 * "otheruserinfo". getLauncher() places a video or voice call to a user from any screen.
 */
public class MiChatActivity extends AppCompatActivity {

    private static final Launcher LAUNCHER = new Launcher();

    public static Launcher getLauncher() {
        return LAUNCHER;
    }

    /** A call's longest time in seconds when the server gives none. */
    public static int defaultMaxCallTime = 3600;

    /** The chat keyboard's call buttons: calls userid as getLauncher().launchChat does. */
    public void startVideoCall(Context context, int type, String userid, String scene, String videoid) {
        LAUNCHER.launchChat(context, type, userid, scene, videoid);
    }

    /** Places calls: opens the call screen as the caller. */
    public static class Launcher {

        /**
         * Calls userid: type 1000 is a video call, 1001 a voice call. The server first checks the
         * call (a refusal, such as too few coins, is shown as a toast); then the call screen opens
         * as the caller, with the callee's card and the longest time the call may last, and dials
         * through callManager. scene names the screen the call starts from ("userinfo") and
         * videoid the short video it starts from, or ""; the call screen takes neither yet.
         */
        public void launchChat(final Context context, final int type, final String userid, String scene, String videoid) {
            SimulateCallVideoUtils.getInstance().checkBeforeCall(context, type, userid, "", new SimulateCallVideoUtils.CheckCallback() {
                @Override
                public void onResult(String json) {
                    callTipsBean tips = CallMessageParser.parseCallTips(json);
                    ArrayList<String> numbers = new ArrayList<>();
                    numbers.add(userid);
                    Intent intent = new Intent(context, CallVideoActivity.class);
                    intent.putExtra("HostId", UserSession.getUserid());
                    intent.putExtra("FriendID", userid);
                    intent.putStringArrayListExtra("CallNumbers", numbers);
                    // The call SDK's types: 2 is video, 1 is voice.
                    intent.putExtra("CallType", type == 1000 ? 2 : 1);
                    intent.putExtra("isCall", 1);
                    intent.putExtra("MakeUserInfo", json);
                    intent.putExtra("maxCallTime", tips != null && tips.getMaxCallTime() > 0 ? tips.getMaxCallTime() : defaultMaxCallTime);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onFail(int errCode, String errMS) {
                    ToastUtil.showToast(errMS);
                }
            });
        }
    }
}
