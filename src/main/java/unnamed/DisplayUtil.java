/*
 * Stateless size helpers that read the display metrics of the given context, or of the system
 * resources for the status bar. Conversions go density-scaled in both directions, and clampHeight
 * uses getScreenHeight.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class DisplayUtil {

    /** dp in pixels on this screen, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system status bar's height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, hence the fallback to
        // 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A panel height of px pixels in dp, at most half the screen's height. */
    public static int clampHeight(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts to dp after capping: at density 3 with a 2400 px screen, px 1500 is capped to
        // 1200 and returns 400.
        return (int) (Math.min(px, getScreenHeight(context) / 2) / density);
    }
}
