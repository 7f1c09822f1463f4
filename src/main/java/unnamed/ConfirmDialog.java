/*
 * A message dialog built in two steps: the constructor stores the context, then builder() inflates
 * the layout and creates the Dialog. The setters chain on the same object and fill the inflated
 * views. Each button's wrapper calls the caller's listener first and then dismisses the dialog.
 * The nested Builder adapts DialogInterface listeners onto the same View-based setters.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message with a positive and an optional negative button. Made with
 * {@code new ConfirmDialog(context).builder()}; each button runs its listener and closes the
 * dialog. The Builder is the same dialog with DialogInterface listeners.
 */
public class ConfirmDialog {

    private final Context context;
    /**
     * Null until builder() runs. All setters, show() and dismiss() dereference it or the view
     * fields, so calling any of them before builder() throws NullPointerException.
     */
    private Dialog dialog;
    private TextView titleText;
    private TextView messageText;
    private TextView negativeButton;
    private TextView positiveButton;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog's window and views; call it first. */
    public ConfirmDialog builder() {
        // Inflated with no parent, so the layout's root params are not applied until
        // setContentView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        negativeButton = (TextView) view.findViewById(R.id.btn_negative);
        positiveButton = (TextView) view.findViewById(R.id.btn_positive);
        // Themed with the app's CustomDialog style. ConfirmDialog2 instead takes its theme from
        // the caller.
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        titleText.setText(title);
        // The title is shown only once setTitle is called. The layout decides whether it is
        // visible before then.
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, final View.OnClickListener listener) {
        bindButton(positiveButton, text, listener);
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, final View.OnClickListener listener) {
        bindButton(negativeButton, text, listener);
        return this;
    }

    /**
     * Shared by both button setters. The setter sets the text and makes the button visible;
     * calling a setter again replaces the earlier listener.
     */
    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed: the tap then just closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dismiss runs after the listener, so the listener still sees an open dialog.
                // It runs even if the listener itself already dismissed it.
                dialog.dismiss();
            }
        });
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The same dialog, set up with DialogInterface listeners. */
    public static class Builder {
        private final ConfirmDialog confirmDialog;

        public Builder(Context context) {
            // builder() runs here, so a Builder is always ready for its setters. It exposes no
            // title or cancelable setter.
            confirmDialog = new ConfirmDialog(context).builder();
        }

        public Builder setMessage(String message) {
            confirmDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            confirmDialog.setPositiveButton(text, toViewListener(listener, DialogInterface.BUTTON_POSITIVE));
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            confirmDialog.setNegativeButton(text, toViewListener(listener, DialogInterface.BUTTON_NEGATIVE));
            return this;
        }

        /**
         * Turns a DialogInterface listener into the View listener that bindButton wraps. The
         * dialog is therefore still dismissed after the DialogInterface callback, whatever which
         * is.
         */
        private View.OnClickListener toViewListener(final DialogInterface.OnClickListener listener, final int which) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the inner android Dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
                        // The Builder reads the outer class's private field directly.
                        listener.onClick(confirmDialog.dialog, which);
                    }
                }
            };
        }

        public void show() {
            confirmDialog.show();
        }
    }
}
