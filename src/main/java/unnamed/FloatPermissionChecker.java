/*
 * Reports whether the app may draw over other apps and sends the user to the system screen that
 * grants it, through FloatPermissionSettings. One checker is shared: getInstance creates it lazily
 * under the class lock, and release clears it under that same lock, so the two never interleave.
 * requestPermission returns before the user has chosen anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks and asks for the overlay permission that the floating call window needs.
 */
public class FloatPermissionChecker {

    /** Told once the user has been sent to grant the permission. */
    public interface PermissionCallback {
        void onPermissionGranted();
    }

    /**
     * Set by getInstance and cleared by release; both guard it with the class lock, since a static
     * synchronized method locks the class.
     */
    private static FloatPermissionChecker instance;

    public static synchronized FloatPermissionChecker getInstance() {
        if (instance == null) {
            instance = new FloatPermissionChecker();
        }
        return instance;
    }

    /** Whether the app may draw over other apps (always before Android 6). */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Opens the overlay permission screen and tells callback. The caller checks the permission
     * again when the user comes back.
     */
    public void requestPermission(Activity activity, PermissionCallback callback) {
        FloatPermissionSettings.openSettings(activity);
        // This runs right after the settings screen is started, before the user has acted, so it
        // does not show that the permission is held.
        callback.onPermissionGranted();
    }

    /** Drops the shared checker; the next getInstance makes a new one. */
    public void release() {
        synchronized (FloatPermissionChecker.class) {
            // The check stops an older checker, already replaced, from clearing the one now
            // shared.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
