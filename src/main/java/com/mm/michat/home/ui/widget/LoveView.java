/*
 * A GestureDetector fed from onTouchEvent tells single taps from double taps. A single tap calls
 * the pause listener, and a double tap draws a heart at the touch point and calls the like
 * listener. Each heart grows and fades for 600 ms, then takes itself out of the view and the
 * hearts list. reset clears the ones still animating.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The touch layer of a short video: a single tap pauses or resumes (OnPauseListener), a double tap
 * likes (OnLikeListener) and shows a heart where the finger was.
 */
public class LoveView extends RelativeLayout {

    public interface OnLikeListener {
        void onLike();
    }

    public interface OnPauseListener {
        void onPauseToggle();
    }

    /**
     * In pixels this is scaled by density, for example 160 px at density 2.
     */
    private static final int HEART_SIZE_DP = 80;

    private OnLikeListener likeListener;
    private OnPauseListener pauseListener;
    /**
     * Hearts whose animation has not ended, kept so reset can reach them.
     */
    private final List<ImageView> hearts = new ArrayList<>();
    private final GestureDetector detector;

    public LoveView(Context context) {
        this(context, null);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector follow the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap only fires once the double-tap window has passed, so a
                // double tap never also toggles pause.
                if (pauseListener != null) {
                    pauseListener.onPauseToggle();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart(e.getX(), e.getY());
                if (likeListener != null) {
                    likeListener.onLike();
                }
                return true;
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnPauseListener(OnPauseListener listener) {
        pauseListener = listener;
    }

    /** Takes away the hearts still on screen. */
    public void reset() {
        for (ImageView heart : hearts) {
            // The animation is cancelled before the view is removed from the layout.
            heart.animate().cancel();
            removeView(heart);
        }
        hearts.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector, and returning true keeps the whole gesture on this
        // view whatever the parent class would answer.
        detector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    private void showHeart(float x, float y) {
        int size = (int) (HEART_SIZE_DP * getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_love_heart);
        LayoutParams params = new LayoutParams(size, size);
        // The margins put the heart's centre on the touch point, for example size 160 and x 400
        // give leftMargin 320; near an edge they can be negative.
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size / 2;
        addView(heart, params);
        hearts.add(heart);
        // The heart grows to 1.5 times its size and fades to alpha 0. The end action then removes
        // it from the list and the layout.
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                hearts.remove(heart);
                removeView(heart);
            }
        }).start();
    }
}
