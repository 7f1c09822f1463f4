/*
 * Draws a heart path into the largest centred square inside the padding, filled in one of two
 * colours that each draw picks from the checked flag. setChecked stores the flag and requests a
 * redraw. When checking with animation, it also starts a scale animation through the view's
 * animator.
 */
package com.mm.framework.shinebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The like button: a heart, grey when unchecked and red when checked. Checking it with the
 * animation flag makes it pop (grow and settle back). The owner decides what a tap does.
 */
public class ShineButton extends View {

    private static final int UNCHECKED_COLOR = Color.parseColor("#CCCCCC");
    private static final int CHECKED_COLOR = Color.parseColor("#F65064");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** @param anim whether a change to checked plays the pop */
    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        // Only a redraw is needed for the colour, because onDraw reads checked each time.
        invalidate();
        if (anim && checked) {
            // Cancelling first lets a quick second check restart the pop from 1.3 instead of
            // mixing with a running animation. Unchecking, or checking without anim, changes only
            // the colour.
            animate().cancel();
            setScaleX(1.3f);
            setScaleY(1.3f);
            // The scale jumps to 1.3 and eases back to 1 over 300 ms.
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100x60 view with no padding gives s = 60, left = 20 and top = 0, so the tip
        // is at (50, 54) and the top notch at (50, 15).
        float s = Math.min(w, h);
        float left = getPaddingLeft() + (w - s) / 2f;
        float top = getPaddingTop() + (h - s) / 2f;
        heart.reset();
        heart.moveTo(left + s / 2f, top + s * 0.9f);
        // The two cubic curves mirror each other about x = left + s/2. The first runs from the tip
        // up the left lobe to the notch, and the second runs from the notch down the right lobe
        // back to the tip.
        heart.cubicTo(left - s * 0.1f, top + s * 0.45f, left + s * 0.2f, top - s * 0.05f, left + s / 2f, top + s * 0.25f);
        heart.cubicTo(left + s * 0.8f, top - s * 0.05f, left + s * 1.1f, top + s * 0.45f, left + s / 2f, top + s * 0.9f);
        heart.close();
        paint.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawPath(heart, paint);
    }
}
