/*
 * Dialog with a title, a message and one button. The constructor takes the message and the
 * listener, and setTitle and setMessage can change the texts before the dialog is shown. onCreate,
 * which runs on the first show, fills the layout from the fields and hooks the button to the
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A title, a message and one button, which only tells the listener; the listener decides
 * whether the dialog closes.
 */
public class SingleButtonDialog extends Dialog {

    /** Told when the button is tapped. */
    public interface SingleButtonDialogListener {
        void onClick(Dialog dialog);
    }

    /**
     * Read only in onCreate, so setTitle must come before the first show for the title to appear.
     */
    private String title;
    /**
     * setMessage can replace this, but only before the first show, since onCreate reads it once.
     */
    private String message;
    private final SingleButtonDialogListener listener;

    public SingleButtonDialog(Context context, int themeResId, String message, SingleButtonDialogListener listener) {
        super(context, themeResId);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_button);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        // Without a title, the title view keeps the visibility the layout gives it.
        if (title != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onClick(SingleButtonDialog.this);
                }
            }
        });
    }

    public SingleButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleButtonDialog setMessage(String message) {
        this.message = message;
        return this;
    }
}
