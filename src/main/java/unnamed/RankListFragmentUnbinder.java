/*
 * Keeps a reference to the fragment and nothing else; unbind drops it, and a second unbind throws
 * IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.fragment.RankListFragment;

/**
 * RankListFragment's binding: it binds no views.
 */
public class RankListFragmentUnbinder<T extends RankListFragment> implements Unbinder {
  protected T target;

  public RankListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
