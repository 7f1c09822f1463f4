/*
 * Binds a larger personal-page layout to a PersonalFragmentK2, finding about fifty views and
 * wiring ten of them to the target's onViewClicked. For each clickable view the constructor finds
 * it once, casts it into the target field, keeps a private copy and attaches a debouncing listener
 * that forwards the tapped view to onViewClicked. unbind reverses both parts: it nulls every
 * target field, then removes the listeners from the stored views and drops them. Construction must
 * come before unbind, and unbind may run only once, since target and the stored views are nulled.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.fragment.PersonalFragmentK2;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

/**
 * Generic over subclasses of PersonalFragmentK2 so a subclass keeps its own type in the target
 * field.
 */
public class PersonalFragmentK2Binding<T extends PersonalFragmentK2> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * This field and the nine after it each hold a view that got a click listener, so unbind can
   * detach it even after the target's own field for that view is nulled.
   */
  private View topSettingView;

  private View followView;

  private View followerView;

  private View visitorView;

  private View settingView;

  private View userInfoView;

  private View earnedMoneyView;

  private View yueBiYueView;

  private View videoPriceSettingView;

  private View soundPriceSettingView;

  /**
   * The target is final because every anonymous listener below captures it to call onViewClicked.
   */
  public PersonalFragmentK2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_mine_level = finder.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
    target.tv_level_progress = finder.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tv_level_progress'", TextView.class);
    target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
    target.osv_content = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osv_content'", ObservableScrollView.class);
    // Found without a type, so any View subclass fits this field.
    target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.rl_base_top = finder.findRequiredViewAsType(source, R.id.rl_base_top, "field 'rl_base_top'", RelativeLayout.class);
    target.civ_top_head = finder.findRequiredViewAsType(source, R.id.civ_top_head, "field 'civ_top_head'", CircleImageView.class);
    target.tv_top_user_name = finder.findRequiredViewAsType(source, R.id.tv_top_user_name, "field 'tv_top_user_name'", TextView.class);
    // The description names both the field and the click method, so the error raised when the id
    // is missing mentions both. The view is found once, then cast into the typed field, so the
    // same instance gets the field, the stored copy and the listener.
    View view = finder.findRequiredView(source, R.id.tv_top_setting, "field 'tv_top_setting' and method 'onViewClicked'");
    target.tv_top_setting = finder.castView(view, R.id.tv_top_setting, "field 'tv_top_setting'", TextView.class);
    topSettingView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on the next main-thread
    // message, so a rapid double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls this one method and passes the tapped view, so the
        // target has to tell the ten views apart from that argument.
        target.onViewClicked(p0);
      }
    });
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ll_count_info = finder.findRequiredViewAsType(source, R.id.ll_count_info, "field 'll_count_info'", LinearLayout.class);
    // The same local is reused for each clickable view; its earlier value is already held in
    // topSettingView, so nothing is lost.
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onViewClicked'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_follower, "field 'll_follower' and method 'onViewClicked'");
    target.ll_follower = finder.castView(view, R.id.ll_follower, "field 'll_follower'", LinearLayout.class);
    followerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_visitor, "field 'll_visitor' and method 'onViewClicked'");
    target.ll_visitor = finder.castView(view, R.id.ll_visitor, "field 'll_visitor'", LinearLayout.class);
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_follow_count = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tv_follow_count'", TextView.class);
    target.tv_fans_count = finder.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tv_fans_count'", TextView.class);
    target.tv_visitor_count = finder.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tv_visitor_count'", TextView.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    // Stored as a RoundButton, so castView fails if the layout puts some other widget under this
    // id.
    target.tvChargeHint = finder.findRequiredViewAsType(source, R.id.tv_charge_hint, "field 'tvChargeHint'", RoundButton.class);
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onViewClicked'");
    target.tv_setting = finder.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    // The id is lluserinfo while the field is lUserinfo; error messages use the field name in
    // quotes, not the id.
    view = finder.findRequiredView(source, R.id.lluserinfo, "field 'lUserinfo' and method 'onViewClicked'");
    target.lUserinfo = finder.castView(view, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is taken from cn.smssdk.gui.R rather than the app's R class, so the lookup succeeds
    // only if the layout holds a view with that id value.
    target.tvNickname = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney' and method 'onViewClicked'");
    // Cast to RelativeLayout here, so the layout must use that type for this id or construction
    // throws.
    target.layoutEarnedmoney = finder.castView(view, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", RelativeLayout.class);
    earnedMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_yuebiyue, "field 'llYuebiyue' and method 'onViewClicked'");
    target.llYuebiyue = finder.castView(view, R.id.ll_yuebiyue, "field 'llYuebiyue'", RelativeLayout.class);
    yueBiYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBoxmenu = finder.findRequiredViewAsType(source, R.id.rl_boxmenu, "field 'rlBoxmenu'", RelativeLayout.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.llLadyPricesetting = finder.findRequiredViewAsType(source, R.id.ll_lady_pricesetting, "field 'llLadyPricesetting'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", RelativeLayout.class);
    videoPriceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    // The switch is only bound to a field; any change listener on it has to be set by the target
    // itself.
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.ll_soundpricesetting, "field 'llSoundpricesetting' and method 'onViewClicked'");
    target.llSoundpricesetting = finder.castView(view, R.id.ll_soundpricesetting, "field 'llSoundpricesetting'", RelativeLayout.class);
    soundPriceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.soundhinttext = finder.findRequiredViewAsType(source, R.id.soundhinttext, "field 'soundhinttext'", TextView.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    // Unlike the video and sound price rows, this row gets no click listener, so it has no stored
    // view and unbind has nothing to detach for it.
    target.llCharpricesetting = finder.findRequiredViewAsType(source, R.id.ll_charpricesetting, "field 'llCharpricesetting'", RelativeLayout.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    // Read into a local once so the check and the clearing below act on one instance.
    T target = this.target;
    // A second unbind throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled in the same set the constructor filled, so after this the target keeps no references
    // to the layout's views.
    target.tv_mine_level = null;
    target.tv_level_progress = null;
    target.progressNumber = null;
    target.osv_content = null;
    target.top_view = null;
    target.rl_base_top = null;
    target.civ_top_head = null;
    target.tv_top_user_name = null;
    target.tv_top_setting = null;
    target.ll_content = null;
    target.ivStatusbg = null;
    target.ll_count_info = null;
    target.ll_follow = null;
    target.ll_follower = null;
    target.ll_visitor = null;
    target.tv_follow_count = null;
    target.tv_fans_count = null;
    target.tv_visitor_count = null;
    target.adbanner = null;
    target.tvRechargemoneydesc = null;
    target.tvRechargemoney = null;
    target.tvChargeHint = null;
    target.tv_setting = null;
    target.civUserhead = null;
    target.lUserinfo = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.llCarmen = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.tvUsernum = null;
    target.layoutEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.tvEarnedmoney = null;
    target.llYuebiyue = null;
    target.rlBoxmenu = null;
    target.rlvBoxmenu = null;
    target.rlLinemenu = null;
    target.rlvLinemenu = null;
    target.rlLinemenu2 = null;
    target.rlvLinemenu2 = null;
    target.llLadyPricesetting = null;
    target.llVideopricesetting = null;
    target.tvVideoprice = null;
    target.videohinttext = null;
    target.sbVideopricecid = null;
    target.llSoundpricesetting = null;
    target.tvSoundprice = null;
    target.soundhinttext = null;
    target.sbSoundpricecid = null;
    target.llCharpricesetting = null;
    target.charhinttext = null;
    target.sbCharpricecid = null;

    // The listeners capture the target, so leaving them on the views would keep the fragment
    // reachable from the view tree; each is removed before its stored view is dropped.
    topSettingView.setOnClickListener(null);
    topSettingView = null;
    followView.setOnClickListener(null);
    followView = null;
    followerView.setOnClickListener(null);
    followerView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    earnedMoneyView.setOnClickListener(null);
    earnedMoneyView = null;
    yueBiYueView.setOnClickListener(null);
    yueBiYueView = null;
    videoPriceSettingView.setOnClickListener(null);
    videoPriceSettingView = null;
    soundPriceSettingView.setOnClickListener(null);
    soundPriceSettingView = null;

    // Cleared last, so only the first unbind passes the null check.
    this.target = null;
  }
}
