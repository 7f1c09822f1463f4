/*
 * Stores the fragment, assigns its required EasyRecyclerView from the layout, and clears both on
 * unbind so the fragment drops the view when its layout goes away.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.VerticalFragment;

/**
 * Binds VerticalFragment's one view: the video list.
 */
public class VerticalFragmentUnbinder<T extends VerticalFragment> implements Unbinder {
  protected T target;

  public VerticalFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if videolist is missing from the layout or is of another type.
    target.videolist = finder.findRequiredViewAsType(source, R.id.videolist, "field 'videolist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.videolist = null;
    this.target = null;
  }
}
