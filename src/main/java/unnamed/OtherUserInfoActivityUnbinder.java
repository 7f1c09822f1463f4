/*
 * Binds no views for its screen; it keeps the screen only so that unbind can run exactly once,
 * with a second call throwing.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

/**
 * OtherUserInfoActivity's binding: the screen binds no views.
 */
public class OtherUserInfoActivityUnbinder<T extends OtherUserInfoActivity> implements Unbinder {
  protected T target;

  public OtherUserInfoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
