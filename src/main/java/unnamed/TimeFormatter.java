/*
 * Turns timestamps into relative Chinese labels for recent moments and calendar dates for older
 * ones, and shows durations with a seconds mark. formatTime reuses format after scaling server
 * seconds to milliseconds.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists show them.
 */
public class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A moment in milliseconds as a time before now: "刚刚", "N分钟前", "N小时前", "N天前" within a
     * week, then "MM-dd" in this year and "yyyy-MM-dd" before it.
     */
    public static String format(long millis) {
        // A moment in the future gives a negative gap, which falls into the first branch.
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            // Integer division truncates: a gap of 150000 ms is 2 minutes, shown as "2分钟前".
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        // Gaps of seven days or more fall through to a calendar date.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Years are compared by calendar year, not by a 365-day gap, so a moment from late last
        // year already shows its year early in this one.
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        // A new SimpleDateFormat is built on each call because that class is not thread-safe to
        // share.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A server time in seconds, as format shows it; any other text is shown as it is. */
    public static String formatTime(String seconds) {
        try {
            // Seconds are scaled to milliseconds: "60" becomes 60000. trim lets surrounding spaces
            // through.
            return format(Long.parseLong(seconds.trim()) * 1000L);
        } catch (NumberFormatException e) {
            // Text that is not a whole number comes back unchanged.
            return seconds;
        }
    }

    /** A recording's length in seconds, as the voice rows show it: 15". */
    public static String formatDuration(int seconds) {
        return seconds + "\"";
    }
}
