/*
 * Builds a dialog at the bottom of the screen from layout dialog_bottom in onCreate: the window is
 * pinned to the bottom at full width, the title is shown only when non-empty, and the confirm
 * button takes its text and colour from the setters. The setters only store values that onCreate
 * reads once, so they must be called before the dialog is first shown; later calls do not change
 * views already built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message at the bottom of the screen with a cancel and a confirm button, or the confirm button
 * alone (setSingleButton). The buttons only tell the listener (confirm false or true); the
 * listener closes the dialog.
 */
public class BottomDialog extends Dialog {

    /** Told which button was tapped. */
    public interface ClickListener {
        /**
         * dialog is this BottomDialog, so the listener can dismiss it itself; confirm is false for
         * the cancel button.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String message;
    private final String title;
    private final ClickListener listener;
    /**
     * Read once in onCreate.
     */
    private boolean singleButton;
    private String confirmText;
    private String confirmColor;

    public BottomDialog(Context context, int themeResId, String message, String title, ClickListener listener) {
        super(context, themeResId);
        this.message = message;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        // Bottom gravity and full screen width, with the height wrapping the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleText = (TextView) findViewById(R.id.tv_bottom_title);
        // When the title is null or empty, the title view keeps the visibility the layout gives
        // it.
        if (!StringUtil.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_bottom_message)).setText(message);
        TextView cancel = (TextView) findViewById(R.id.tv_bottom_cancel);
        TextView confirm = (TextView) findViewById(R.id.tv_bottom_confirm);
        // GONE takes the cancel button out of the layout, not just out of sight.
        cancel.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        if (confirmColor != null) {
            // parseColor throws IllegalArgumentException for a string it cannot read, and that
            // happens while the dialog is being created.
            confirm.setTextColor(Color.parseColor(confirmColor));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both buttons do nothing when tapped.
                if (listener != null) {
                    listener.onClick(BottomDialog.this, false);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(BottomDialog.this, true);
                }
            }
        });
    }

    /** Only the confirm button. */
    public BottomDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public BottomDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    /** A colour such as "#ff7a21". */
    public BottomDialog setConfirmColor(String color) {
        confirmColor = color;
        return this;
    }
}
