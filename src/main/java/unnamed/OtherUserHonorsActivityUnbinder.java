/*
 * Puts the screen's honors grid into its field when the binder is built. On unbind it nulls that
 * field and lets go of the screen, so the binder no longer keeps either reachable.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;

/**
 * Binds OtherUserHonorsActivity's honors grid; its back button is the base title bar's.
 */
public class OtherUserHonorsActivityUnbinder<T extends OtherUserHonorsActivity> implements Unbinder {
  protected T target;

  public OtherUserHonorsActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerviewHonors = null;

    this.target = null;
  }
}
