/*
 * The pager sizes itself to one page. onMeasure measures the page registered for currentPage with
 * no height limit and fixes the pager to that exact height. With no page registered it uses the
 * tallest child, and when that height is 0 it keeps the parent's spec. setCurrentPage requests a
 * new layout so the height follows each page change.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager as tall as its current page, for use inside a scroll view. Pages register their
 * root view with setObjectForPosition; the owner tells it the current page with setCurrentPage.
 * A page that did not register is measured as the tallest of the pager's children.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Keyed by position; registering again for the same position replaces the earlier view.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();
    private int currentPage;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes the pager to this page's view from now on. */
    public void setCurrentPage(int page) {
        currentPage = page;
        // Without a new layout, the pager would keep the last page's height until something else
        // re-measured it.
        requestLayout();
    }

    /** Records the root view of the page at this position. */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified height lets the page report its full content height instead of being held
        // to the pager's bound.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        View page = pageViews.get(currentPage);
        if (page != null) {
            page.measure(widthMeasureSpec, unspecified);
            height = page.getMeasuredHeight();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // For example, a 600 px page gives an exact 600 px spec to the pager; a height of 0 leaves
        // the incoming spec unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
