/*
 * Binds the views of VipActivityK2 in the ButterKnife style. The constructor looks up each
 * required view in source through the Finder and writes it straight into the activity's fields.
 * unbind sets those same fields back to null, so the activity no longer holds its views. Each
 * binding can be unbound only once.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.ui.activity.VipActivityK2;

/**
 * Binds VipActivityK2's product cards, ad page, status text and validity strip.
 */
public class VipActivityK2Unbinder<T extends VipActivityK2> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  protected T target;

  public VipActivityK2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if source lacks the id or the view there has another type; the
    // quoted text names the field in that failure message.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'wvAd'", WebView.class);
    target.layoutUserinfo = finder.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", RelativeLayout.class);
    target.ll_late_time = finder.findRequiredViewAsType(source, R.id.ll_late_time, "field 'll_late_time'", LinearLayout.class);
    target.tvStatutext = finder.findRequiredViewAsType(source, R.id.tv_statutext, "field 'tvStatutext'", TextView.class);
    target.svUserinfo = finder.findRequiredViewAsType(source, R.id.sv_userinfo, "field 'svUserinfo'", ObservableScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerview = null;
    target.wvAd = null;
    target.layoutUserinfo = null;
    target.ll_late_time = null;
    target.tvStatutext = null;
    target.svUserinfo = null;

    // Dropping the reference lets the activity be collected even if this binder outlives it.
    this.target = null;
  }
}
