/*
 * ButterKnife-style binder: the constructor finds the required recycler view in source and stores
 * it in the fragment's field. unbind clears that field and forgets the fragment.
 */
package unnamed;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveListFragment;

/**
 * Binds LiveListFragment's list.
 */
public class LiveListFragmentBinding<T extends LiveListFragment> implements Unbinder {
  protected T target;

  public LiveListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;

    this.target = null;
  }
}
