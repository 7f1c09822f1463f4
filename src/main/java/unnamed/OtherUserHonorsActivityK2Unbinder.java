/*
 * Connects the honors screen to its grid and back icon. The constructor looks both up in source
 * and stores them on the screen; unbind nulls them and releases the screen. No listener is set
 * here, so unbind has none to remove.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivityK2;

/**
 * Binds OtherUserHonorsActivityK2's honors grid and back icon; the screen wires the icon itself.
 */
public class OtherUserHonorsActivityK2Unbinder<T extends OtherUserHonorsActivityK2> implements Unbinder {
  protected T target;

  public OtherUserHonorsActivityK2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerviewHonors = null;
    target.iv_back = null;

    this.target = null;
  }
}
