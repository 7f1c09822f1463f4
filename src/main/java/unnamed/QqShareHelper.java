/*
 * Checks that the target app is installed, then sends the page as one ACTION_SEND text intent
 * limited to that package. The package-taking overload lets subclasses aim elsewhere. The activity
 * sits behind a WeakReference, so a gone or released activity turns a share into onCancel.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

/**
 * Shares a web page (title, text and link) to a QQ chat. This build has no QQ SDK, so the page goes
 * to the QQ app as a plain text share; without the QQ app the listener gets onError. A share that
 * the QQ app took counts as complete.
 */
public class QqShareHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final WeakReference<Activity> activity;

    /** appId is the QQ SDK's id of the app, which a text share does not need. */
    public QqShareHelper(WeakReference<Activity> activity, String appId) {
        this.activity = activity;
    }

    public void share(ShareContent content, ShareListener listener) {
        share(QQ_PACKAGE, content, listener);
    }

    /** Hands the page to the app of packageName. */
    void share(String packageName, ShareContent content, ShareListener listener) {
        Activity host = activity.get();
        if (host == null) {
            listener.onCancel();
            return;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a missing app, which is how the
            // install check is made.
            host.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new Exception(packageName + " is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
        // Title, text and link are joined by newlines: title Hi, content Read and url u give three
        // lines, Hi, Read and u; a null part shows as the word null.
        intent.putExtra(Intent.EXTRA_TEXT, content.title + "\n" + content.content + "\n" + content.url);
        try {
            host.startActivity(intent);
            // onComplete fires as soon as startActivity returns, before the user has sent
            // anything.
            listener.onComplete(intent);
        } catch (RuntimeException e) {
            listener.onError(e);
        }
    }

    /** Lets go of the activity. */
    public void releaseResource() {
        activity.clear();
    }
}
