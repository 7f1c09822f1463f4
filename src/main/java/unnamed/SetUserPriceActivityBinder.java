/*
 * Butter Knife binding for SetUserPriceActivity. The constructor finds the title row, the back
 * icon, the two titles, the tab layout and the pager in source and stores them in the activity's
 * fields; the bind fails if any is missing. The back icon gets a debounced listener that calls
 * onViewClicked. unbind nulls the fields, removes that listener and drops the target, after which
 * a second unbind throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;

/**
 * Binds SetUserPriceActivity's title row (its back icon wired to onViewClicked), tabs and pager.
 */
public class SetUserPriceActivityBinder<T extends SetUserPriceActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon's view, kept so that unbind can take its listener off after the activity's field
   * is nulled.
   */
  private View topBackView;

  public SetUserPriceActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    View view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    topBackView = view;
    // The debounced listener ignores a tap that comes too soon after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rlTitlebar = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.tvRight = null;
    target.commonTabLayout = null;
    target.vpPricecontent = null;

    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
