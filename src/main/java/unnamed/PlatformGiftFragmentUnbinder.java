/*
 * Looks up easyrectclerview_gift in source, casts it to EasyRecyclerView and stores it on the
 * fragment; unbind clears that field and target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * Binds PlatformGiftFragment's gift grid.
 */
public class PlatformGiftFragmentUnbinder<T extends PlatformGiftFragment> implements Unbinder {
  protected T target;

  public PlatformGiftFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of doing nothing, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerviewGift = null;

    this.target = null;
  }
}
