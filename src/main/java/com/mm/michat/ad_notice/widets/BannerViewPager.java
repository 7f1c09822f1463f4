/*
 * Wraps ViewPager for the ad banner. Touch events pass through dispatchTouchEvent, which sets a
 * flag on finger down or move and clears it on up or cancel, so other code can ask whether a drag
 * is under way. startScroll uses reflection to replace a pager's private scroller with one that
 * ignores the duration ViewPager computes and always uses a fixed one. Both leave normal paging
 * intact: every touch still reaches the superclass.
 */
package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The ad banner's pager: it knows while the user's finger drags it, and its page changes can be
 * slowed to a given duration.
 */
public class BannerViewPager extends ViewPager {

    /**
     * Written only by dispatchTouchEvent and read through isUserScrolling.
     */
    private boolean userScrolling;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // MOVE sets the flag as well as DOWN, so a drag whose DOWN went elsewhere still counts.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            userScrolling = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            userScrolling = false;
        }
        // Always passed on, so the flag only observes touches and never consumes them.
        return super.dispatchTouchEvent(ev);
    }

    /** True while the user's finger is on the pager. */
    public boolean isUserScrolling() {
        return userScrolling;
    }

    /** Makes every page change of pager scroll for duration ms. */
    public void startScroll(Context context, ViewPager pager, final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // ViewPager's own interpolator is reused so only the timing changes, not the easing
            // curve; it is static, hence get(null).
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Scroller scroller = new Scroller(context, (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // ViewPager passes its own computed duration, which is dropped here in favour
                    // of the fixed one.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            };
            field.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
