/*
 * Dialog with a title, a rules text and one button. The constructor takes the text and the
 * listener, and setTitle stores an optional title. onCreate, which runs when the dialog is first
 * shown, fills the layout and hooks the button to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A title over a text of rules and one button, which only tells the listener; the listener
 * decides whether the dialog closes.
 */
public class RulesDialog extends Dialog {

    /** Told when the button is tapped. */
    public interface RulesDialogListener {
        void onClick(Dialog dialog);
    }

    /**
     * Read only in onCreate, so setTitle must be called before the first show for the title to
     * appear.
     */
    private String title;
    private final String content;
    private final RulesDialogListener listener;

    public RulesDialog(Context context, int themeResId, String content, RulesDialogListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rules);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        // Without a title, the title view keeps the visibility the layout gives it.
        if (title != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onClick(RulesDialog.this);
                }
            }
        });
    }

    public RulesDialog setTitle(String title) {
        this.title = title;
        return this;
    }
}
