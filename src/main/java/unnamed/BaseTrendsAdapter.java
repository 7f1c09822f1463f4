/*
 * Adds to BaseRecyclerAdapter a constructor that starts the adapter with a copy of the caller's
 * items.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * BaseRecyclerAdapter that can start with a list of items, as the trend and settings lists use it.
 */
public abstract class BaseTrendsAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseTrendsAdapter(Context context) {
        super(context);
    }

    /**
     * Copies objects (null for none), so clearing the adapter leaves the caller's list alone.
     */
    public BaseTrendsAdapter(Context context, List<T> objects) {
        super(context);
        if (objects != null) {
            // No notification is sent and the load-more state is not touched, so the footer stays
            // in FOOTER_NONE until setMoreView or addAll.
            mObjects.addAll(objects);
        }
    }
}
