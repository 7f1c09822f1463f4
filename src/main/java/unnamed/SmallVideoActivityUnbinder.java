/*
 * Butter Knife binding for SmallVideoActivity. The constructor finds the RecyclerView in source
 * and stores it in recycler_view, failing if it is absent. unbind clears it and then the target,
 * so a second unbind throws.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SmallVideoActivity;

/**
 * Binds SmallVideoActivity's one view: the pager of videos.
 */
public class SmallVideoActivityUnbinder<T extends SmallVideoActivity> implements Unbinder {
  protected T target;

  public SmallVideoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycler_view = null;
    this.target = null;
  }
}
