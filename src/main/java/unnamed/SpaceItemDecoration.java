/*
 * Gives every item the same offsets, so each gap between items comes from two items' halves added
 * together.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around list or grid items: space pixels between two neighbouring items, about half
 * of it at the list's edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        // For space 5: half is 2, so each item gets 2 before and 3 after; neighbours end up 3 + 2
        // = 5 apart, and the list's edges get 2 and 3.
        outRect.set(half, half, space - half, space - half);
    }
}
