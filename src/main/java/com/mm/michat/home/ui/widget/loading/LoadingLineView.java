/*
 * startLoading runs an endless 0-to-1 animation whose value is stored in fraction, and each frame
 * triggers a redraw. onDraw draws a bar centred on the view, fraction of its width wide, with
 * alpha falling as fraction rises. stopLoading cancels the animation, drops it and redraws, so
 * onDraw, seeing no animator, draws nothing.
 */
package com.mm.michat.home.ui.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin loading line over a video that is still loading: a bar that grows from the middle to
 * the full width while it fades out, over and over, until stopLoading.
 */
public class LoadingLineView extends View {

    /**
     * Length of one grow-and-fade cycle.
     */
    private static final long CYCLE_MS = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** 0 to 1: how far the bar has grown in the current cycle. */
    private float fraction;

    public LoadingLineView(Context context) {
        this(context, null);
    }

    public LoadingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void startLoading() {
        // A second start while running is ignored, so only one animator ever drives fraction.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting fraction means a later start begins from an empty bar, and the redraw clears
        // the bar still on screen.
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        // For example, width 400 and fraction 0.5 give a bar from 100 to 300 at alpha 127.
        float half = getWidth() * fraction / 2f;
        float middle = getWidth() / 2f;
        paint.setAlpha((int) (255 * (1f - fraction)));
        canvas.drawRect(middle - half, 0, middle + half, getHeight(), paint);
    }
}
