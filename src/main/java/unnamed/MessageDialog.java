/*
 * Inflates R.layout.dialog_message once, finds its four views into final fields, and wires them
 * only when a setter runs. Each button closes the dialog and then calls its listener. The check
 * box writes its state to PrefStore and then calls its listener. The remind key is read at each
 * check change, so setRemindKey may come before or after setRemindCheckBox.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message with a confirm button, a cancel button and a "don't remind me again" check box.
 * Both buttons run their listener and close the dialog. With a remind key, the check box's state
 * is kept under that key in PrefStore(PrefStore.PREF_NAME), where the callers look before
 * showing the dialog again.
 */
public class MessageDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface CheckListener {
        void onCheckedChanged(boolean isChecked);
    }

    private final TextView messageText;
    private final CheckBox remindBox;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private String remindKey;

    public MessageDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Inflated with no parent, and every lookup finishes before any setter can run, so the
        // final view fields are never null.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        remindBox = (CheckBox) view.findViewById(R.id.cb_remind);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        setContentView(view);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setConfirmButton(String text, final ConfirmListener listener) {
        // Each call replaces the earlier listener; the button is made visible whatever its layout
        // default.
        confirmButton.setText(text);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so the dialog is gone even if the listener
                // opens another dialog or throws.
                dismiss();
                // A null listener is allowed: the button then only closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setCancelButton(String text, final CancelListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setRemindCheckBox(String text, final CheckListener listener) {
        remindBox.setText(text);
        remindBox.setVisibility(View.VISIBLE);
        remindBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // remindKey is read when the box changes, not when it is wired, so with no key
                // nothing is stored but the listener still runs.
                if (remindKey != null) {
                    // Example: ticking with key "k" stores true under "k", and unticking
                    // overwrites it with false.
                    new PrefStore(PrefStore.PREF_NAME).putBoolean(remindKey, isChecked);
                }
                if (listener != null) {
                    // Called after the preference write, so the listener already sees the stored
                    // value.
                    listener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    /** The preference that keeps "don't remind me again". */
    public void setRemindKey(String key) {
        // A null key turns storing off for later check changes.
        remindKey = key;
    }
}
