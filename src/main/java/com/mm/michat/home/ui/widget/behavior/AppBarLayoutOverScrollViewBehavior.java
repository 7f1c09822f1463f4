/*
 * Lets a pull-down at the top of a CoordinatorLayout header stretch it. The view tagged
 * "overScroll" scales up, the AppBarLayout's bottom moves down, and the view tagged "middle" rides
 * on that bottom. onLayoutChild finds the tagged views once and records their rest sizes.
 * onNestedPreScroll sends drags to applyOverScroll while the header is at or past its rest height.
 * onStopNestedScroll calls restoreOverScroll, which animates back unless a fast fling cleared
 * shouldRestore. The view tagged "toolbar" fades in as the bar collapses, and an optional
 * OverScrollListener gets a progress value from 0 to 1.
 */
package com.mm.michat.home.ui.widget.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.home.ui.widget.DisInterceptNestedScrollView;


public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "overScroll";
    /**
     * Cap on the pull in pixels: at 1500 the scale reaches 2, its largest value.
     */
    private static final float MAX_OVERSCROLL_DISTANCE = 1500;
    /**
     * Scale growth at which the listener offset reaches 1, that is scale 1.3, or 450 px of pull.
     */
    private final float overScrollFactor = 0.3f;

    private static final String TOOLBAR_TAG = "toolbar";
    private static final String MIDDLE_TAG = "middle";

    /**
     * Views and rest sizes found during the first layout passes. applyOverScroll is only reached
     * once mTargetView is set.
     */
    private View mTargetView;
    private ViewGroup middleView;
    private int headerHeight;
    private Toolbar toolbar;
    private int targetHeight;
    private int middleHeight;
    /**
     * The pull accumulated in pixels and the scale derived from it; the distance is reset to 0
     * when a restore begins.
     */
    private float overScrollDistance;
    private float overScrollScale;
    /**
     * True while an animated restore runs; it blocks new stretching and a second restore.
     */
    private boolean isAnimating = false;
    /**
     * Set true at the start of each gesture and cleared by a fling with velocityY above 100, which
     * makes the restore snap instead of animate.
     */
    private boolean shouldRestore;
    /**
     * Bottom of the bar after the last applyOverScroll; the animated restore starts from here.
     */
    private int stretchedBottom;

    public AppBarLayoutOverScrollViewBehavior() {

    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);

        if (toolbar == null) {
            toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_TAG);
            // Added once, with the toolbar it fades, not on every layout pass.
            abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Alpha is the used share of the scroll range: with a range of 400, an offset
                    // of -200 gives 0.5, and a fully expanded bar gives 0.
                    toolbar.setAlpha(Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange());
                }
            });
        }

        // Looked up before the target, because captureSizes reads middleView's height.
        if (middleView == null) {
            middleView = (ViewGroup) parent.findViewWithTag(MIDDLE_TAG);
        }

        if (mTargetView == null) {
            // Sizes are captured on the first layout that finds the target, so they are rest sizes
            // taken before any stretch.
            mTargetView = parent.findViewWithTag(TAG);
            if (mTargetView != null) {
                captureSizes(abl);

            }
        }

        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        shouldRestore = true;
        // A DisInterceptNestedScrollView target is accepted on any axis, so its drags always reach
        // onNestedPreScroll.
        if (target instanceof DisInterceptNestedScrollView) {
            return true;
        } else {
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        if (!isAnimating && mTargetView != null) {
            // header is stretched beyond its normal height
            if ((dy < 0 && child.getBottom() >= headerHeight) || (dy > 0 && child.getBottom() > headerHeight)) {
                // Pulling down (dy < 0) at or past the rest height stretches the header, and so
                // does pushing up while it is still stretched. Once the bottom is back at
                // headerHeight, an upward push falls through to normal scrolling.
                applyOverScroll(child, target, dy);
            }
            // normal scrolling
            else {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
            }
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        if (velocityY > 100)
            shouldRestore = false;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        // The restore runs before the super call and returns at once if nothing was pulled.
        restoreOverScroll(child);
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    private void captureSizes(AppBarLayout appBarLayout) {
        // make overScroll Visible
        appBarLayout.setClipChildren(false);
        headerHeight = appBarLayout.getHeight();
        targetHeight = mTargetView.getHeight();
        middleHeight = middleView.getHeight();
    }

    private void applyOverScroll(AppBarLayout appBarLayout, View target, int dy) {
        // From 0, dy = -300 gives a distance of 300 and a scale of 1.2. With targetHeight 600, the
        // bottom goes to headerHeight + 60 (half the target's extra height), and the listener
        // offset is 0.2 / 0.3 ≈ 0.67. An upward dy shrinks the distance, and Math.max keeps the
        // scale at 1 or above.
        overScrollDistance += -dy;
        overScrollDistance = Math.min(overScrollDistance, MAX_OVERSCROLL_DISTANCE);
        overScrollScale = Math.max(1, (overScrollDistance / MAX_OVERSCROLL_DISTANCE) + 1);

        ViewCompat.setScaleX(mTargetView,overScrollScale);
        ViewCompat.setScaleY(mTargetView,overScrollScale);

        stretchedBottom = headerHeight + (int) ((targetHeight / 2) * (overScrollScale - 1.0f));
        appBarLayout.setBottom(stretchedBottom);

        // Keeps the scrolling view at its top while the header stretches, so the pull does not
        // also scroll the content.
        target.setScrollY(0);
        // The middle view is moved by both its top and its bottom, so it keeps middleHeight and
        // stays pinned to the stretched bottom.
        middleView.setTop(stretchedBottom - middleHeight);
        middleView.setBottom(stretchedBottom);

        if (null != overScrollListener) {
            float offset = Math.min((overScrollScale - 1) / overScrollFactor, 1);
            overScrollListener.onOverScroll(offset, false);
        }
    }
    /**
     * Optional; while null, no progress callbacks are made.
     */
    OverScrollListener overScrollListener;

    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    public interface OverScrollListener {
        /**
         * offset runs from 0 at rest to 1 at scale 1.3 or more. anim is false while dragging and
         * true for callbacks made during or at the end of a restore.
         */
        void onOverScroll(float offset, boolean anim);
    }

    private void restoreOverScroll(final AppBarLayout appBarLayout) {
        if (isAnimating || overScrollDistance <= 0) {
            return;
        }

        isAnimating = true;
        // Cleared at once, so the next pull starts from zero even while the animation is still
        // running.
        overScrollDistance = 0f;
        if (shouldRestore) {
            // The scale animates from its current value back to 1 over 200 ms; isAnimating is
            // cleared in onAnimationEnd.
            ValueAnimator animator = ValueAnimator.ofFloat(overScrollScale, 1)
                    .setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newScale = (float) animation.getAnimatedValue();
                    ViewCompat.setScaleX(mTargetView,newScale);
                    ViewCompat.setScaleY(mTargetView,newScale);
                    // The bottom moves linearly from stretchedBottom back to headerHeight with the
                    // animated fraction, and the middle view follows it: its bottom on it, its top
                    // middleHeight above.
                    appBarLayout.setBottom((int) (stretchedBottom - (stretchedBottom - headerHeight) * animation.getAnimatedFraction()));
                    middleView.setTop((int) (stretchedBottom - (stretchedBottom - headerHeight) * animation.getAnimatedFraction() - middleHeight));
                    middleView.setBottom((int) (stretchedBottom - (stretchedBottom - headerHeight) * animation.getAnimatedFraction()));

                    if (null != overScrollListener) {
                        float offset = Math.min((newScale - 1) / overScrollFactor, 1);
                        overScrollListener.onOverScroll(offset, true);
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            // Snap path: the rest scale and positions are set at once, and the listener is told
            // offset 0.
            ViewCompat.setScaleX(mTargetView,1);
            ViewCompat.setScaleY(mTargetView,1);
            appBarLayout.setBottom(headerHeight);
            middleView.setTop(headerHeight - middleHeight);
            middleView.setBottom(headerHeight);
            isAnimating = false;
            if (overScrollListener != null) {
                overScrollListener.onOverScroll(0f, true);
            }
        }
    }
}
