package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DisplayUtil;

/**
 * The tabs under the emoticon pages, one button per emoticon set. A subclass makes each button
 * (getCommonItemToolBtn) and fills it (setupToolBtn); a tap on it reaches the listener's
 * onPageSetClick. The selected set's button is shaded.
 */
public abstract class EmoticonsToolBarView extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#E5E5E5");

    public interface OnToolBarItemClickListener {
        void onPageSetClick(PageSetEntity pageSetEntity);
    }

    protected LayoutInflater mInflater;
    protected Context mContext;
    /** A button's width in pixels. */
    protected int btnWidth;
    protected OnToolBarItemClickListener toolBarItemClickListener;

    private final LinearLayout lyTool;
    /** Each set's button, by the set's uuid. */
    private final Map<String, View> toolBtns = new LinkedHashMap<>();

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        btnWidth = DisplayUtil.dpToPx(context, 60);
        setHorizontalScrollBarEnabled(false);
        lyTool = new LinearLayout(context);
        lyTool.setOrientation(LinearLayout.HORIZONTAL);
        addView(lyTool, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** A new, empty button. */
    protected abstract View getCommonItemToolBtn();

    /**
     * Fills item for pageSetEntity: background resource id when above 0, and listener as its tap
     * handler, or, when null, a handler that reports the set to the toolbar's listener.
     */
    protected abstract void setupToolBtn(View item, int id, PageSetEntity pageSetEntity, OnClickListener listener);

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        toolBarItemClickListener = listener;
    }

    /** Adds the button of pageSetEntity at the end. */
    public void addPageSet(PageSetEntity pageSetEntity) {
        View item = getCommonItemToolBtn();
        setupToolBtn(item, 0, pageSetEntity, null);
        lyTool.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        toolBtns.put(pageSetEntity.getUuid(), item);
    }

    /** Shades the button of the set with this uuid and scrolls it into view. */
    public void setToolBtnSelect(String uuid) {
        for (Map.Entry<String, View> entry : toolBtns.entrySet()) {
            View item = entry.getValue();
            boolean selected = entry.getKey().equals(uuid);
            item.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            item.setSelected(selected);
            if (selected) {
                smoothScrollTo(item.getLeft(), 0);
            }
        }
    }
}
