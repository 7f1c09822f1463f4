/*
 * Every touch event passing through asks the parent chain not to intercept, so a drag here stays
 * with this scroll view.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NestedScrollView that keeps its parents from taking over its touches, so a drag inside it
 * always scrolls it (and, through nested scrolling, the header behaviours above it).
 */
public class DisInterceptNestedScrollView extends NestedScrollView {

    public DisInterceptNestedScrollView(Context context) {
        super(context);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made on every event, down included, because a ViewGroup clears this flag
        // when a new gesture starts. A detached view has no parent to ask.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
