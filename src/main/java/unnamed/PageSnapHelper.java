/*
 * Replaces the library's centre-based snapping with a gravity-based distance. findSnapView picks
 * the child nearest the chosen edge, calculateDistanceToFinalSnap tells the library how far to
 * scroll it there, and both measure through distance. A scroll listener added on attach reads the
 * snap view again when scrolling stops and compares its adapter position with currentPage, the
 * only mutable state, so each change is reported once.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Pages a list one item at a time and lines the item up with one edge of the list: Gravity.TOP or
 * START for the leading edge, BOTTOM or END for the trailing one. Each time the list comes to rest
 * on another item, the listener hears its position. With snapLastItem false, a list scrolled to its
 * end stays there instead of snapping its last item to the edge.
 */
public class PageSnapHelper extends PagerSnapHelper {

    private final int gravity;
    private final boolean snapLastItem;
    private final PageListener.OnPageChangeListener listener;
    /**
     * Starts at NO_POSITION so the first settled item is always reported, position 0 included.
     */
    private int currentPage = RecyclerView.NO_POSITION;

    public PageSnapHelper(int gravity, boolean snapLastItem, PageListener.OnPageChangeListener listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        // super runs first even for null, so detaching from a previous list still happens; the
        // listener is added only to a real list.
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only the idle state counts, because the nearest item can still change during a
                // drag or settle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
                    return;
                }
                View snapView = findSnapView(view.getLayoutManager());
                // getChildAdapterPosition can also return NO_POSITION, for example for a view
                // being removed; both cases are skipped.
                int page = snapView == null ? RecyclerView.NO_POSITION : view.getChildAdapterPosition(snapView);
                if (page != RecyclerView.NO_POSITION && page != currentPage) {
                    currentPage = page;
                    listener.onPageSelected(page);
                }
            }
        });
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // A layout manager may scroll along one axis only; the other entry stays 0, so no movement
        // happens there.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            // Other layout managers, and an empty list, keep the library's own choice.
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        // Returning null means nothing snaps, so a list whose last item is fully in view stays
        // where it is. With 10 items and item 9 wholly visible, no snap happens.
        if (!snapLastItem && linear.findLastCompletelyVisibleItemPosition() == linear.getItemCount() - 1) {
            return null;
        }
        OrientationHelper helper = linear.canScrollVertically()
                ? OrientationHelper.createVerticalHelper(linear) : OrientationHelper.createHorizontalHelper(linear);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < linear.getChildCount(); i++) {
            View child = linear.getChildAt(i);
            // Absolute distance is used: a child 30 px before the edge beats one 50 px after it.
            int d = Math.abs(distance(child, helper));
            if (d < closestDistance) {
                closestDistance = d;
                closest = child;
            }
        }
        return closest;
    }

    /** How far the view is from the edge it snaps to. */
    private int distance(View view, OrientationHelper helper) {
        if (gravity == Gravity.TOP || gravity == Gravity.START || gravity == Gravity.LEFT) {
            // Positive when the view begins past the padded start, so scrolling by that amount
            // moves it onto the edge; for example, start 120 with padding 20 gives 100.
            return helper.getDecoratedStart(view) - helper.getStartAfterPadding();
        }
        // Any other gravity, CENTER included, measures to the padded end.
        return helper.getDecoratedEnd(view) - helper.getEndAfterPadding();
    }
}
