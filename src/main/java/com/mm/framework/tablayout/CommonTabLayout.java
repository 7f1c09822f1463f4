/*
 * setTabData builds the tab views in code and stores the entity list. updateTabs then repaints
 * icons and title colours from that list and currentTab, and dispatchDraw paints the bar under the
 * current tab. currentTab is shared by the click handlers, setCurrentTab, updateTabs and
 * dispatchDraw, and every change to it goes through updateTabs to keep the tabs and the bar in
 * step. setTabData has to come before the other calls, since no tabs exist until then.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.OnTabSelectListener;
import unnamed.TabEntity;

/**
 * A row of equal-width tabs, each an optional icon over a title. The current tab shows its
 * selected icon, a dark title and a short bar under it; the others their unselected icon and a
 * grey title. A tap on another tab makes it current and tells the listener onTabSelect; a tap
 * on the current one tells it onTabReselect. setCurrentTab changes the tab without telling.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This holds the list passed to setTabData, kept as is. updateTabs reads it again on every
     * call, so it must have an entry for every child.
     */
    private ArrayList<TabEntity> tabs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(Color.parseColor("#F65064"));
    }

    /** Builds one tab per entity, the first one current. */
    public void setTabData(ArrayList<TabEntity> tabData) {
        tabs = tabData;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // position is copied for the lambda. The handler compares it with currentTab at tap
            // time, not when the tab was built.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            // updateTabs relies on this order: child 0 of each tab is the icon and child 1 is the
            // title. Views added to this layout any other way break its casts.
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Every new data set resets to the first tab. With an empty list, currentTab is 0 but no
        // child exists, so no bar is drawn.
        currentTab = 0;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // There is no range check. An out-of-range position leaves every tab unselected, and
        // dispatchDraw then draws no bar.
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            boolean selected = i == currentTab;
            int iconRes = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            // A resource id of 0 hides the icon, so that tab shows only its title.
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        // The bar is drawn by this layout, not by the tabs, so this layout must be invalidated for
        // the bar to move.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the bar over the tabs.
        super.dispatchDraw(canvas);
        if (currentTab < 0 || currentTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(currentTab);
        float density = getResources().getDisplayMetrics().density;
        // The bar is 20dp wide and 3dp tall, centred under the current tab at the bottom edge.
        // Example: at density 3, a tab spanning 360 to 720 px gets a bar from 510 to 570 px that
        // covers the bottom 9 px.
        float half = 10 * density;
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        canvas.drawRect(center - half, getHeight() - 3 * density, center + half, getHeight(), indicatorPaint);
    }
}
