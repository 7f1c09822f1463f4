package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import unnamed.DisplayUtil;

/**
 * A row of dots under the emoticon pages: one per page of the shown set, the current one dark.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    private static final int DOT_SELECTED = Color.parseColor("#666666");
    private static final int DOT_NORMAL = Color.parseColor("#D0D0D0");

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows the dots of pageSetEntity with page current selected. */
    public void updateIndicator(int current, PageSetEntity pageSetEntity) {
        int count = pageSetEntity.getPageCount();
        if (getChildCount() != count) {
            removeAllViews();
            int size = DisplayUtil.dpToPx(getContext(), 6);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                addView(dot, params);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? DOT_SELECTED : DOT_NORMAL);
            getChildAt(i).setBackground(shape);
        }
    }

    /** Paged from page position to page current of pageSetEntity. */
    public void changeIndicatorPage(int position, int current, PageSetEntity pageSetEntity) {
        updateIndicator(current, pageSetEntity);
    }
}
