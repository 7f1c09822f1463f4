/*
 * Thin wrappers over android.util.Log. The one-argument methods log under the fixed tag "MiChat"
 * and the two-argument ones under the caller's tag. Every message goes through String.valueOf, so
 * a null is logged as text.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: android.util.Log under the tag "MiChat" unless a tag is given.
 */
public class AppLog {

    private static final String TAG = "MiChat";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Takes any Object, logged through its toString, or as "null".
     */
    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
