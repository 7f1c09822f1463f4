/*
 * Keeps static, process-wide screen state for a call: a lazily created wake lock, a weak reference
 * to the activity whose brightness was saved, and that brightness. The order is saveScreenState,
 * then setBrightness, turnOffScreen and enableWakeLock during the call, then restoreScreenState
 * once at the end; a restore without a save only releases the lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

import java.lang.ref.WeakReference;

/**
 * The screen during a call: it stays on (a wake lock), its brightness follows the call screen's
 * choice, and it goes dark while the phone is at the ear. restoreScreenState puts back the
 * brightness saved before and lets the screen sleep again.
 */
public class screenUtil {

    private static PowerManager.WakeLock wakeLock;
    /**
     * Weak, so the static field does not keep a finished activity alive; if it is gone by restore
     * time, no brightness is reapplied.
     */
    private static WeakReference<Activity> savedActivity;
    /**
     * BRIGHTNESS_OVERRIDE_NONE means the window follows the system brightness setting.
     */
    private static float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    /** Remembers activity's window brightness, for restoreScreenState. */
    public static void saveScreenState(Activity activity) {
        savedActivity = new WeakReference<>(activity);
        savedBrightness = activity.getWindow().getAttributes().screenBrightness;
    }

    /** Sets activity's window brightness, from 0 (dark) to 1. */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    /** Darkens activity's window (the phone is at the ear). */
    public static void turnOffScreen(Activity activity) {
        setBrightness(activity, 0f);
    }

    /** Keeps the screen on until restoreScreenState. */
    @SuppressWarnings("deprecation")
    public static synchronized void enableWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) MiChatApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "michat:call");
        }
        // Wake locks count acquisitions by default, so acquiring again while held would need a
        // matching extra release; the isHeld check keeps it at one.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /** Puts back the saved brightness and releases the wake lock. */
    public static synchronized void restoreScreenState() {
        Activity activity = savedActivity == null ? null : savedActivity.get();
        if (activity != null) {
            setBrightness(activity, savedBrightness);
        }
        // Cleared so a second restore cannot reapply the old brightness to the same window.
        savedActivity = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
