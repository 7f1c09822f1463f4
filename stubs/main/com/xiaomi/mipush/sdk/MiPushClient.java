// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not the real SDK: no push server
// is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

/** Registers the app for push with its Xiaomi app id and key, keeping the id it is given. */
public class MiPushClient {

    private static String appId;
    private static String regId;

    /**
     * The id is set at once here, while the Xiaomi SDK registers asynchronously and hands the
     * result to the app's push receiver.
     */
    public static void registerPush(Context context, String id, String appKey) {
        if (regId == null || !id.equals(appId)) {
            regId = UUID.randomUUID().toString();
        }
        appId = id;
    }

    public static void unregisterPush(Context context) {
        appId = null;
        regId = null;
    }

    /** The registration id, or null when not registered. */
    public static String getRegId(Context context) {
        return regId;
    }
}
