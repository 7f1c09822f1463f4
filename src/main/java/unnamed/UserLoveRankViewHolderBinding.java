/*
 * The holder binds no views, so construction only stores it and unbind only clears it; a second
 * unbind throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.adapter.UserLoveRankViewHolder;

/**
 * UserLoveRankViewHolder's binding: it binds no views.
 */
public class UserLoveRankViewHolderBinding<T extends UserLoveRankViewHolder> implements Unbinder {
  protected T target;

  public UserLoveRankViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // Without this check a repeated unbind would pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
