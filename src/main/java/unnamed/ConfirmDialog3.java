/*
 * A two-button message dialog implemented as a Dialog subclass. The setters only store text and
 * colors; onCreate, which Dialog runs when the dialog is first created or shown, inflates the
 * layout and applies them. Buttons never close the dialog; they only call the listener with false
 * or true.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message with a negative and a positive button. Both buttons only tell the listener
 * (confirm false or true); the listener closes the dialog.
 */
public class ConfirmDialog3 extends Dialog {

    /** Told which button was tapped. */
    public interface ConfirmListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String message;
    private final ConfirmListener listener;
    /**
     * Null means keep the layout's own text or color. These fields are read only in onCreate.
     */
    private String negativeText;
    private String positiveText;
    private String negativeColor;
    private String positiveColor;

    public ConfirmDialog3(Context context, int themeResId, String message, ConfirmListener listener) {
        super(context, themeResId);
        this.message = message;
        this.listener = listener;
    }

    /**
     * Runs once per instance, so setter calls made after the first show no longer reach the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm3);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        // Each override applies only when its setter was called with a non-null value.
        if (negativeText != null) {
            cancel.setText(negativeText);
        }
        if (positiveText != null) {
            confirm.setText(positiveText);
        }
        // A bad color string makes Color.parseColor throw here, at first show, not when the setter
        // was called.
        if (negativeColor != null) {
            cancel.setTextColor(Color.parseColor(negativeColor));
        }
        if (positiveColor != null) {
            confirm.setTextColor(Color.parseColor(positiveColor));
        }
        // A null listener leaves both buttons inert and the dialog stays open.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ConfirmDialog3.this, false);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ConfirmDialog3.this, true);
                }
            }
        });
    }

    /**
     * Must be called before the first show to take effect, since it only stores the value for
     * onCreate.
     */
    public ConfirmDialog3 setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    public ConfirmDialog3 setPositiveButton(String text) {
        positiveText = text;
        return this;
    }

    /** A colour such as "#9a9a9a". */
    public ConfirmDialog3 setNegativeButtonColor(String color) {
        negativeColor = color;
        return this;
    }

    /** A colour such as "#ffce21". */
    public ConfirmDialog3 setPositiveButtonColor(String color) {
        positiveColor = color;
        return this;
    }
}
