/*
 * Builds a self-advancing picture banner from a ViewPager, with a row of dots laid over its bottom
 * edge. setPages copies the items and installs an adapter that makes a fresh holder view for each
 * page. It also rebuilds one dot per item, and every page change recolours the dots through
 * updateIndicator. start() sets a flag and posts the nextPage runnable on the main-thread handler,
 * which keeps reposting itself. Detaching removes the runnable, and attaching posts it again only
 * if start() was called before.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerHolder;
import unnamed.HeadBannerFactory;

/**
 * A banner: pages in a ViewPager with a row of dots under them. Each page's view comes from a
 * holder that the factory makes. After start() it moves to the next page (back to the first
 * after the last) every delayed time while it is on screen.
 */
public class MZBannerView extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so nextPage runs on the UI thread, where it may move the pager
     * whichever thread called start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean indicatorVisible = true;
    /**
     * In milliseconds, and read each time nextPage is posted; it is 3000 until setDelayedTime
     * changes it.
     */
    private int delayedTime = 3000;
    /**
     * Set by start(); onAttachedToWindow resumes the loop only when it is true.
     */
    private boolean running;
    private OnPageClickListener pageClickListener;

    /**
     * Moves one page on and wraps round: with 3 pages at item 2 it goes to (2 + 1) % 3 = 0. With
     * no adapter or a single page it moves nothing but still reposts, so the loop keeps ticking.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposting from inside run() is what makes the loop, and each tick reads delayedTime
            // again, so a new delay applies from the next tick on.
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added first and the dot row second, so the dots are drawn over the pages.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dot row 8dp above the bottom edge, converted for the screen density.
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // Recolours the dots on every page change, whether it comes from a swipe or from nextPage.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        // Applies at once; even when visible, the row stays hidden while there are fewer than two
        // dots.
        updateIndicator();
    }

    public void setBannerPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
    }

    /** Time between two pages once started, in milliseconds. */
    public void setDelayedTime(int delayedTime) {
        // A tick already pending still fires after the old delay; the new value is used from the
        // repost after it.
        this.delayedTime = delayedTime;
    }

    /** Shows one page per item, each made by a new holder from the factory, from the first. */
    @SuppressWarnings("unchecked")
    public <T> void setPages(final List<T> pages, final HeadBannerFactory factory) {
        // The copy fixes the count the adapter reports, so later edits to the caller's list cannot
        // make getCount disagree with the pages already shown.
        final List<T> items = new ArrayList<>(pages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object that instantiateItem returns, so an
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new holder and view are made each time a page is instantiated; nothing is
                // reused after destroyItem.
                BannerHolder<T> holder = factory.createHolder();
                final View view = holder.createView(container.getContext());
                holder.bindView(container.getContext(), position, items.get(position));
                // The listener field is read at tap time, so a listener set after setPages still
                // gets the taps; position is the item's index in the list.
                view.setOnClickListener(v -> {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(view, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots from an earlier setPages are dropped, so there is exactly one dot per item, in
        // order.
        indicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        updateIndicator();
    }

    /** Starts moving to the next page every delayed time. */
    public void start() {
        running = true;
        // Removing first keeps a second call from starting a second loop, which would make the
        // pages move twice as often.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, delayedTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only resumes a loop that start() began; a banner that was never started stays still when
        // shown.
        if (running) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, delayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Off screen the pages stop; they go on when the banner is shown again.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        int count = indicator.getChildCount();
        // Example: one page gives one dot and a count of 1, so the row is GONE even when
        // indicatorVisible is true; zero dots are hidden too.
        indicator.setVisibility(indicatorVisible && count > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < count; i++) {
            // A new oval drawable for each dot lets each colour be set on its own; the dot at the
            // pager's current item is white and the rest take the parsed colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel by adding 0.5 before the cast: dp(3) at density 1.5 is 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
