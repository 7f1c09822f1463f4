/*
 * Rebuilds a grid of square picture views each time setList is called. The picture count picks the
 * number of columns, the screen width minus this view's padding sets the cell size, and pictures
 * fill the rows left to right. Each picture view loads its image through Glide and reports its own
 * index to the item click listener, which is read at tap time.
 */
package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import unnamed.DisplayUtil;

/**
 * A trend's pictures as a grid: one picture across the whole width, two or four in two columns,
 * any other count in rows of three. A tap on a picture reports its index.
 */
public class MultiImageView extends LinearLayout {

    /**
     * pictureView reads this while setList runs, so it must be set before the views are built, as
     * setList does on its first line.
     */
    private List<TrendsModel.PicturesBean> pictures;
    private OnItemClickListener onItemClickListener;
    /** Whose trend the pictures belong to, and which trend: kept with the pictures they come with. */
    private boolean isSelf;
    private String trendid;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setisSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setTrendid(String trendid) {
        this.trendid = trendid;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Lays out the pictures; null or empty shows none. */
    public void setList(List<TrendsModel.PicturesBean> list) {
        pictures = list;
        // The old grid is always dropped first, so an empty or null list leaves no pictures
        // behind.
        removeAllViews();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = list.size();
        // Example: 4 pictures give 2 columns and two full rows, 5 give 3 columns with a row of 3
        // and a row of 2, and 1 gives a single column.
        int columns = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        int gap = DisplayUtil.dpToPx(getContext(), 3);
        // Uses the screen width rather than this view's measured width, so the sizes are fixed
        // before layout.
        int width = DisplayUtil.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
        // Example: a width of 1080 and a 9px gap with 3 columns give (1080 - 2 * 9) / 3 = 354 per
        // cell; a single picture gets 1080 * 2 / 3 = 720.
        int cell = count == 1 ? width * 2 / 3 : (width - gap * (columns - 1)) / columns;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // i = 0 always starts a row, so row is never null when a picture is added.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Rows after the first are spaced by one gap; the first row sits flush at the top.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            LayoutParams params = new LayoutParams(cell, cell);
            // Only pictures after the first in a row get a left gap, so a full row is the cells
            // plus one gap fewer than there are columns.
            params.leftMargin = i % columns == 0 ? 0 : gap;
            row.addView(pictureView(i), params);
        }
    }

    private ImageView pictureView(final int index) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // index is captured per view, so each picture reports its own position in the list.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, index);
                }
            }
        });
        // isvideo is compared starting from the "1" literal, so a null value does not throw; null
        // or any other value falls back to url.
        TrendsModel.PicturesBean picture = pictures.get(index);
        // A video's picture is its cover.
        String url = "1".equals(picture.isvideo) ? picture.converurl : picture.url;
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.color.background).error(R.color.background).centerCrop().into(view);
        return view;
    }

    public interface OnItemClickListener {
        /**
         * position is the picture's index in the list last given to setList.
         */
        void onItemClick(View view, int position);
    }
}
