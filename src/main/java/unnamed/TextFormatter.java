/*
 * Turns server text into a styled TextView line by making newlines HTML breaks before the markup
 * is parsed.
 */
package unnamed;

import android.text.Html;
import android.widget.TextView;

/**
 * Shows text that the server sends with simple HTML markup (a highlighted name, line breaks).
 */
public class TextFormatter {

    /** Shows content in textView with its markup applied; null shows nothing. */
    public static void setFormattedText(TextView textView, String content) {
        if (content == null) {
            textView.setText("");
            return;
        }
        // Html.fromHtml folds plain newlines into spaces, so each \n becomes <br> first to keep
        // the line breaks.
        textView.setText(Html.fromHtml(content.replace("\n", "<br>")));
    }
}
