/*
 * Looks up six views in source when built, casting each to its field's type, and nulls all six and
 * target in unbind. A missing id throws at construction with the field's name in the message. No
 * listeners are set here, so unbind only clears fields; calling it twice throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RankActivityK2;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Binds RankActivityK2's views: the pager, its tab strip, the ad strip and the rules icon.
 */
public class RankActivityK2Binder<T extends RankActivityK2> implements Unbinder {
  protected T target;

  public RankActivityK2Binder(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rank_magic_indicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rank_magic_indicator'", ScrollIndicatorView.class);
    // wvAd is typed WebView, so the layout's wv_ad must be one, or the cast in the finder fails.
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fields are cleared before target, while the local copy still points at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.rank_magic_indicator = null;
    target.wvAd = null;
    target.rlAd = null;
    target.tvCloseadweb = null;
    target.ivRankexplain = null;
    this.target = null;
  }
}
