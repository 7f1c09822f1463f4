/*
 * Looks up a payment screen's list and web view in source and stores them on the screen. unbind
 * nulls both fields and the binder's own reference, and may be called only once.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;

/**
 * Binds PayMoneyActivity's product list and ad page.
 */
public class PayMoneyActivityUnbinder implements Unbinder {
  protected PayMoneyActivity target;

  public PayMoneyActivityUnbinder(PayMoneyActivity target, Finder finder, Object source) {
    this.target = target;

    // If either id is missing from the layout, construction throws here instead of leaving a field
    // null.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.mainadurl = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'mainadurl'", WebView.class);
  }

  @Override
  public void unbind() {
    PayMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerview = null;
    target.mainadurl = null;

    this.target = null;
  }
}
