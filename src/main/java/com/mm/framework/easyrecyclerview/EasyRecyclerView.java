/*
 * Builds its views in the constructor: a SwipeRefreshLayout holding the RecyclerView, with
 * progress, empty and error layouts stacked over it. Every show method goes through hideAll first,
 * so exactly one of the four is visible afterwards and any refresh animation stops. setAdapter
 * registers a data observer, and each notification calls update, which counts the data through
 * dataCount and picks the empty view or the list. onMeasure handles the unbounded-height case
 * itself; the other public methods pass straight through to the list or the refresh layout.
 */
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.R;

import unnamed.BaseRecyclerAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress, an empty and an error view laid
 * over it; one of the four shows at a time. Once an adapter is set, every change of its data
 * shows the list, or the empty view when the data is empty (headers and footer not counted).
 * Pull-to-refresh is off until a refresh listener is set.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private final View errorView;
    /**
     * This is the adapter that has the data observer registered. It is null until setAdapter, and
     * dataCount is only reached while it is non-null.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Any kind of change, even one that only rebinds rows, chooses again between the list and the
     * empty view. Because that passes through hideAll, it also stops a running refresh animation.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Disabled, so a pull does nothing until setRefreshListener turns it on.
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        progressView = inflater.inflate(R.layout.view_recycler_progress, this, false);
        emptyView = inflater.inflate(R.layout.view_recycler_empty, this, false);
        errorView = inflater.inflate(R.layout.view_recycler_error, this, false);
        // These views are added after the refresh layout, so FrameLayout draws them above the
        // list.
        addView(progressView);
        addView(emptyView);
        addView(errorView);
        showRecycler();
    }

    /**
     * Inside a scrolling parent (no height limit) the view is as tall as the list's rows, or as
     * the state view that shows; SwipeRefreshLayout alone would give the list no height there.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && recyclerView.getVisibility() == View.VISIBLE) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // The height spec is still UNSPECIFIED here, so the list reports its whole content
            // height. Example: a 1080 width with 16px padding on each side measures the list at
            // exactly 1048 wide. A list 600px tall with no vertical padding then makes this view
            // exactly 600 tall, unless the minimum height is larger.
            recyclerView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(height, getSuggestedMinimumHeight()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Sets the adapter and shows the list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter must drop the observer, or its changes would keep switching this
            // view's states.
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        showRecycler();
    }

    /**
     * Sets the adapter and shows the progress view while its data is empty.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        // setAdapter has already shown the list. An empty adapter swaps the list for the progress
        // view, which stays until the data changes and the observer shows the list or the empty
        // view.
        if (adapter != null && dataCount() == 0) {
            showProgress();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Any call, even with a null listener, enables the pull gesture.
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    public void showProgress() {
        hideAll();
        progressView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        hideAll();
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        // The error view appears only through this call. No data change chooses it, but the next
        // change replaces it.
        hideAll();
        errorView.setVisibility(View.VISIBLE);
    }

    public void showRecycler() {
        hideAll();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every state view and stops the refresh animation.
     */
    private void hideAll() {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // The refresh layout itself stays visible, and only the list inside it is hidden.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private int dataCount() {
        // A BaseRecyclerAdapter is asked for getCount instead of getItemCount.
        if (adapter instanceof BaseRecyclerAdapter) {
            return ((BaseRecyclerAdapter) adapter).getCount();
        }
        return adapter.getItemCount();
    }

    private void update() {
        // A count of zero shows the empty view, and any other count shows the list.
        if (dataCount() == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }
}
