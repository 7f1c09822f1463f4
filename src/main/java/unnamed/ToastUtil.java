/*
 * Shows short toasts, falling back to the application context when none is given; debug toasts
 * check the app's debuggable flag at run time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Short toasts, through the given context or the application's.
 */
public class ToastUtil {

    public static void showToast(String message) {
        showToast(MiChatApplication.getContext(), message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A toast shown only in a debuggable build of the app. */
    public static void showDebug(String message) {
        Context context = MiChatApplication.getContext();
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable setting, so a release build skips the
        // toast with no compile-time switch.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showToast(context, message);
        }
    }
}
