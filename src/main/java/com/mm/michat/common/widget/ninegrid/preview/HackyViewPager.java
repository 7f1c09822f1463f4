/*
 * Wraps ViewPager only to swallow the IllegalArgumentException that its touch interception can
 * throw.
 */
package com.mm.michat.common.widget.ninegrid.preview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable photo pages. A pinch on a PhotoView can hand the pager a pointer index
 * it no longer knows, which makes ViewPager throw; such a touch is ignored instead.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the touch with the page's own view instead of the pager
            // claiming it for a swipe.
            return false;
        }
    }
}
