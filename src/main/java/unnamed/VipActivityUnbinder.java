/*
 * Binds VipActivity's five views the same way the K2 binder does, but without the validity strip,
 * and it types svUserinfo as a plain ScrollView. The constructor fills the activity's fields from
 * source. unbind clears them and then refuses to run again.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

/**
 * Binds VipActivity's product list, ad page and status text.
 */
public class VipActivityUnbinder<T extends VipActivity> implements Unbinder {
  /**
   * Set to null once unbound, which marks the binding as released.
   */
  protected T target;

  public VipActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every view is required: if an id is missing or holds a view of another type, the lookup
    // fails with the quoted field name.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'wvAd'", WebView.class);
    target.layoutUserinfo = finder.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", RelativeLayout.class);
    target.tvStatutext = finder.findRequiredViewAsType(source, R.id.tv_statutext, "field 'tvStatutext'", TextView.class);
    target.svUserinfo = finder.findRequiredViewAsType(source, R.id.sv_userinfo, "field 'svUserinfo'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerview = null;
    target.wvAd = null;
    target.layoutUserinfo = null;
    target.tvStatutext = null;
    target.svUserinfo = null;

    this.target = null;
  }
}
