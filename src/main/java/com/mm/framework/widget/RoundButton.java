/*
 * Swaps a missing or plain-colour background for a GradientDrawable in the constructor.
 * onSizeChanged then sets its corner radius to half the height each time the size changes.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A centred text on a pill-shaped background. A plain colour given as android:background
 * becomes the fill of a GradientDrawable whose corners are half the height, so callers can read
 * getBackground() as a GradientDrawable and recolour it.
 */
public class RoundButton extends TextView {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        Drawable background = getBackground();
        // Only a missing or plain-colour background is replaced. Any other drawable is kept and
        // gets no rounded corners, and a missing one becomes a transparent fill.
        if (background == null || background instanceof ColorDrawable) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(background == null ? Color.TRANSPARENT : ((ColorDrawable) background).getColor());
            setBackground(round);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius needs the height, which is unknown in the constructor, so it is set on every
        // size change. A 40px tall button gets a radius of 20, which makes the ends half circles.
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(h / 2f);
        }
    }
}
