// Stand-in for the Huawei push SDK (com.huawei.android.pushagent), not the real SDK: no push
// server is reached.
package com.huawei.android.pushagent;

import android.content.Context;

import java.util.UUID;

/** Asks for and gives back this device's push token, which the stand-in makes up and keeps. */
public class PushManager {

    private static String token;

    public static void requestToken(Context context) {
        if (token == null) {
            // The token is ready as soon as this returns, while the Huawei SDK gets it from its
            // push service and hands it over later to the app's push receiver.
            token = UUID.randomUUID().toString();
        }
    }

    /** Drops the token when it is the one held. */
    public static void deregisterToken(Context context, String oldToken) {
        if (oldToken != null && oldToken.equals(token)) {
            token = null;
        }
    }

    /** The token held, or null when none was requested. */
    public static String getToken() {
        return token;
    }
}
