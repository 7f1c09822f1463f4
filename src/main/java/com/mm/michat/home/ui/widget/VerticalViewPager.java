/*
 * ViewPager that pages vertically. A page transformer turns the stock horizontal slide into a
 * vertical one. Touch events have x and y swapped before the inherited horizontal logic reads
 * them, so a vertical drag acts as a horizontal swipe. Edge glow is turned off.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //设置垂直滚动效果
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);

    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            Log.e("????", "transformPage");
            // On a 1080×1920 page at position 0.5, translationX = -540 cancels the stock slide and
            // translationY = 960 moves the page half a screen down. Pages outside [-1, 1] get
            // alpha 0.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                view.setAlpha(1);

                // Counteract the default swipe
                view.setTranslationX(view.getWidth() * -position);

                // set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * 将X，Y坐标互换
     */
    private MotionEvent swapXY(MotionEvent ev){
        float width = getWidth();
        float height = getHeight();

        // Each coordinate is scaled by the other axis's size, and the event itself is changed. On
        // 1080×1920, the point (108, 1536) becomes (864, 192). Applying the swap twice gives back
        // the original point.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX,newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
        // The swap is undone because an event the pager does not intercept goes on to the child
        // views, which need real coordinates.
        swapXY(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is left swapped once the pager has handled it.
        return super.onTouchEvent(swapXY(ev));
    }
}
