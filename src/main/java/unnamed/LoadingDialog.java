/*
 * A ProgressDialog subclass that adds nothing; it only passes its context to the platform
 * constructor.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "loading" dialog; the recharge and VIP screens keep a field for one but never show it.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
