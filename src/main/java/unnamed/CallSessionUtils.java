/*
 * Manages the call session: start touches callManager's instance and then logs in the stored user,
 * login records its outcome in the shared MiChatApplication.isLoginOk flag, and endCall resets
 * callManager and clears the shared callUserList. The login result arrives later through the SDK
 * callback, so isLoginOk is not settled when login returns.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * The app's call session: joining the call SDK when the app starts, the IM login that calls
 * need (MiChatApplication.isLoginOk), and dropping the session of a call that is over.
 */
public class CallSessionUtils {

    /**
     * Joins the app to the call SDK (incoming calls and call signalling reach callManager) and
     * logs the session's user in to IM, if there is one.
     */
    public static void start() {
        callManager.getInstance();
        String userid = UserSession.getUserid();
        // With no stored user (null or empty id) there is no IM login, and isLoginOk keeps its
        // previous value.
        if (!StringUtil.isEmpty(userid)) {
            login(userid);
        }
    }

    /**
     * Logs userid in to IM and the call SDK; isLoginOk tells whether it went through. Once in, the
     * video chat's fee is fetched, so that a paid call coming in shows its income.
     */
    public static void login(String userid) {
        ILiveLoginManager.getInstance().iLiveLogin(userid, new ILiveCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The flag is set before the fee request; the request's reply and failure are both
                // ignored here.
                MiChatApplication.isLoginOk = true;
                VideoChatFeeApi.getInstance().request(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String reply) {
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Any failure marks the session as logged out, even if an earlier login had
                // succeeded.
                MiChatApplication.isLoginOk = false;
                AppLog.e("CallSessionUtils", "IM login failed " + module + " " + errCode + " " + errMsg);
            }
        });
    }

    /** Drops the state of a call that has ended: no call going on, no calls queued. */
    public static void endCall() {
        // The shared queue is cleared together with the reset, so no user from this call remains
        // waiting.
        callManager.getInstance().resetState();
        MiChatApplication.callUserList.clear();
    }
}
