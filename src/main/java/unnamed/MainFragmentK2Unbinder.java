/*
 * ButterKnife-style binder for MainFragmentK2. The constructor finds each required view in source
 * by id and assigns it to the matching fragment field; the Finder fails if an id is missing or has
 * the wrong type. unbind sets all seventeen fields back to null and then forgets the fragment.
 * Because the lookups need the inflated layout, the binder must be built after the fragment's view
 * exists.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MainFragmentK2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds MainFragmentK2's views: the status bar spacer, the search bar with its entries, the
 * sub-tab strip and pager, the overlay-permission notice and the ad banner.
 */
public class MainFragmentK2Unbinder<T extends MainFragmentK2> implements Unbinder {
  protected T target;

  public MainFragmentK2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted third argument names the field in the Finder's error message when this id is
    // missing or of another type.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.cool_layout = finder.findRequiredViewAsType(source, R.id.cool_layout, "field 'cool_layout'", CoordinatorLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    // Like every field here, this one is required: a layout without this id fails the whole bind,
    // not just this field.
    target.img_simulate_video_call = finder.findRequiredViewAsType(source, R.id.img_simulate_video_call, "field 'img_simulate_video_call'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
    // Bound as the framework's RoundButton, so the view under goto_setting must be that widget or
    // the cast check fails.
    target.gotoSetting = finder.findRequiredViewAsType(source, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    target.tvPersionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    // The ad banner is a WebView; clearing the field on unbind drops only this reference and does
    // not destroy the WebView.
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.iv_rank = finder.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.iv_square = finder.findRequiredViewAsType(source, R.id.iv_square, "field 'iv_square'", ImageView.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is nulled only at the end, so the first call passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivStatusbg = null;
    target.cool_layout = null;
    target.etSearch = null;
    target.ivClean = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.mainMagicIndicator = null;
    target.img_simulate_video_call = null;
    target.viewPager = null;
    target.notice_layout = null;
    target.gotoSetting = null;
    target.tvPersionhint = null;
    // Every field bound in the constructor must be cleared here as well; a field added above but
    // not here keeps its view alive.
    target.wvAd = null;
    target.rlAd = null;
    target.iv_rank = null;
    target.iv_square = null;
    target.tvCloseadweb = null;
    // target is nulled after all fields, so a later unbind hits the guard above.
    this.target = null;
  }
}
