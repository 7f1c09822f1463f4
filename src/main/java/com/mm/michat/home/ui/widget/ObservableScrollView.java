/*
 * Reports each scroll change to the listener, with a flag that is true once the visible area
 * reaches the bottom of the first child.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll to its listener, with whether the bottom of its content
 * has been reached (so more can be loaded).
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, boolean canLoadMore);
    }

    private OnScrollListener onScrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // The visible height is the view height minus its vertical padding. For example, a
            // 1000 px view with a 3000 px child is at the bottom from scrollY 2000, since 2000 +
            // 1000 >= 3000. With no child the flag is false.
            boolean atBottom = getChildCount() > 0
                    && t + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getHeight();
            onScrollListener.onScroll(l, t, atBottom);
        }
    }
}
