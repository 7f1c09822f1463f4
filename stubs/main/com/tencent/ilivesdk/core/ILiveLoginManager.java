// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.core), not the real SDK.
package com.tencent.ilivesdk.core;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

/** Login of the live SDK. It shares the IM login: the user id is TIMManager's login user. */
public class ILiveLoginManager {

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    /** Logs userId in to IM and live; callBack hears success with userId. */
    public void iLiveLogin(final String userId, final ILiveCallBack<String> callBack) {
        TIMManager.getInstance().login(userId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("IMSDK", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(userId);
                }
            }
        });
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public String getMyUserId() {
        return TIMManager.getInstance().getLoginUser();
    }
}
