/*
 * Assigns the fragment's three required views in the constructor and nulls them in unbind, using
 * the stored target to reject a second unbind.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.VideoTrendsListFragment;

/**
 * Binds VideoTrendsListFragment's grid, status-bar spacer and publish button.
 */
public class VideoTrendsListFragmentBinding<T extends VideoTrendsListFragment> implements Unbinder {
    protected T target;

    public VideoTrendsListFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup checks the id and the type; a missing view or a wrong class throws with the
        // field's name, and views found before it stay assigned.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        // The last of the three; all must exist in every layout this fragment inflates.
        target.iv_publish = finder.findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null after a first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulls the same three fields the constructor set, then the target, so that a later unbind
        // throws.
        target.recyclerView = null;
        target.ivStatusbg = null;
        target.iv_publish = null;

        this.target = null;
    }
}
