/*
 * Slides a bottom RelativeLayout bar out of view when the nested content scrolls up, and back when
 * it scrolls down. onStartNestedScroll accepts vertical scrolls, and onNestedScroll picks hide or
 * show. The AnimatorCallback subclasses keep isAnimating and isShown in step with the running
 * ViewCompat animation.
 */
package com.mm.michat.home.ui.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

public class HomeAdBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {
    // behavior有一个带参数的构造函数，一定要复写。否则会java.lang.NoSuchMethodException异常

    private static FastOutSlowInInterpolator sInterpolator = new FastOutSlowInInterpolator();
    private static AccelerateInterpolator sAccelerateInterpolator = new AccelerateInterpolator();

    public HomeAdBehavior() {
        super();
    }

    public HomeAdBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True from an animation's start until its end or cancel; it gates hide and the
     * unconsumed-scroll show path.
     */
    private boolean isAnimating = false;

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, RelativeLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes){
        // Only an axes value equal to SCROLL_AXIS_VERTICAL matches here; any other value is left
        // to the base class.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * Starts true because the bar is assumed on screen at rest. It flips in onAnimationStart
     * rather than at the end, so the next scroll event already sees the new state.
     */
    boolean isShown = true;

    /**
     * 关键的方法   当列表滑动的时候会调用这个函数，根据滑动方向移动广告栏
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, RelativeLayout child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed){
        // Upward content scroll while the bar is shown and idle moves it away. In the downward
        // test, && binds tighter than ||, so any negative dyConsumed triggers show() whatever
        // isAnimating and isShown are. Only the dyUnconsumed path is gated.
        if ((dyConsumed > 0 || dyUnconsumed > 0)&&!isAnimating&&isShown) {
            //说明手指在像上滑动
           hide(child, new AnimatorCallback(){
                @Override
                public void onAnimationStart(View view) {
                    super.onAnimationStart(view);
                    isShown = false;
                }

            });
        } else if (dyConsumed < 0 || dyUnconsumed < 0 && !isAnimating && !isShown) {
            //说明手指在像下滑动
            show(child, new AnimatorCallback(){
                @Override
                public void onAnimationStart(View view) {
                    super.onAnimationStart(view);
                    isShown = true;
                }

            });
        }
    }
    /**
     * Shared listener. The two anonymous subclasses add the isShown flip, so they must call super
     * to keep the isAnimating updates.
     */
    class AnimatorCallback implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationStart(View view) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            isAnimating = false;
        }

        @Override
        public void onAnimationCancel(View view) {
            isAnimating = false;
        }
    }

    /**
     * Brings the bar back to its resting translation over 400 ms on the fast-out-slow-in curve.
     */
    private static void show(View view, ViewPropertyAnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .translationY(0)
                .setDuration(400)
                .setListener(listener)
                .setInterpolator(sInterpolator)
                .start();
    }

    private static void hide(View view, ViewPropertyAnimatorListener listener) {
        // Visibility stays VISIBLE: the bar is moved 260 px down (raw pixels, not dp) instead of
        // being hidden, so show only has to animate it back.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .translationY(260)
                .setDuration(400)
                .setInterpolator(sInterpolator)
                .setListener(listener)
                .start();
    }

}
