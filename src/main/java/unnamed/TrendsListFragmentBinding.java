/*
 * Assigns the fragment's required list view on construction and nulls it on unbind, so the
 * fragment holds no view once its layout is gone.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.TrendsListFragment;

/**
 * Binds TrendsListFragment's list.
 */
public class TrendsListFragmentBinding<T extends TrendsListFragment> implements Unbinder {
    protected T target;

    public TrendsListFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Throws when R.id.recyclerView is absent or not an EasyRecyclerView; the quoted text
        // names the field in that error.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;

        this.target = null;
    }
}
