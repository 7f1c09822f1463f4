package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import unnamed.PageSetAdapter;

/**
 * The emoticon pages: all pages of all sets in one pager. Paging tells the listener where it is:
 * within the same set (onIndicatorPageChange) or into another set (onIndicatorUpdate, then
 * onToolBarItemClick so the toolbar selects that set).
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnIndicatorListener {
        /** Page current of pageSetEntity is shown, coming from another set. */
        void onIndicatorUpdate(int current, PageSetEntity pageSetEntity);

        /** Paged from page position to page current within pageSetEntity. */
        void onIndicatorPageChange(int position, int current, PageSetEntity pageSetEntity);

        /** The shown set is now pageSetEntity. */
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    private PageSetAdapter pageSetAdapter;
    private OnIndicatorListener onIndicatorListener;
    private int currentPosition = -1;

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
            }
        });
    }

    public void setOnIndicatorListener(OnIndicatorListener listener) {
        onIndicatorListener = listener;
    }

    /** Shows adapter's pages from the first. */
    public void setAdapter(PageSetAdapter adapter) {
        pageSetAdapter = adapter;
        currentPosition = -1;
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            checkPageChange(0);
        }
    }

    /** Pages to the first page of pageSetEntity. */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (pageSetAdapter != null) {
            setCurrentItem(pageSetAdapter.getPageSetStartPosition(pageSetEntity));
        }
    }

    private void checkPageChange(int position) {
        if (pageSetAdapter == null || onIndicatorListener == null) {
            currentPosition = position;
            return;
        }
        int start = 0;
        for (PageSetEntity set : pageSetAdapter.getPageSets()) {
            int count = set.getPageCount();
            if (position < start + count) {
                if (currentPosition >= start && currentPosition < start + count) {
                    onIndicatorListener.onIndicatorPageChange(currentPosition - start, position - start, set);
                } else {
                    onIndicatorListener.onIndicatorUpdate(position - start, set);
                    onIndicatorListener.onToolBarItemClick(set);
                }
                break;
            }
            start += count;
        }
        currentPosition = position;
    }
}
