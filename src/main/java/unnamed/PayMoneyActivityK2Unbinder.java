/*
 * Binds a payment screen's five views into its fields when constructed and clears them on unbind,
 * after which the binder no longer holds the screen. Unlike most of the other binders it is not
 * generic, so its target is typed PayMoneyActivityK2 directly, though subclasses still fit.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivityK2;

/**
 * Binds PayMoneyActivityK2's product grid, ad page, balance and submit button; the screen wires
 * the submit button itself.
 */
public class PayMoneyActivityK2Unbinder implements Unbinder {
  protected PayMoneyActivityK2 target;

  public PayMoneyActivityK2Unbinder(PayMoneyActivityK2 target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    // mainadurl is a WebView; nulling the field in unbind only drops the reference and does not
    // destroy the WebView.
    target.mainadurl = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'mainadurl'", WebView.class);
    target.tvMoneydanwei = finder.findRequiredViewAsType(source, R.id.tv_moneydanwei, "field 'tvMoneydanwei'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ll_submit = finder.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayMoneyActivityK2 target = this.target;
    // A second unbind throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerview = null;
    target.mainadurl = null;
    target.tvMoneydanwei = null;
    target.tvMoney = null;
    target.ll_submit = null;

    this.target = null;
  }
}
