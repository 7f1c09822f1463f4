/*
 * Fills five fields of a product row from its view and nulls them in unbind. Each lookup throws
 * when source lacks the id, naming the field. unbind runs at most once, because a second call
 * finds target null and throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;

/**
 * Binds a row of PayMoneyActivity's product list (the row finds its views itself too).
 */
public class ProductsViewHolderUnbinder implements Unbinder {
  /**
   * Not generic, unlike the other binders: it binds exactly PayMoneyActivity.ProductsViewHolder.
   */
  protected PayMoneyActivity.ProductsViewHolder target;

  public ProductsViewHolderUnbinder(PayMoneyActivity.ProductsViewHolder target, Finder finder, Object source) {
    this.target = target;

    target.ivProducts = finder.findRequiredViewAsType(source, R.id.iv_products, "field 'ivProducts'", ImageView.class);
    target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.layoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", RoundButton.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the check and the nulling use one read of target.
    PayMoneyActivity.ProductsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivProducts = null;
    target.line1 = null;
    target.line2 = null;
    target.layoutTitle = null;
    target.tvMoney = null;

    this.target = null;
  }
}
