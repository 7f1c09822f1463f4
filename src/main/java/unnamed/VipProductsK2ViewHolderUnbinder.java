/*
 * Binds one product card of VipActivityK2. The constructor stores five required views of source in
 * the holder's fields, and unbind clears them. The holder keeps its view references until unbind
 * runs, and a binding can be unbound only once.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivityK2;

/**
 * Binds a card of VipActivityK2's product list (the card finds its views itself too).
 */
public class VipProductsK2ViewHolderUnbinder<T extends VipActivityK2.VipProductsViewHolder> implements Unbinder {
  /**
   * Null after unbind, which marks the binding as released.
   */
  protected T target;

  public VipProductsK2ViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a wrong view type fails here, and the message names the field.
    target.card_view = finder.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
    target.tvViphint = finder.findRequiredViewAsType(source, R.id.tv_viphint, "field 'tvViphint'", TextView.class);
    target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeating unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.card_view = null;
    target.ivVipimg = null;
    target.tvVipname = null;
    target.tvViphint = null;
    target.rbKaitong = null;

    // Releases the holder so it is no longer reachable from this binder.
    this.target = null;
  }
}
