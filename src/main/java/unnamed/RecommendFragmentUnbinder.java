/*
 * Butter Knife binding for RecommendFragment. The constructor looks up the recycler view in source
 * and stores it in the fragment's field; the bind fails if the view is absent. unbind clears the
 * field and then the target, so a second unbind throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RecommendFragment;

/**
 * Binds RecommendFragment's list.
 */
public class RecommendFragmentUnbinder<T extends RecommendFragment> implements Unbinder {
  protected T target;

  public RecommendFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    this.target = null;
  }
}
