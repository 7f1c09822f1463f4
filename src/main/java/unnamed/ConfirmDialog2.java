/*
 * A two-button message dialog whose message, theme and listener are fixed in the constructor.
 * create() inflates the layout, builds the Dialog and wires both buttons, and all later setters
 * touch those views. The buttons never dismiss anything themselves, so the listener owns closing
 * the dialog. The setters and show() need create() first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message with a cancel and a confirm button; both only tell the listener (confirm true or
 * false), which decides whether the dialog closes. create() builds it; the setters follow.
 */
public class ConfirmDialog2 {

    /** Told which button was tapped. */
    public interface ConfirmDialogListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final Context context;
    private final int themeResId;
    private final String message;
    private final ConfirmDialogListener listener;
    /**
     * Null until create() runs; show() and the setters fail with NullPointerException before then.
     */
    private Dialog dialog;
    private TextView titleText;
    private TextView negativeButton;
    private TextView positiveButton;

    public ConfirmDialog2(Context context, int themeResId, String message, ConfirmDialogListener listener) {
        this.context = context;
        this.themeResId = themeResId;
        this.message = message;
        this.listener = listener;
    }

    /**
     * The message is read only here, so it cannot change after create().
     */
    public ConfirmDialog2 create() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        negativeButton = (TextView) view.findViewById(R.id.btn_negative);
        positiveButton = (TextView) view.findViewById(R.id.btn_positive);
        dialog = new Dialog(context, themeResId);
        dialog.setContentView(view);
        // The negative button reports false and the positive button reports true. Both are made
        // visible whatever their text.
        bindButton(negativeButton, false);
        bindButton(positiveButton, true);
        return this;
    }

    /**
     * With a null listener, taps on either button do nothing and the dialog stays open.
     */
    private void bindButton(TextView button, final boolean confirm) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands over the Dialog so the listener can dismiss it, for example only when
                    // confirm is true.
                    listener.onClick(dialog, confirm);
                }
            }
        });
    }

    public ConfirmDialog2 setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog2 setPositiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public ConfirmDialog2 setNegativeText(String text) {
        negativeButton.setText(text);
        return this;
    }

    /** color as "#rrggbb". */
    public ConfirmDialog2 setPositiveTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // missing '#'. A call with such a string fails right here.
        positiveButton.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * The same "#rrggbb" form as the positive color.
     */
    public ConfirmDialog2 setNegativeTextColor(String color) {
        negativeButton.setTextColor(Color.parseColor(color));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
