/*
 * Reserves height pixels under each qualifying row in getItemOffsets and paints that strip in
 * onDraw. Both methods ask hasDivider, so space and paint always agree. hasDivider maps the
 * adapter position past a BaseRecyclerAdapter's headers, and it rejects positions outside the data
 * rows and, optionally, the last row.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one colour under each row of a vertical list, height pixels tall and inset by
 * paddingLeft and paddingRight. With a BaseRecyclerAdapter, headers and the footer get none.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int height;
    private int paddingLeft;
    private int paddingRight;
    /**
     * Defaults to true, so every data row has a divider until setLastDividerEnabled(false) is
     * called; both hooks read it on every pass.
     */
    private boolean lastDividerEnabled = true;

    public ItemDividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public ItemDividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    /**
     * With false, the last row gets no divider.
     */
    public void setLastDividerEnabled(boolean enabled) {
        lastDividerEnabled = enabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The reserved strip is where onDraw paints, so the line never covers the next row.
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines start and end inside the list's own padding, plus the extra insets.
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the children attached now are drawn, each passing the same test that reserved
            // its space.
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // bottomMargin puts the line below the row's margin, and the rounded translationY
            // keeps it under the row while the row is animated.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position < 0 || adapter == null) {
            return false;
        }
        int count = adapter.getItemCount();
        if (adapter instanceof BaseRecyclerAdapter) {
            // Example with 2 headers and 5 data rows: adapter position 1 becomes -1 (no line), 2
            // becomes 0, 6 becomes 4 (the last row), and the footer at 7 becomes 5, which is out
            // of range.
            position -= ((BaseRecyclerAdapter) adapter).getHeaderCount();
            count = ((BaseRecyclerAdapter) adapter).getCount();
        }
        if (position < 0 || position >= count) {
            return false;
        }
        // With the last divider disabled, data row 4 of 5 fails position < count - 1 and gets no
        // line.
        return lastDividerEnabled || position < count - 1;
    }
}
