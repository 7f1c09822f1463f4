/*
 * Filters double taps with one process-wide record of the last accepted tap, kept as a view id and
 * a time. The method is synchronized because every caller shares that record.
 */
package unnamed;

/**
 * Tells a repeated tap on the same view apart from a new one.
 */
public class ClickUtils {

    /** Taps on the same view closer together than this are repeats. */
    private static final long MIN_INTERVAL_MS = 1000;

    private static int lastViewId;
    private static long lastClickTime;

    /**
     * True when the view viewId was tapped less than a second ago; a tap that is not a repeat
     * becomes the last tap.
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        // Only the single last view is remembered, so tapping A, B, A quickly never counts as a
        // repeat. A repeat does not refresh lastClickTime: taps at 0, 600 and 1100 ms give false,
        // true, false.
        if (viewId == lastViewId && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
