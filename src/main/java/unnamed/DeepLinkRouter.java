/*
 * Dispatches a link string by scheme. http and https open an ACTION_VIEW intent; "in" goes to
 * routeInApp, which picks a screen by the host and reads query parameters; anything else is only
 * logged. Every launch goes through start, so callers may pass any Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mm.michat.personal.ui.activity.PayMoneyActivityK2;

/**
 * Opens the links that the server and the screens hand out: web pages in the browser, and the
 * app's own "in://" links on the screens they name.
 */
public class DeepLinkRouter {

    public static void route(String url, Context context) {
        // A null or empty url does nothing.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        } else if ("in".equals(scheme)) {
            routeInApp(uri, context);
        } else {
            AppLog.warn("DeepLinkRouter: not a link: " + url);
        }
    }

    private static void routeInApp(Uri uri, Context context) {
        // String.valueOf turns a missing host into "null", so the switch cannot throw and such a
        // link reaches default.
        String host = String.valueOf(uri.getHost());
        switch (host) {
            case "bindmobile":
                // in://bindmobile?type=uploadshortvideo|dialog: bind a phone number, for the
                // purpose the type names.
                ActivityLauncher.openBindPhone(context, uri.getQueryParameter("type"));
                break;
            case "power":
                // in://power?type=sound|camera: the app's system settings, where the refused
                // microphone or camera permission is given.
                start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName())));
                break;
            case "pay":
                // in://pay: the recharge screen.
                start(context, new Intent(context, PayMoneyActivityK2.class));
                break;

            // Screens that this build does not hold yet.
            case "addshortvideo":
                // in://addshortvideo: the short-video publisher.
                AppLog.warn("DeepLinkRouter: no screen in this build for " + uri);
                break;

            default:
                AppLog.warn("DeepLinkRouter: unknown link " + uri);
                break;
        }
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
