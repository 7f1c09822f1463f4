/*
 * Lays out a RecyclerView as header views, then one row per data item, then at most one footer
 * whose content follows footerState. Adapter positions become data positions by subtracting
 * headers.size(). Each header gets its own view type, TYPE_HEADER minus its index, and the footer
 * is an empty FrameLayout that is refilled on every bind. Load-more is driven from the footer
 * bind: a bind in the MORE state posts a call to loadMore, and loadingMore limits it to one
 * request. addAll, stopMore, showError, resumeMore and clear move the state and clear that flag.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of T, in the shape of EasyRecyclerView's RecyclerArrayAdapter: header
 * views first, then one row per item, then one footer that shows the load-more, no-more or error
 * view. Subclasses only build row holders in onCreateItemViewHolder; every row holder gets its
 * item through BaseViewHolder.setData. Positions handed to listeners, getItem and getViewType are
 * data positions (headers not counted).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header i gets type TYPE_HEADER - i, e.g. -1000 for the first and -1002 for the third. The
     * footer's -2000 also lies at or below TYPE_HEADER, so every check on type <= TYPE_HEADER
     * covers headers and the footer together.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    /**
     * footerLayout maps MORE, NOMORE and ERROR to their layouts; NONE leaves the footer container
     * empty.
     */
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NOMORE = 2;
    private static final int FOOTER_ERROR = 3;

    protected List<T> mObjects = new ArrayList<>();
    private Context mContext;
    private boolean mNotifyOnChange = true;
    private final List<ItemView> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private OnLoadMoreListener loadMoreListener;
    private AdapterErrorListener errorListener;
    /**
     * Stays NONE until data arrives with a load-more listener set, or until setMoreView is called
     * while data is present.
     */
    private int footerState = FOOTER_NONE;
    /**
     * True from the onLoadMore call until a page arrives or the state changes, so repeated footer
     * binds do not ask for the same page twice.
     */
    private boolean loadingMore;
    /**
     * Set by showError so that the bind which puts the error view on screen does not report
     * onErrorShow; only a later showing (the footer scrolled back into view) does.
     */
    private boolean skipErrorShow;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Builds the holder of one row. viewType is what getViewType returned for the row.
     */
    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of the row at a data position; every row has type 0 unless overridden.
     */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public void addAll(Collection<? extends T> collection) {
        // null counts as an empty page.
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            mObjects.addAll(collection);
        }
        // Runs even for an empty page: with a load-more listener set, zero items ends loading
        // (NOMORE) unless the footer is in MORE's place showing an error.
        onDataAdded(count);
        if (mNotifyOnChange && count > 0) {
            // The inserted range starts after the headers and the old items. For example, with 2
            // headers, 5 old items and 3 added, mObjects is now 8, so start = 2 + 8 - 3 = 7 and
            // count = 3.
            notifyItemRangeInserted(headers.size() + mObjects.size() - count, count);
        }
        // onDataAdded may have changed the footer state, so the footer is rebound; a rebind in
        // MORE posts the next load.
        if (mNotifyOnChange && hasFooter()) notifyItemChanged(getItemCount() - 1);
    }

    public void remove(int position) {
        // position is a data position, and the notification shifts it past the headers; an
        // out-of-range position throws from the list.
        mObjects.remove(position);
        if (mNotifyOnChange) notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        // Resetting to NONE empties the footer until the next addAll or setMoreView decides its
        // state again.
        footerState = FOOTER_NONE;
        loadingMore = false;
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * The adapter's own list, not a copy.
     */
    public List<T> getAllData() {
        return mObjects;
    }

    /**
     * Number of data items, without headers and footer.
     */
    public int getCount() {
        return mObjects.size();
    }

    /**
     * With false, add, addAll, remove and clear change the data without notifying the list.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    // ---- headers ----

    public void addHeaderView(ItemView view) {
        headers.add(view);
        // This notifies whatever setNotifyOnChange says; the new header's adapter position is its
        // index, just before the first row.
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * For a GridLayoutManager of maxCount columns: headers and the footer take a whole row.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Works on adapter positions: header and footer types, both at or below
                // TYPE_HEADER, take maxCount spans and data rows take one.
                int type = getItemViewType(position);
                return type <= TYPE_HEADER ? maxCount : 1;
            }
        };
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // ---- footer: load more, no more, error ----

    /**
     * Shows layout res at the end of the list while more items can come; each time it comes into
     * view (and on resumeMore) listener.onLoadMore runs, once until data, stopMore or an error
     * follows.
     */
    public void setMoreView(int res, OnLoadMoreListener listener) {
        // Each footer setter records whether a footer existed before, so footerChanged inserts the
        // row the first time any layout is set and only rebinds it afterwards.
        boolean had = hasFooter();
        moreLayout = res;
        loadMoreListener = listener;
        // With data already present the footer enters MORE at once; on an empty list the state
        // waits for addAll.
        if (!mObjects.isEmpty() && footerState == FOOTER_NONE) footerState = FOOTER_MORE;
        footerChanged(had);
    }

    /**
     * The error footer's layout and listener: onErrorClick on a tap on it, onErrorShow when it
     * comes into view again after showError.
     */
    public void setErrorView(int res, AdapterErrorListener listener) {
        boolean had = hasFooter();
        errorLayout = res;
        errorListener = listener;
        footerChanged(had);
    }

    /**
     * Layout shown at the end once loading more has stopped.
     */
    public void setNoMore(int res) {
        boolean had = hasFooter();
        noMoreLayout = res;
        footerChanged(had);
    }

    /**
     * Ends loading more: the footer shows the no-more view, if any.
     */
    public void stopMore() {
        boolean had = hasFooter();
        footerState = FOOTER_NOMORE;
        loadingMore = false;
        footerChanged(had);
    }

    /**
     * A page failed: the footer shows the error layout res until resumeMore.
     */
    public void showError(int res) {
        boolean had = hasFooter();
        errorLayout = res;
        footerState = FOOTER_ERROR;
        loadingMore = false;
        skipErrorShow = true;
        footerChanged(had);
    }

    /**
     * Shows the load-more footer again and asks the listener for the next page.
     */
    public void resumeMore() {
        boolean had = hasFooter();
        footerState = FOOTER_MORE;
        loadingMore = false;
        footerChanged(had);
        // loadingMore was just cleared, so the page is requested here at once; the posted call
        // from the rebind then finds loadingMore true and does nothing.
        loadMore();
    }

    private void onDataAdded(int count) {
        if (loadMoreListener != null) {
            // A non-empty page always reopens MORE, even after NOMORE or ERROR; an empty page ends
            // loading but leaves an error footer as it is.
            if (count > 0) {
                footerState = FOOTER_MORE;
            } else if (footerState == FOOTER_NONE || footerState == FOOTER_MORE) {
                footerState = FOOTER_NOMORE;
            }
        }
        // Cleared even without a listener, so any page that arrives ends the current request.
        loadingMore = false;
    }

    private void loadMore() {
        // One request at a time, a listener to ask, and the footer in MORE: all three must hold.
        if (!loadingMore && loadMoreListener != null && footerState == FOOTER_MORE) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private boolean hasFooter() {
        // The footer row exists as soon as any of the three layouts is set, even when the current
        // state shows nothing.
        return moreLayout != 0 || noMoreLayout != 0 || errorLayout != 0;
    }

    private void footerChanged(boolean hadFooter) {
        // The footer is always the last position, getItemCount() - 1. A footer that already
        // existed is rebound, not inserted again, and nothing is notified while no layout is set.
        if (!hadFooter && hasFooter()) {
            notifyItemInserted(getItemCount() - 1);
        } else if (hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int footerLayout() {
        switch (footerState) {
            case FOOTER_MORE:
                return moreLayout;
            case FOOTER_NOMORE:
                return noMoreLayout;
            case FOOTER_ERROR:
                return errorLayout;
            default:
                // FOOTER_NONE; a state whose layout was never set also yields 0 above, and
                // bindFooter treats 0 as an empty footer.
                return 0;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // For example, 2 headers, 10 items and any footer layout give 13 rows: 0-1 headers, 2-11
        // data and 12 the footer.
        return headers.size() + mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            // Header 0 gets -1000 and header 1 gets -1001; onCreateViewHolder turns the type back
            // into the index with TYPE_HEADER - viewType.
            return TYPE_HEADER - position;
        }
        int dataPosition = position - headers.size();
        // Anything past the data is the footer; getItemCount adds at most one such row.
        if (dataPosition >= mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(dataPosition);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // One empty container serves every footer state; bindFooter swaps the inflated layout
            // inside it, so changing state needs no new view type.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        if (viewType <= TYPE_HEADER) {
            // For example, viewType -1001 gives header index 1.
            return new BaseViewHolder(headers.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        final BaseViewHolder holder = onCreateItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time and made into a data position; taps on a row being removed
                // (NO_POSITION) or otherwise outside the data are ignored.
                int position = holder.getAdapterPosition() - headers.size();
                if (itemClickListener != null && position >= 0 && position < mObjects.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Set on every bind before setData, so the holder can reach getHeaderCount through it.
        holder.adapter = this;
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            bindFooter((ViewGroup) holder.itemView);
        } else if (viewType <= TYPE_HEADER) {
            // For headers, the adapter position equals the header index.
            headers.get(position).onBindView(holder.itemView);
        } else {
            holder.setData(mObjects.get(position - headers.size()));
        }
    }

    private void bindFooter(final ViewGroup container) {
        // The container is reused across states, so the previous layout is removed before the new
        // one is added.
        container.removeAllViews();
        // The state at bind time is kept so the posted callback can tell whether the state changed
        // before it ran.
        final int state = footerState;
        int layout = footerLayout();
        if (layout == 0) {
            // With no layout for this state nothing is posted, so a MORE footer without moreLayout
            // never calls loadMore.
            return;
        }
        View view = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        container.addView(view);
        if (state == FOOTER_ERROR) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorListener != null) errorListener.onErrorClick();
                }
            });
        }
        // The skip flag is used up by this bind alone, so the next bind of the error footer
        // reports onErrorShow.
        final boolean skip = skipErrorShow;
        skipErrorShow = false;
        // Callers change the adapter from these callbacks, which must not run inside the layout
        // pass that binds the footer.
        container.post(new Runnable() {
            @Override
            public void run() {
                // The state changed between the bind and this run, for example through stopMore,
                // so this callback no longer applies.
                if (state != footerState) {
                    return;
                }
                if (state == FOOTER_MORE) {
                    loadMore();
                } else if (state == FOOTER_ERROR && !skip && errorListener != null) {
                    errorListener.onErrorShow();
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Headers and the footer span all columns of a staggered grid.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The footer's type is also at or below TYPE_HEADER, so it is made full-span too.
        if (holder.getItemViewType() <= TYPE_HEADER && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    // ---- listeners ----

    /**
     * Builds and binds one header view.
     */
    public interface ItemView {
        /**
         * Called from onCreateViewHolder once per header view type; the returned view becomes the
         * holder's itemView.
         */
        View onCreateView(ViewGroup parent);

        /**
         * Called on every bind of the header's row, with the view this header's onCreateView
         * built.
         */
        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        /**
         * position is a data position that lies within the data at tap time.
         */
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        /**
         * The adapter asks again only after addAll or resumeMore has cleared its loading flag and
         * the footer is in MORE.
         */
        void onLoadMore();
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface AdapterErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnLoadStatusListener {
        void onLoadStart();

        void onLoadFinish();
    }

    public interface LoadListener {
        void onLoadMoreStart();

        void onRetry();
    }

    public interface OnHeaderFooterListener {
        void onHeaderAttached();

        void onFooterAttached();
    }
}
