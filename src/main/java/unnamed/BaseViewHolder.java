/*
 * A generic row holder that BaseRecyclerAdapter creates and binds: on every bind the adapter
 * stores itself in adapter and then passes the row's item to setData, which subclasses override.
 * The helpers read the item view and its context, and they turn the adapter position into a data
 * position through the adapter's header count.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of BaseRecyclerAdapter, in the shape of EasyRecyclerView's BaseViewHolder. The
 * adapter hands each row's item to setData.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * The adapter that bound this holder last; set before every setData.
     */
    BaseRecyclerAdapter<?> adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates res into parent's layout params, without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent only
        // supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Called with the row's item on every bind.
     */
    public void setData(T data) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * The adapter this holder is bound to, or null before the first bind.
     */
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Position of the row's item in the adapter's data, headers not counted.
     */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        // For example, adapter position 5 with 2 headers gives 3. Before the first bind the raw
        // adapter position is returned, and NO_POSITION (-1) minus the headers goes further below
        // zero.
        return adapter == null ? position : position - adapter.getHeaderCount();
    }
}
