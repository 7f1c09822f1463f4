/*
 * Throttles actions by key through a static map of last-allowed times, read and written under the
 * class lock. An optional daemon timer prunes entries old enough to no longer block, so the map
 * does not grow without bound. The class also holds fixed style switches and checks whether the
 * Alipay app is installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A per-key guard against repeated taps, the app's style switches, and the Alipay check.
 */
public class ActionThrottle {

    /** A key is blocked for this long after it was let through. */
    private static final long INTERVAL_MS = 1000L;

    /**
     * Shared by isBlocked and the pruning task; every access holds the class lock.
     */
    private static final Map<String, Long> lastTimes = new HashMap<>();
    private static Timer pruneTimer;

    /**
     * True when key was let through less than a second ago; otherwise records now for key and
     * returns false.
     */
    public static synchronized boolean isBlocked(Context context, String key) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so changing
        // the device time cannot lift or extend a block.
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        // A blocked attempt leaves the time as it was, so repeated taps still get through once a
        // second: 0 ms passes, 600 ms is blocked, 1000 ms passes, because 1000 is not less than
        // the interval.
        if (last != null && now - last < INTERVAL_MS) {
            return true;
        }
        lastTimes.put(key, now);
        return false;
    }

    /** Whether the background timer that drops expired keys runs. */
    public static synchronized boolean isRunning(Context context) {
        return pruneTimer != null;
    }

    /** Starts the background timer that drops expired keys once a minute. */
    public static synchronized void start(Context context) {
        // Calling start twice creates no second timer.
        if (pruneTimer != null) {
            return;
        }
        // A daemon thread, so the timer never keeps the process alive.
        pruneTimer = new Timer("ActionThrottle", true);
        pruneTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Takes the same lock as the static synchronized methods, so pruning never
                // interleaves with isBlocked.
                synchronized (ActionThrottle.class) {
                    long now = SystemClock.elapsedRealtime();
                    Iterator<Long> it = lastTimes.values().iterator();
                    while (it.hasNext()) {
                        // An entry at least one interval old would no longer block, so removing it
                        // changes no answer and only keeps the map small.
                        if (now - it.next() >= INTERVAL_MS) {
                            it.remove();
                        }
                    }
                }
            }
        }, 60 * 1000L, 60 * 1000L);
    }

    /** This build shows the K1 trend cards (UserTrendsPhotoViewHolderK1/VideoViewHolderK1). */
    public static boolean isK1Mode() {
        // Always true in this build.
        return true;
    }

    /** Set for the compact chat keyboard (view_keyboard_qq_k2); this build shows the full one (view_keyboard_qq). */
    public static boolean compactStyle = false;

    public static boolean isCompactStyle() {
        return compactStyle;
    }

    /** Whether the Alipay app is installed. */
    public static boolean isAlipayInstalled(Context context) {
        try {
            // Throws NameNotFoundException when the package is not installed, which becomes false
            // below.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
