/*
 * Static helpers: an emptiness check that accepts null, and two timer formats that cut
 * milliseconds down to whole seconds before splitting them.
 */
package unnamed;

import java.util.Locale;

/**
 * String checks and the call timer's texts.
 */
public class StringUtil {

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** A duration in milliseconds as "HH:mm:ss". */
    public static String formatHourTime(int millis) {
        int seconds = millis / 1000;
        // For example, 3725000 ms is 3725 s, which gives "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String formatMinuteTime(int millis) {
        int seconds = millis / 1000;
        // Minutes do not wrap at 60: 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
