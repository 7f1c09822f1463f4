/*
 * A ready-made confirmation dialog whose constructor fills the shared layout and wires both
 * buttons, so it only needs show(). The listener and the cancel button are both optional.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A centred tip: an optional title, the message, a confirm button and, when asked for, a cancel
 * button ("取消"). Either button closes the dialog after telling the listener.
 */
public class CenterTipsDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public CenterTipsDialog(Context context, String title, String content, boolean showCancel,
                            String confirmText, final ConfirmListener listener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_confirm);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(title);
        // A null or empty title hides the title row, leaving only the message.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_message)).setText(content);
        TextView confirmButton = (TextView) findViewById(R.id.btn_positive);
        confirmButton.setText(confirmText);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so a listener that opens another
                // dialog does not stack it over this one; a null listener just closes.
                dismiss();
                if (listener != null) listener.onConfirm();
            }
        });
        TextView cancelButton = (TextView) findViewById(R.id.btn_negative);
        cancelButton.setText("取消");
        // The cancel button is always wired but stays hidden unless showCancel is set.
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCancel();
            }
        });
    }
}
