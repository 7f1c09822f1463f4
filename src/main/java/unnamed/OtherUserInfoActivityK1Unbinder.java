/*
 * Holds a screen that binds no views, only so that unbind keeps the Unbinder contract: one call
 * clears the reference, and a second call throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;

/**
 * OtherUserInfoActivityK1's binding: the screen binds no views.
 */
public class OtherUserInfoActivityK1Unbinder<T extends OtherUserInfoActivityK1> implements Unbinder {
  protected T target;

  public OtherUserInfoActivityK1Unbinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // target is the only state here; with no views bound there is nothing else to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
