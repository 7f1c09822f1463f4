/*
 * Reuses the parent's install check, intent and callbacks, and changes only the package the page
 * goes to.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Shares a web page to QQ Zone, the way QqShareHelper shares to a QQ chat: to the Qzone app, or
 * onError without it.
 */
public class QzoneShareHelper extends QqShareHelper {

    private static final String QZONE_PACKAGE = "com.qzone";

    public QzoneShareHelper(WeakReference<Activity> activity, String appId) {
        super(activity, appId);
    }

    @Override
    public void share(ShareContent content, ShareListener listener) {
        share(QZONE_PACKAGE, content, listener);
    }
}
