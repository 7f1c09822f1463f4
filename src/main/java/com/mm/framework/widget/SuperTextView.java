/*
 * Builds a horizontal row in code: a 15sp dark text that fills the width, followed by a grey
 * chevron. Only the left text can be changed afterwards.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a text on the left and a "›" on the right that says the row opens something.
 */
public class SuperTextView extends LinearLayout {

    private final TextView leftText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        // attrs go only to the superclass, so the text is set from code with setLeftString.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(Color.parseColor("#333333"));
        // A width of 0 with weight 1 lets the text take all the space the arrow leaves, which
        // pushes the arrow to the right end.
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        arrow.setTextColor(Color.parseColor("#BFBFBF"));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns this so calls can be chained.
     */
    public SuperTextView setLeftString(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    public CharSequence getLeftString() {
        return leftText.getText();
    }
}
