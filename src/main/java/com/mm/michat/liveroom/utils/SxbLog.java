/*
 * Forwards debug messages unchanged to Android's Log.d under the given tag.
 */
package com.mm.michat.liveroom.utils;

import android.util.Log;

/** The live room's debug log. */
public class SxbLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
