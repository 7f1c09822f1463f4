/*
 * Butter Knife binding for one page row's holder: the constructor finds the row's SuperTextView in
 * source and stores it, and unbind clears it.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

/**
 * Binds the view of a page row (SystemSettingItemActivity.SettingPageViewHolder).
 */
public class SettingPageUnbinder<T extends SystemSettingItemActivity.SettingPageViewHolder> implements Unbinder {
  protected T target;

  public SettingPageUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind, target is null, so calling unbind again throws rather than clearing the
    // holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.stvPage = null;

    this.target = null;
  }
}
