/*
 * Builds one intent aimed at this app's package and starts it: the overlay permission screen from
 * Android 6 on, the app details screen before that. It works from any Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system screen where the user lets the app draw over other apps (the floating call
 * window); before Android 6 that is the app's details screen.
 */
public class FloatPermissionSettings {

    public static void openSettings(Context context) {
        // The package URI makes the settings screen open on this app rather than on a list of all
        // apps.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        // Android refuses a start from a Context that is not an Activity unless the intent asks
        // for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
