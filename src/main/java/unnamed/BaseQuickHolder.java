/*
 * A RecyclerView row holder that finds child views by id, sets text on them and wires child taps,
 * with each setter returning the holder so calls can be chained. addOnClickListener reads the
 * adapter field when the tap happens, not when the listener is registered, so registering before
 * the adapter is assigned still reports taps.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of BaseQuickAdapter (BaseRecyclerViewAdapterHelper's BaseViewHolder shape): view
 * lookup, text setting and child-click registration, chainable.
 */
public class BaseQuickHolder extends RecyclerView.ViewHolder {

    /**
     * Set by BaseQuickAdapter when it creates the holder; child clicks are reported to it.
     */
    BaseQuickAdapter adapter;

    public BaseQuickHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, and an id not in the row yields null.
        return (V) itemView.findViewById(viewId);
    }

    public BaseQuickHolder setText(int viewId, CharSequence text) {
        // An id that is missing or is not a TextView makes this throw instead of being skipped.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * A tap on the child viewId goes to the adapter's OnItemChildClickListener with this row's
     * position.
     */
    public BaseQuickHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    // Read at tap time because the row may have moved since registration;
                    // NO_POSITION means the row is being removed or not laid out, and the tap is
                    // dropped.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.onItemChildClickListener != null
                            && position != RecyclerView.NO_POSITION) {
                        adapter.onItemChildClickListener.onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }
}
