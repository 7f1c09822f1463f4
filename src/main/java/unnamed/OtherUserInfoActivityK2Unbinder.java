/*
 * Wires a profile screen's views and click handling. The constructor looks up every view in source
 * and stores it in the screen's fields. For each tappable view it also installs a debounced
 * listener that forwards the tapped view to the screen's onViewClicked. Each of those views is
 * kept in a private field as well, so that unbind can later remove exactly those listeners. unbind
 * must run once, after binding: it nulls the screen's fields, detaches the listeners and drops the
 * screen; a repeat call throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds OtherUserInfoActivityK2's 44 views and sends the taps on its eleven buttons (back, more,
 * voice intro, video, follow, the two floating buttons, title bar, say hello, chat, voice call) to
 * onViewClicked, which tells them apart by id.
 */
public class OtherUserInfoActivityK2Unbinder<T extends OtherUserInfoActivityK2> implements Unbinder {
  /**
   * The bound screen; it is null after unbind, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * These fields hold the views that received a click listener. They are needed because unbind
   * nulls the screen's own fields first and must still reach the views afterwards to remove their
   * listeners.
   */
  private View ivBackView;

  private View ivMoreView;

  private View ivMemosoundView;

  private View llVideoView;

  private View llFollowView;

  private View ivBackHasBgView;

  private View ivMoreHasBgView;

  private View llTitleView;

  private View btvSayhellowView;

  private View llChatView;

  private View llPhoneView;

  /**
   * target is final so the anonymous listeners can call back into it; they keep the screen
   * reachable for as long as the views hold them, which is until unbind.
   */
  public OtherUserInfoActivityK2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // A reused scratch variable for views that need both a field and a listener: each view is
    // found once, cast for the field, and kept as a plain View for unbinding.
    View view;
    target.myScrollview = finder.findRequiredViewAsType(source, R.id.myScrollview, "field 'myScrollview'", ObservableScrollView.class);
    target.ivIconFollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    // This uses findRequiredView followed by castView, rather than findRequiredViewAsType, because
    // the same view object also gets the listener and the private copy. The description names both
    // the field and the method so that a missing id reports both.
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = finder.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowView = view;
    // Passes p0, the tapped view, on unchanged; being debounced, a quick second tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_sayhellow, "field 'btvSayhellow' and method 'onViewClicked'");
    target.btvSayhellow = finder.castView(view, R.id.btv_sayhellow, "field 'btvSayhellow'", RoundButton.class);
    btvSayhellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_bottom is kept as a plain View: no type is requested, so no cast can fail.
    target.view_bottom = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat' and method 'onViewClicked'");
    target.ll_chat = finder.castView(view, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_audio gets a field but no listener, unlike ll_video and ll_phone, so this binder sends
    // none of its taps to onViewClicked.
    target.ll_audio = finder.findRequiredViewAsType(source, R.id.ll_audio, "field 'll_audio'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'onViewClicked'");
    target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_bottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.temp_top_view = finder.findRequiredView(source, R.id.temp_top_view, "field 'temp_top_view'");
    target.lineAddNavigationFixation = finder.findRequiredViewAsType(source, R.id.line_add_navigation_fixation, "field 'lineAddNavigationFixation'", LinearLayout.class);
    target.lineAddNavigationSuspension = finder.findRequiredViewAsType(source, R.id.line_add_navigation_suspension, "field 'lineAddNavigationSuspension'", LinearLayout.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // iv_back and iv_back_has_bg, and likewise iv_more and iv_more_has_bg, are separate views with
    // separate listeners, but both pairs lead to the same onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_title is a container yet also gets a listener, so taps on its area that no clickable
    // child takes reach onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title' and method 'onViewClicked'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_base_top = finder.findRequiredViewAsType(source, R.id.rl_base_top, "field 'rl_base_top'", RelativeLayout.class);
    // headbanner, magic_indicator and viewPager use library or custom widget types; each found
    // view is checked against the class given and a mismatch throws.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    view = finder.findRequiredView(source, R.id.iv_memosound, "field 'ivMemosound' and method 'onViewClicked'");
    target.ivMemosound = finder.castView(view, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    ivMemosoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", RoundButton.class);
    target.ll_video_price = finder.findRequiredViewAsType(source, R.id.ll_video_price, "field 'll_video_price'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'onViewClicked'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_charm_text = finder.findRequiredViewAsType(source, R.id.tv_charm_text, "field 'tv_charm_text'", TextView.class);
    target.tv_charm = finder.findRequiredViewAsType(source, R.id.tv_charm, "field 'tv_charm'", TextView.class);
    target.tv_connect_text = finder.findRequiredViewAsType(source, R.id.tv_connect_text, "field 'tv_connect_text'", TextView.class);
    target.tv_connect_rate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'tv_connect_rate'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back_has_bg, "field 'iv_back_has_bg' and method 'onViewClicked'");
    target.iv_back_has_bg = finder.castView(view, R.id.iv_back_has_bg, "field 'iv_back_has_bg'", ImageView.class);
    ivBackHasBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more_has_bg, "field 'iv_more_has_bg' and method 'onViewClicked'");
    target.iv_more_has_bg = finder.castView(view, R.id.iv_more_has_bg, "field 'iv_more_has_bg'", ImageView.class);
    ivMoreHasBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.tv_video_price = finder.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tv_video_price'", TextView.class);
    target.tv_audio_price = finder.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tv_audio_price'", TextView.class);
    // If any required lookup above throws, construction stops there: the fields and listeners set
    // so far stay in place, and no binder exists to undo them.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before the check, so the rest of unbind works on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The screen's fields are cleared first; the listener views are reached afterwards through
    // this binder's own copies, which survive this step.
    target.myScrollview = null;
    target.ivIconFollow = null;
    target.tvFollow = null;
    target.llFollow = null;
    target.btvSayhellow = null;
    target.view_bottom = null;
    target.ll_chat = null;
    target.ll_audio = null;
    target.ll_video = null;
    target.ll_bottom = null;
    target.top_view = null;
    target.temp_top_view = null;
    target.lineAddNavigationFixation = null;
    target.lineAddNavigationSuspension = null;
    target.magic_indicator = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ll_title = null;
    target.rl_base_top = null;
    target.headbanner = null;
    target.ivMemosound = null;
    target.tv_name = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.rbID = null;
    target.rbLadyverify = null;
    target.ll_video_price = null;
    target.ll_phone = null;
    target.tv_charm_text = null;
    target.tv_charm = null;
    target.tv_connect_text = null;
    target.tv_connect_rate = null;
    target.iv_back_has_bg = null;
    target.iv_more_has_bg = null;
    target.tvFriendtitle = null;
    target.tvFriend = null;
    target.ivRedCarmen = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.tv_video_price = null;
    target.tv_audio_price = null;
    // Every field the constructor assigned is nulled, in the same order; a view added in one place
    // must also be added in the other.
    target.viewPager = null;

    // Removing each listener cuts the path from the view back to the screen through the anonymous
    // listener; the copy is then nulled so this binder holds no view either.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivMemosoundView.setOnClickListener(null);
    ivMemosoundView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    ivBackHasBgView.setOnClickListener(null);
    ivBackHasBgView = null;
    ivMoreHasBgView.setOnClickListener(null);
    ivMoreHasBgView = null;
    llTitleView.setOnClickListener(null);
    llTitleView = null;
    btvSayhellowView.setOnClickListener(null);
    btvSayhellowView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;

    // Cleared last; from here on unbind throws.
    this.target = null;
  }
}
