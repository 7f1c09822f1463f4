/*
 * Binds one row of VipActivity's product list. The constructor stores seven required views of
 * source in the holder, including tvValidity, the second RoundButton rbXufei and the background
 * layout layoutVipback. unbind nulls all seven and clears target, so any later unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

/**
 * Binds a row of VipActivity's product list (the row finds its views itself too).
 */
public class VipProductsViewHolderUnbinder<T extends VipActivity.VipProductsViewHolder> implements Unbinder {
  /**
   * The bound holder; it becomes null after unbind.
   */
  protected T target;

  public VipProductsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at once when the row's layout lacks the id or the view has
    // another type, and the quoted text names the field in the error.
    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
    target.tvViphint = finder.findRequiredViewAsType(source, R.id.tv_viphint, "field 'tvViphint'", TextView.class);
    target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", RoundButton.class);
    target.rbXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbXufei'", RoundButton.class);
    target.layoutVipback = finder.findRequiredViewAsType(source, R.id.layout_vipback, "field 'layoutVipback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivVipimg = null;
    target.tvVipname = null;
    target.tvViphint = null;
    target.tvValidity = null;
    target.rbKaitong = null;
    target.rbXufei = null;
    target.layoutVipback = null;

    // The holder is released last, after its fields are cleared.
    this.target = null;
  }
}
