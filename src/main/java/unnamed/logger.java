/*
 * Thin static wrappers over android.util.Log at info and warning level.
 */
package unnamed;

import android.util.Log;

/** The call's log: info and warnings under a tag. */
public class logger {

    public static void info(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
