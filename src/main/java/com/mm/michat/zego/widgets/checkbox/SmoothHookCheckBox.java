/*
 * A check box drawn entirely in onDraw from a single progress value between 0 and 1. setChecked
 * either jumps progress to its target or animates it there, and every change triggers a redraw. At
 * any progress above 0 the fill grows with progress and the hook is drawn up to that fraction of
 * its length.
 */
package com.mm.michat.zego.widgets.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: a grey ring when unchecked, a filled circle with a white hook when checked.
 * The change can fill the circle and draw the hook smoothly.
 */
public class SmoothHookCheckBox extends View {

    private static final int CHECKED_COLOR = Color.parseColor("#F65064");
    private static final int UNCHECKED_COLOR = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hook = new Path();
    private final Path hookPart = new Path();
    private boolean checked;
    /** 0 shows the unchecked box, 1 the checked one. */
    private float progress;
    /**
     * Kept so that a new setChecked can stop an animation still running.
     */
    private ValueAnimator animator;

    public SmoothHookCheckBox(Context context) {
        this(context, null);
    }

    public SmoothHookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // Stops the earlier animation so two animators do not write progress at once.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starts from the current progress, so reversing halfway continues from where the
            // drawing is, e.g. 0.4 back down to 0, though always over the full 250 ms.
            animator = ValueAnimator.ofFloat(progress, target).setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side, so the box stays round in a view that is not square.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is a twelfth of the size, but never thinner than 2 px.
        float stroke = Math.max(2f, size / 12f);
        // Pulling the radius in by one stroke keeps the ring inside the view; at 48 px the stroke
        // is 4 and r is 20.
        float r = size / 2f - stroke;

        // The paint is shared across the ring, fill and hook, so style, width and colour are set
        // again before each shape.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(UNCHECKED_COLOR);
        canvas.drawCircle(cx, cy, r, paint);

        if (progress > 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
            // At progress 1 the radius is r plus half the stroke, the ring's outer edge (22 in the
            // 48 px case), so the fill covers the grey ring completely.
            canvas.drawCircle(cx, cy, (r + stroke / 2f) * progress, paint);

            hook.reset();
            // The hook's three points scale with r, so its shape stays the same at any size.
            hook.moveTo(cx - r * 0.45f, cy);
            hook.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            hook.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            PathMeasure measure = new PathMeasure(hook, false);
            hookPart.reset();
            // Copies only the first progress fraction of the hook's length, which makes the hook
            // look drawn from its left end; true starts the piece with a moveTo.
            measure.getSegment(0, measure.getLength() * progress, hookPart, true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(hookPart, paint);
        }
    }
}
