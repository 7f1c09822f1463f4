/*
 * Holds a HonorsViewHolder only so that unbind keeps the usual contract. The first call drops the
 * holder, and a second call throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

/**
 * The binding of OtherUserInfoActivity's honors cell: the cell binds no views.
 */
public class HonorsViewHolderUnbinder<T extends OtherUserInfoActivity.HonorsViewHolder> implements Unbinder {
  protected T target;

  public HonorsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
