/*
 * Butter Knife binding for SystemSettingItemActivity. The constructor finds the EasyRecyclerView
 * in source and stores it in easyrectclerview, failing the bind if it is absent. unbind clears
 * that field and then the target, so a second unbind throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

/**
 * Binds SystemSettingItemActivity's list of setting rows.
 */
public class SystemSettingItemActivityUnbinder<T extends SystemSettingItemActivity> implements Unbinder {
  protected T target;

  public SystemSettingItemActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerview = null;

    this.target = null;
  }
}
