/*
 * Shows another user's profile page: a cover banner, name, age and charm badges, a follow button,
 * a tabbed pager of info, trends, photos and videos, and bottom actions for chat, greeting and
 * audio or video calls. Profile data comes from the launch intent, then a per-user cache, then a
 * network request in initData, and each source is handed to bindUserInfo, which redraws the
 * header, tab titles and follow state and posts a UserInfoEvent for the tabs. A scroll listener
 * fades the title bar in and moves the tab strip between a fixed slot in the content and a
 * floating slot under the title, using offsets that initLayoutMetrics must compute first. initTabs
 * has to run before the first bindUserInfo, because bindUserInfo writes into the info fragment's
 * arguments. The activity is registered on the default EventBus between onCreate and onDestroy to
 * receive nickname and intimacy updates, while the menu and buttons drive follow, block, report,
 * share and call actions.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.PersonalInfoFragmentK2;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;
import com.mm.michat.home.ui.fragment.PersonalTrendsFragment;
import com.mm.michat.home.ui.fragment.PersonalVideoFragmentK2;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import com.luck.picture.lib.PictureSelector;
import unnamed.AppLog;
import unnamed.ChatLauncher;
import unnamed.FollowManager;
import unnamed.ResultCallback;
import unnamed.MessageDialog;
import unnamed.CacheUtil;
import unnamed.UserInfoCache;
import unnamed.ActivityLauncher;
import unnamed.FragmentListAdapter;
import unnamed.ConfirmDialog3;
import unnamed.UserSession;
import unnamed.PhotoPreviewLauncher;
import unnamed.UploadResult;
import unnamed.BlacklistChangeEvent;
import unnamed.UserInfoEvent;
import unnamed.AccessModel;
import unnamed.ActionThrottle;
import unnamed.DisplayUtil;
import unnamed.ChatMessageHelper;
import unnamed.FileDownloader;
import unnamed.StatusBarUtil;
import unnamed.PrefStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.Analytics;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NicknameChangeEvent;
import unnamed.UserInfoRefreshEvent;
import unnamed.AudioPlayer;
import unnamed.HeadBannerFactory;
import unnamed.BannerHolder;
import unnamed.BaseHttpClient;

public class OtherUserInfoActivityK2 extends MichatBaseActivity {

    @BindView(R.id.myScrollview)
    public ObservableScrollView myScrollview;
    @BindView(R.id.iv_icon_follow)
    public ImageView ivIconFollow;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;
    @BindView(R.id.btv_sayhellow)
    public RoundButton btvSayhellow;
    @BindView(R.id.view_bottom)
    public View view_bottom;
    @BindView(R.id.ll_chat)
    public LinearLayout ll_chat;
    @BindView(R.id.ll_audio)
    public LinearLayout ll_audio;
    @BindView(R.id.ll_video)
    public LinearLayout ll_video;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.temp_top_view)
    public View temp_top_view;
    @BindView(R.id.line_add_navigation_fixation)
    public LinearLayout lineAddNavigationFixation;
    @BindView(R.id.line_add_navigation_suspension)
    public LinearLayout lineAddNavigationSuspension;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    String TAG = this.getClass().getSimpleName();
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.rl_base_top)
    public RelativeLayout rl_base_top;
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_ladyverify)
    public RoundButton rbLadyverify;

    @BindView(R.id.ll_video_price)
    public LinearLayout ll_video_price;
    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;
    @BindView(R.id.tv_charm_text)
    public TextView tv_charm_text;
    @BindView(R.id.tv_charm)
    public TextView tv_charm;
    @BindView(R.id.tv_connect_text)
    public TextView tv_connect_text;
    @BindView(R.id.tv_connect_rate)
    public TextView tv_connect_rate;
    @BindView(R.id.iv_back_has_bg)
    public ImageView iv_back_has_bg;
    @BindView(R.id.iv_more_has_bg)
    public ImageView iv_more_has_bg;
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.tv_video_price)
    public TextView tv_video_price;
    @BindView(R.id.tv_audio_price)
    public TextView tv_audio_price;

    private FragmentListAdapter pagerAdapter;

    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;


    /**
     * Profile currently shown. The cached copy or the fetched copy replaces it, and it is passed
     * to bindUserInfo. initView sets it to an empty param if no parcel arrived, so later code can
     * write fields into it.
     */
    OtherUserInfoReqParam userInfo;

    /**
     * Id of the shown user, from the "userid" extra, or else from the parcel. initData only reads
     * the cache and makes a request when this is non-empty.
     */
    private String userid = "";


    /**
     * From the "useScene" extra. When it equals "search", initData shows the cached or passed data
     * and makes no network request.
     */
    private String entryScene = "";
    /**
     * Set in beforeCreate from the platform "status_bar_height" dimension. It stays 0 if the
     * resource is missing or the lookup throws.
     */
    int statusBarHeight = 0;

    float lastScrollX;
    float lastScrollY;

    /**
     * apiClient does the profile fetch and photo uploads. relationApi does follow, unfollow, block
     * and unblock.
     */
    AccessModel apiClient = new AccessModel();
    FollowManager relationApi = new FollowManager();

    /**
     * True when sex is "2". bindUserInfo uses it to pick the female or male header layout.
     */
    private boolean isFemale = false;

    /**
     * Current follow state. bindUserInfo sets it from isfollow == "Y" and updateFollowView sets it
     * too. toggleFollow and the more menu read it to choose both the action and its label.
     */
    private boolean isFollowing = false;

    /**
     * Changed only by the block and unblock success callbacks. It starts false on each open, so
     * the menu first offers "拉入黑名单".
     */
    private boolean isBlacklisted = false;
    private boolean isSelf = false;
    private boolean isFavorite = false;


    /**
     * Set only by audioPlayerListener's start and stop callbacks. A tap on the sound icon reads it
     * to decide between stopping and starting playback, and leaving the page reads it to decide
     * whether to stop the player.
     */
    boolean isMemoPlaying = false;

    AudioPlayer audioPlayer = new AudioPlayer();


    /**
     * Set once a memo download fails. After that, taps only show the failure toast without
     * retrying, for the rest of this activity's life.
     */
    private boolean memoLoadFailed = false;

    //头像列表
    private List<UserHeadphoBean> headBannerItems = new ArrayList<>();


    /**
     * Replaced by the server's value when a fetch succeeds and the response carries one.
     */
    String isexclusivegift = "0";//是否只能私聊送礼默认否

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo_k2;
    }

    /**
     * The page draws its own fading title bar (ll_title) instead of the base activity's title bar.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Reads the three launch extras. Any of them may be absent, as a null string or a null parcel,
     * and initView and initData handle both cases.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        entryScene = getIntent().getStringExtra("useScene");
        userInfo = getIntent().getParcelableExtra("otheruserinfo");

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Looks up the status bar height by resource name. A resId of 0 means the resource was
            // not found, and then statusBarHeight keeps 0.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            }
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }

    /**
     * Resolves userid and userInfo from the extras, builds the tabs, and then applies server
     * switches to the video entry and the bottom bar. initTabs comes before bindUserInfo because
     * bindUserInfo writes into personalInfoFragment's arguments and refreshes the tab strip.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();
        // With no "userid" extra, the parcel's id is used, so the tab fragments are created with a
        // user id.
        if (TextUtils.isEmpty(userid) && userInfo != null) {
            userid = userInfo.userid;
        }
        initTabs();


        // A present parcel wins over the "userid" extra and is drawn at once, before any request
        // returns. A missing parcel becomes an empty param so that fields can be assigned to it
        // later.
        if (userInfo == null) {
            userInfo = new OtherUserInfoReqParam();
        } else {
            userid = userInfo.userid;
            bindUserInfo(userInfo);
        }

        // An isappcheck value of "1" hides the video call entry. Any other value, including "2",
        // shows it.
        if (MiChatApplication.isappcheck.equals("1")) {//审核中视频入口
            ll_video.setVisibility(View.GONE);
        } else if (MiChatApplication.isappcheck.equals("2")) {
            ll_video.setVisibility(View.VISIBLE);
        } else {
            ll_video.setVisibility(View.VISIBLE);
        }

        // A bottomBarSwitch value of "1" hides the whole bottom action bar. Every other value
        // shows it.
        if(MiChatApplication.bottomBarSwitch.equals("1")) {
            ll_bottom.setVisibility(View.GONE);
        }else if(MiChatApplication.bottomBarSwitch.equals("2")) {
            ll_bottom.setVisibility(View.VISIBLE);
        }else{
            ll_bottom.setVisibility(View.VISIBLE);
        }

        headbanner.setIndicatorVisible(false);
    }


    /**
     * Draws cached data first, then requests fresh data unless the page was opened from search,
     * and finally wires the scroll effects. With an empty userid it only redraws the parcel, if
     * there is one.
     */
    @Override
    protected void initData() {

        if (!StringUtil.isEmpty(userid)) {
            isSelf = UserSession.getUserid().equals(userid);

            // A cached profile for this id replaces the parcel and is drawn right away, so the
            // page has content before the request finishes.
            OtherUserInfoReqParam cached = UserInfoCache.getUserInfo(userid);

            if (cached != null) {
                userInfo = cached;
                bindUserInfo(userInfo);
            } else if (userInfo == null) {
                userInfo = new OtherUserInfoReqParam();
            }


            // The request is sent with this same param object, so the id is set on it whichever
            // source it came from.
            userInfo.userid = userid;
            if (!StringUtil.isEmpty(entryScene) && entryScene.equals("search")) {
            } else {
                // The header flags are set on userInfo itself, because that object is the request
                // body passed to getOtherUserInfo.
                userInfo.getphotoheader = "Y";
                userInfo.getphotoheader = "Y";
                userInfo.gettrendheader = "Y";
                userInfo.gethonorheader = "Y";
                userInfo.getgiftheader = "Y";
                userInfo.getevalheader = "Y";
                apiClient.getOtherUserInfo(
                        userInfo,
                        new ResultCallback<OtherUserInfoReqParam>() {
                            @Override
                            public void onSuccess(OtherUserInfoReqParam info) {
                                // The response fully replaces userInfo, and the whole header is
                                // redrawn from it.
                                userInfo = info;
                                bindUserInfo(userInfo);
                                if (info.isexclusivegift != null) {
                                    isexclusivegift = info.isexclusivegift;
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {
                                // A network error gets a fixed hint asking the user to check the
                                // connection. Other failures show the server's message, and both
                                // are logged.
                                if (errorCode == BaseHttpClient.NETWORK_ERROR) {
                                    ToastUtil.showToast(OtherUserInfoActivityK2.this,"网络连接失败，请检查你的网络~");
                                } else {
                                    ToastUtil.showToast(OtherUserInfoActivityK2.this, errorMessage);
                                }
                                AppLog.warn(errorMessage);
                            }
                        }
                );
            }
        } else if (userInfo != null) {
            bindUserInfo(userInfo);
        }

        // Must run before the first scroll event, because onScroll reads suspensionTop and
        // scrollThreshold, and both are 0 until this call.
        initLayoutMetrics();

        myScrollview.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, boolean canLoadMore) {

                // The fixed tab slot's y position on screen decides where the strip goes. Once its
                // top reaches suspensionTop (status bar plus 45dp), the strip moves to the
                // floating container, and scrolling back down returns it.
                int[] locationMagic = new int[2];
                lineAddNavigationFixation.getLocationOnScreen(locationMagic);
                if (locationMagic[1] <= suspensionTop) {
                    showSuspensionIndicator();
                } else {
                    showFixedIndicator();
                }

                // The fade ratio grows linearly with scrollY and is capped at 1. The divisor is
                // scrollThreshold − suspensionTop = 360dp − 45dp = 315dp, because the status bar
                // inset cancels out. At density 2 that is about 630px, so scrollY 315 gives 0.5
                // and anything from 630 up gives 1.
                float alp = Math.min(1, (float) scrollY / ((scrollThreshold - suspensionTop * 1.0f)));
                ll_title.setAlpha(alp);
                rl_base_top.setAlpha(alp);
                top_view.setAlpha(alp);
                // The title bar, its background and the spacers fade in while the back and more
                // buttons with their own backgrounds fade out. At alpha 0 or 1, only one pair of
                // controls is visible.
                iv_back_has_bg.setAlpha(1 - alp);
                iv_more_has_bg.setAlpha(1 - alp);
                view_bottom.setAlpha(alp);

                // Bottom test: the visible height plus the scroll offset, minus the vertical
                // padding, equals the full height of the content child. The scrollY != 0 guard
                // stops content that already fits from counting as the bottom at rest. The current
                // tab then loads more (trends, videos) or refreshes (photos); the info tab, index
                // 0, gets nothing.
                if ((scrollY != 0) && (myScrollview.getHeight() + scrollY - myScrollview.getPaddingTop() - myScrollview.getPaddingBottom() == myScrollview.getChildAt(0).getHeight())) {
                    if (currentPageIndex == 1) {
                        personalTrendsFragment.tryLoadMore();
                    } else if (currentPageIndex == 2) {
                        personalPhotoFragment.refreshAdapter();
                    } else if (currentPageIndex == 3) {
                        personalVideoFragment.tryLoadMore();
                    }
                }

                // The status bar style flips when the title bar crosses half opacity, once per
                // crossing in each direction.
                if (alp >= 0.5f) {
                    StatusBarUtil.setStatusBarLight(OtherUserInfoActivityK2.this,true);
                } else if (alp < 0.5f) {
                    StatusBarUtil.setStatusBarLight(OtherUserInfoActivityK2.this,false);
                }

            }
        });
    }

    /**
     * Both are pixel values set in initLayoutMetrics. suspensionTop is the screen y where the tab
     * strip floats. scrollThreshold minus suspensionTop is the scroll distance of the title fade.
     */
    private int suspensionTop;
    private int scrollThreshold;

    /**
     * Moves the single magic_indicator view into the floating container. Checking for an empty
     * container stops repeated scroll events from re-adding it, and detaching it from its old
     * parent first is required because a view can have only one parent.
     */
    private void showSuspensionIndicator() {
        if (lineAddNavigationSuspension.getChildCount() == 0) {
            if (magic_indicator.getParent() != null) {
                ((ViewGroup) magic_indicator.getParent()).removeView(magic_indicator);
            }
            // Places the floating container at suspensionTop, just below the title area. The cast
            // assumes the container sits in a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineAddNavigationSuspension.getLayoutParams();
            lp.topMargin = suspensionTop;
            lineAddNavigationSuspension.addView(magic_indicator);
            lineAddNavigationSuspension.setBackgroundColor(whiteColor);
            lineAddNavigationSuspension.setLayoutParams(lp);
            // While the strip floats, the pager gets a 40dp top margin. showFixedIndicator resets
            // it to 0.
            LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            vp.topMargin = viewPagerTopMargin;
            viewPager.setLayoutParams(vp);
        }
    }

    /**
     * Reverse move. It clears the old container's background to transparent, undoing the white set
     * while floating, reattaches the strip to the fixed slot and removes the pager margin.
     */
    private void showFixedIndicator() {
        if (lineAddNavigationFixation.getChildCount() == 0) {
            if (magic_indicator.getParent() != null) {
                ViewGroup vg = (ViewGroup) magic_indicator.getParent();
                vg.setBackgroundColor(transparentColor);
                vg.removeView(magic_indicator);
            }
            lineAddNavigationFixation.addView(magic_indicator);
            LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            vp.topMargin = 0;
            viewPager.setLayoutParams(vp);
        }
    }

    /**
     * Redraws everything derived from one profile. It is called again for each source (parcel,
     * cache, network). Fields that arrive empty, such as friend title, nickname, age or VIP flags,
     * leave their views as the earlier call set them.
     */
    public void bindUserInfo(OtherUserInfoReqParam userHeader) {


        // Subscribers receive the same param object. The event is posted before the header views
        // below are updated.
        EventBus.getDefault().post(new UserInfoEvent(userHeader));
        // The info tab may not exist yet to hear the event: it reads this param when it is built.
        personalInfoFragment.getArguments().putParcelable("data", userHeader);
        // Titles are rebuilt in the fixed order info, trends, photos, video, which matches the
        // fragment order in initTabs. Counts are appended when present, so a trendscount of "12"
        // gives "动态 12".
        tabTitles.clear();
        String artnum = userHeader.photoscount;
        String moodnum = userHeader.trendscount;
        tabTitles.add("资料");
        if (!TextUtils.isEmpty(moodnum)) {
            tabTitles.add("动态 " + moodnum);
        } else {
            tabTitles.add("动态");
        }
        if (!TextUtils.isEmpty(artnum)) {
            tabTitles.add("相册 " + artnum);
        } else {
            tabTitles.add("相册");
        }
        tabTitles.add("视频");

        // The navigator reads tabTitles live, so notifying it is enough to show the new titles.
        if (navigatorAdapter != null) {
            navigatorAdapter.notifyDataSetChanged();
        }


        if (!StringUtil.isEmpty(userHeader.isfollow) && userHeader.isfollow.equals("Y")) {
            isFollowing = true;
        } else {
            isFollowing = false;
        }
        // Passing false suppresses the toast, because this is a redraw from data and not a user
        // action.
        updateFollowView(isFollowing, false);


        // The banner shows only when at least one cover URL exists. Otherwise the whole banner is
        // hidden.
        headBannerItems = buildHeadBanner(userHeader);
        if (headBannerItems.size() > 0) {
            headbanner.setPages(headBannerItems, new HeadBannerFactory() {
                @Override
                public BannerHolder createHolder() {
                    return new HeadBannerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
        } else {
            headbanner.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(userHeader.memoSound)) {
            ivMemosound.setVisibility(View.VISIBLE);
        } else {
            ivMemosound.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(userHeader.friendtitle)) {
            tvFriendtitle.setText("关系：“" + userHeader.friendtitle + "”");
        }
        if (!StringUtil.isEmpty(userHeader.friendly)) {
            tvFriend.setText(",亲密度：“" + userHeader.friendly + "”");
        }

        if (!StringUtil.isEmpty(userHeader.nickname)) {
            tv_name.setText(userHeader.nickname);
        }

        // The ID badge appears only when usernum is non-empty, for example "ID:10086".
        if (userHeader.usernum != null&&!StringUtil.isEmpty(userHeader.usernum)) {
            rbID.setText("ID:" + userHeader.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }


        // Only "2" counts as female. Any other value takes the male layout.
        if (userHeader.sex.equals("2")) {
            isFemale = true;
        } else {
            isFemale = false;
        }

        if (!StringUtil.isEmpty(userHeader.charmvalue)) {
            tv_charm.setText(userHeader.charmvalue);
        } else {
            tv_charm.setText("0");
        }

        // Male profiles show the "男神值" charm label and the "土豪值" wealth value, which falls back to
        // "***" when absent. They also hide the video price row and the audio call entry.
        if (!isFemale) {

            iv_sex.setImageResource(R.drawable.home_icon_man);
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man_k2);
            rbLadyverify.setVisibility(View.GONE);
            if (userHeader.age != null && !userHeader.age.equals("0")) {
                tv_age.setText(userHeader.age);
            }

            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm_man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);
            tv_charm_text.setText("男神值:");

            Drawable call = getResources().getDrawable(R.drawable.per_icon_local);
            call.setBounds(0, 0, call.getMinimumWidth(), call.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(call, null, null, null);
            tv_connect_text.setText("土豪值:");
            if (!StringUtil.isEmpty(userHeader.plutevalue)) {
                tv_connect_rate.setText(userHeader.plutevalue);
            } else {
                tv_connect_rate.setText("***");
            }
            ll_video_price.setVisibility(View.GONE);
            ll_audio.setVisibility(View.GONE);

        } else {

            iv_sex.setImageResource(R.drawable.home_icon_woman);

            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman_k2);
            rbLadyverify.setVisibility(View.VISIBLE);

            if (userHeader.age != null && !userHeader.age.equals("0")) {
                tv_age.setText(userHeader.age);
            }


            // Reads verify from the userInfo field. Every caller in this class passes userInfo
            // itself, so it is the same object as userHeader.
            if (!StringUtil.isEmpty(userInfo.verify)) {
                rbLadyverify.setVisibility(View.VISIBLE);
                GradientDrawable mycolor = (GradientDrawable) rbLadyverify.getBackground();
                int bgcolor = getResources().getColor(R.color.TextColorbf);
                // Badge mapping: "0" hides the badge, "1" shows "已认证", "4" shows "官方", and any
                // other value hides it. The cast assumes the badge background is a
                // GradientDrawable, whose fill is recoloured per state.
                if (userInfo.verify != null && userInfo.verify.equals("0")) {
                    rbLadyverify.setText("未认证");
                    bgcolor = getResources().getColor(R.color.TextColorbf);
                    mycolor.setColor(bgcolor);
                    rbLadyverify.setVisibility(View.GONE);
                } else if (userInfo.verify != null && userInfo.verify.equals("1")) {
                    rbLadyverify.setText("已认证");
                    bgcolor = getResources().getColor(R.color.bgverify5);
                } else if (userInfo.verify != null && userInfo.verify.equals("4")) {
                    rbLadyverify.setText("官方");
                    bgcolor = getResources().getColor(R.color.bgverify4);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }
                mycolor.setColor(bgcolor);
            } else {
                rbLadyverify.setVisibility(View.GONE);
            }

            // responseRate is treated as a fraction and must parse as a float. For example,
            // "0.856" × 100 = 85.6, which Math.round turns into 86, shown as "86%".
            if (!StringUtil.isEmpty(userHeader.responseRate)) {
                tv_connect_rate.setText(Math.round(Float.valueOf(userHeader.responseRate) * 100) + "%");
            } else {
                tv_connect_rate.setText("0%");
            }

            // A price that is empty or "0" hides its row. Otherwise the price and pricedesc are
            // joined by one space, and the same rule applies to the audio price.
            if (!StringUtil.isEmpty(userHeader.videoprice) && !userHeader.videoprice.equals("0")) {
                tv_video_price.setText(userHeader.videoprice + " " + userHeader.pricedesc);
                ll_video_price.setVisibility(View.VISIBLE);
            } else {
                ll_video_price.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userHeader.soundprice) && !userHeader.soundprice.equals("0")) {
                tv_audio_price.setText(userHeader.soundprice + " " + userHeader.pricedesc);
                ll_audio.setVisibility(View.VISIBLE);
            } else {
                ll_audio.setVisibility(View.GONE);
            }

            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);
            tv_charm_text.setText("魅力值:");

            Drawable call = getResources().getDrawable(R.drawable.icon_call);
            call.setBounds(0, 0, call.getMinimumWidth(), call.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(call, null, null, null);
            tv_connect_text.setText("接通率:");

        }

        // Each colour badge is made visible when its flag is "Y". This method never hides them.
        if (userHeader.vipInfo != null) {
            if (!StringUtil.isEmpty(userHeader.vipInfo.yellow) && userHeader.vipInfo.yellow.equals("Y")) {//黄v
                ivGoldcarmen.setVisibility(View.VISIBLE);

            }
            if (!StringUtil.isEmpty(userHeader.vipInfo.blue) && userHeader.vipInfo.blue.equals("Y")) {//蓝v
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(userHeader.vipInfo.purple) && userHeader.vipInfo.purple.equals("Y")) {//紫v
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(userHeader.vipInfo.red) && userHeader.vipInfo.red.equals("Y")) {//红v
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }
        // bringToFront moves each view to the top of its own parent's drawing order, so the
        // overlay controls draw above the banner. Calls made later end up above earlier ones.
        iv_back_has_bg.bringToFront();
        iv_more_has_bg.bringToFront();

        rl_base_top.bringToFront();
        top_view.bringToFront();
        lineAddNavigationSuspension.bringToFront();
        ivMemosound.bringToFront();
    }

    /**
     * Turns each non-empty cover URL into a banner item flagged as not a video, keeping server
     * order. A null or empty coverList gives an empty list, which makes bindUserInfo hide the
     * banner.
     */
    private List<UserHeadphoBean> buildHeadBanner(OtherUserInfoReqParam userHeader) {
        List<UserHeadphoBean> list = new ArrayList<>();

        if (userHeader.coverList == null || userHeader.coverList.size() == 0) {
            //没有封面,就返回空的列表
            return list;
        }


        for (SelfCoverlInfo.CoverPho model : userHeader.coverList) {
            if (!StringUtil.isEmpty(model.coverpho)) {
                UserHeadphoBean item = new UserHeadphoBean(false, model.coverpho);//封面
                list.add(item);
            }
        }
        return list;
    }


    /**
     * Collects the url of each photo whose iscover is exactly "1". Null or empty input gives an
     * empty list.
     */
    private List<String> extractCoverUrls(List<PhotoModel> photoList) {
        List<String> urls = new ArrayList<>();
        if (photoList == null || photoList.size() == 0) {
            return urls;
        }
        for (PhotoModel model : photoList) {
            if ("1".equals(model.iscover)) {
                urls.add(model.url);
            }
        }
        return urls;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy. The @Subscribe methods below only receive events
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops memo playback when the page leaves the screen, so the clip does not keep playing.
        if (isMemoPlaying) {
            audioPlayer.stop();
        }

        // CacheUtil.clearCache runs in both onStop and onDestroy.
        CacheUtil.clearCache(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CacheUtil.clearCache(this);
    }


    /**
     * One handler for every bound click. Both back variants stop memo audio and then finish, and
     * both more variants open the same menu.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_memosound, R.id.ll_video, R.id.ll_follow, R.id.iv_back_has_bg, R.id.iv_more_has_bg, R.id.ll_title, R.id.btv_sayhellow, R.id.ll_chat, R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (isMemoPlaying) {
                    audioPlayer.stop();
                }
                finish();
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.iv_back_has_bg:
                if (isMemoPlaying) {
                    audioPlayer.stop();
                }
                finish();
                break;
            case R.id.iv_more_has_bg:
                showMoreMenu();
                break;
            case R.id.iv_memosound:
                playMemoSound();
                break;
            case R.id.ll_video:
                // Taps are throttled per action key. A blocked tap returns before tracking or
                // calling.
                if (ActionThrottle.isBlocked(this, "makevideo")) {
                    return;
                }
                Analytics.getInstance().trackEvent("call_video");
                // For user type "2", a hint is shown before the call unless the
                // "ladycallhintswitch" preference is true. The dialog is given the same key
                // through setRemindKey.
                if (UserSession.getUserType().equals("2")) {
                    PrefStore store = new PrefStore(PrefStore.PREF_NAME);
                    boolean isNotRemind = store.getBoolean("ladycallhintswitch", false);
                    if (!isNotRemind) {
                        MessageDialog hintDialog = new MessageDialog(this);
                        hintDialog.setConfirmButton("我知道了", new MessageDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The video call (type 1000) starts only after the user confirms.
                                // Cancel does nothing, and the dialog cannot be dismissed by back
                                // press.
                                startCall(1000);
                            }
                        });
                        hintDialog.setCancelButton("取消", new MessageDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        hintDialog.setRemindCheckBox("下次不在提醒!", new MessageDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged(boolean checked) {
                            }
                        });
                        hintDialog.setRemindKey("ladycallhintswitch");
                        hintDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        hintDialog.setCancelable(false);
                        hintDialog.show();
                    } else {
                        startCall(1000);
                    }

                } else {
                    startCall(1000);
                }
                break;

            case R.id.ll_title:
                onTitleBarClick();
                break;
            case R.id.btv_sayhellow:
                Analytics.getInstance().trackEvent("hello");
                // Uses userInfo's nickname and avatar, which may still be empty if the fetch has
                // not returned.
                SayHellowDialog dialog = new SayHellowDialog(userid, userInfo.nickname, userInfo.headpho);
                dialog.showDialog(getSupportFragmentManager());
                break;
            case R.id.ll_follow:

                toggleFollow();
                break;
            case R.id.ll_chat:
                // Marks the conversation with this user as read before opening the chat screen.
                ChatMessageHelper.getInstance().markRead(userInfo.userid, null);
                ChatLauncher.openChat(this, userInfo);
                Analytics.getInstance().trackEvent("chat");
                break;
            // The audio call follows the same throttle and hint flow as the video call, with its
            // own key "makeaudio" and type 1001.
            case R.id.ll_phone:
                if (ActionThrottle.isBlocked(this, "makeaudio")) {
                    return;
                }
                Analytics.getInstance().trackEvent("call_audio");
                if (UserSession.getUserType().equals("2")) {
                    PrefStore store = new PrefStore(PrefStore.PREF_NAME);
                    boolean isNotRemind = store.getBoolean("ladycallhintswitch", false);
                    if (!isNotRemind) {
                        MessageDialog hintDialog = new MessageDialog(this);
                        hintDialog.setConfirmButton("我知道了", new MessageDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1001);
                            }
                        });
                        hintDialog.setCancelButton("取消", new MessageDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        hintDialog.setRemindCheckBox("下次不在提醒!", new MessageDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged(boolean checked) {
                            }
                        });
                        hintDialog.setRemindKey("ladycallhintswitch");
                        hintDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        hintDialog.setCancelable(false);
                        hintDialog.show();
                    } else {
                        startCall(1001);
                    }

                } else {

                    startCall(1001);
                }


                break;
        }

    }

    private void onTitleBarClick() {

    }

    /**
     * Builds a five-item action sheet. The listener's cases 1 to 5 follow the order in which the
     * items are added below: remark, block or verify, report, share, follow.
     */
    private void showMoreMenu() {
        Analytics.getInstance().trackEvent("more_top_sub_menu");
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1: {
                        Analytics.getInstance().trackEvent("more_top_sub_menu_remark");
                        SetMemoNameDialog dialog = new SetMemoNameDialog(userid, userInfo.headpho, userInfo.nickname, OtherUserInfoActivityK2.this);
                        dialog.showDialog(getSupportFragmentManager());
                        break;

                    }
                    case 2: {
                        Analytics.getInstance().trackEvent("more_top_sub_menu_defriend");

                        // Unblocking is sent at once. Blocking first asks for confirmation through
                        // showBlacklistConfirm.
                        if (isBlacklisted) {
                            relationApi.unblock(userid, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // The event is posted and the flag flipped only after the
                                    // server confirms, so a failed request leaves the menu label
                                    // unchanged.
                                    EventBus.getDefault().post(new BlacklistChangeEvent(userid, false));
                                    isBlacklisted =false;
                                    ToastUtil.showToast(OtherUserInfoActivityK2.this,"已取消~");
                                }

                                @Override
                                public void onFail(int errorCode, String errorMessage) {

                                    if (errorCode == BaseHttpClient.NETWORK_ERROR) {
                                        ToastUtil.showToast(OtherUserInfoActivityK2.this,"网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtil.showToast(OtherUserInfoActivityK2.this, errorMessage);
                                    }
                                }
                            });
                        } else {
                            showBlacklistConfirm("是否拉黑 ");
                        }

                        break;

                    }
                    case 3: {
                        Analytics.getInstance().trackEvent("more_top_sub_menu_report");
                        ActivityLauncher.openAccusation(OtherUserInfoActivityK2.this, userid);
                        break;
                    }
                    case 4: {
                        Analytics.getInstance().trackEvent("more_top_sub_menu_share");
                        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(OtherUserInfoActivityK2.this, userInfo.share);
                        shareBottomDialog.showDialog(getSupportFragmentManager());

                        break;
                    }
                    case 5: {
                        toggleFollow();

                        break;
                    }
                }

            }
        };

        // For system users, the second item shows a verification label instead of a blacklist
        // label: "1" gives "认证打回" and "0" gives "认证成功". Choosing it still runs case 2.
        String blackStatus = "";
        if (UserSession.isSystemUser()) {
            if (userInfo.verify.equals("1")) {
                blackStatus = "认证打回";
            } else if (userInfo.verify.equals("0")) {
                blackStatus = "认证成功";
            }
        } else {
            blackStatus = isBlacklisted ? "取消黑名单" : "拉入黑名单";
        }
        String followStatus = "";

        followStatus = isFollowing ? "取消关注" : "关注";

        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem(blackStatus, ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem(followStatus, ActionSheetDialog.SheetItemColor.Blue, listener);
        dialog.show();
    }

    /**
     * Throttled under "follow". It picks unfollow or follow from isFollowing and changes the
     * button only in the success callback, so a failed request leaves it as it was. An empty
     * userid sends nothing.
     */
    private void toggleFollow() {
        if (ActionThrottle.isBlocked(this, "follow")) {
            return;
        }
        Analytics.getInstance().trackEvent("follow");

        if (isFollowing) {
            // 取消关注
            if (!StringUtil.isEmpty(userid)) {
                relationApi.unfollow(userid, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        updateFollowView(false, true);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (errorCode == BaseHttpClient.NETWORK_ERROR) {
                            ToastUtil.showToast("网络连接失败，请检查网络重试");
                        } else {
                            ToastUtil.showToast(errorMessage);
                        }
                    }
                });
            }
        } else {
            // 关注
            if (!StringUtil.isEmpty(userid)) {
                relationApi.follow(userid, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        updateFollowView(true, true);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        ToastUtil.showToast(errorMessage);
                    }
                });
            }

        }

    }

    // 1001: audio call, 1000: video call
    private void startCall(int type) {

        // Both branches fill a SendCallCustomParam from the profile but pass only its userid to
        // launchChat, together with the call type and the source tag "userinfo".
        if (type == 1001) {
            SendCallCustomParam userInfoParam = new SendCallCustomParam();
            userInfoParam.userid = userInfo.userid;
            userInfoParam.sex = userInfo.sex;
            userInfoParam.headpho = userInfo.headpho;
            userInfoParam.plutevalue = userInfo.plutevalue;
            userInfoParam.charmvalue = userInfo.charmvalue;
            userInfoParam.nickname = userInfo.nickname;
            MiChatActivity.getLauncher().launchChat(this, 1001, userInfoParam.userid, "userinfo", "");
        } else if (type == 1000) {
            SendCallCustomParam userInfoParam = new SendCallCustomParam();
            userInfoParam.userid = userInfo.userid;
            userInfoParam.sex = userInfo.sex;
            userInfoParam.headpho = userInfo.headpho;
            userInfoParam.plutevalue = userInfo.plutevalue;
            userInfoParam.charmvalue = userInfo.charmvalue;
            userInfoParam.nickname = userInfo.nickname;
            MiChatActivity.getLauncher().launchChat(this, 1000, userInfoParam.userid, "userinfo", "");
        }

    }


    /**
     * Request 108 handles images picked through PictureSelector. Each selected file is uploaded
     * through apiClient with flag "N", and each failure is logged and shown as a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 108:
                    showLoading("上传照片中");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() == 0) {
                        return;
                    }
                    for (LocalMedia media : selectList) {
                        File file = null;
                        // The compressed file is preferred when the picker produced one. Otherwise
                        // the original path is used.
                        if (media.isCompressed()) {
                            file = FileUtil.toFile(media.getCompressPath());
                        } else {
                            file = FileUtil.toFile(media.getPath());
                        }
                        if (file != null) {
                            apiClient.uploadPhoto("N", file, new ResultCallback<UploadResult>() {
                                @Override
                                public void onSuccess(UploadResult e) {
                                }

                                @Override
                                public void onFail(int errorCode, String errorMessage) {
                                    AppLog.warn(errorMessage);
                                    ToastUtil.showToast(OtherUserInfoActivityK2.this,errorMessage);
                                }
                            });
                        }
                    }

                    dismissLoading();
                    break;
            }
        }


    }


    /**
     * Stops the player when the clip finishes.
     */
    MediaPlayer.OnCompletionListener memoCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            audioPlayer.stop();
        }
    };

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls the completion
     * listener, which stops the player.
     */
    final MediaPlayer.OnErrorListener memoErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int whatError, int extra) {

            return false;
        }
    };

    /**
     * Keeps isMemoPlaying and the sound icon's frame animation in step with the player. The casts
     * require the icon's background to be an AnimationDrawable.
     */
    AudioPlayer.Listener audioPlayerListener = new AudioPlayer.Listener() {
        @Override
        public void onPlayStart() {
            ((AnimationDrawable) ivMemosound.getBackground()).start();
            isMemoPlaying = true;
        }

        @Override
        public void onPlayEnd() {

        }

        @Override
        public void onPlayStop() {
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isMemoPlaying = false;
        }
    };

    /**
     * Local path of the memo clip: FileUtil.SOUND_DIR plus the last path segment of the memo URL.
     */
    private String memoSoundPath;

    private File memoSoundFile;

    /**
     * Toggles the memo clip. A playing clip is stopped. Otherwise a local copy is played if it
     * exists, and if not the clip is downloaded to that path and played when the download
     * finishes.
     */
    private void playMemoSound() {

        if (!StringUtil.isEmpty(userInfo.memoSound)) {
            // Takes the text after the last "/", so ".../voice/abc.mp3" gives "abc.mp3". With no
            // "/", lastIndexOf returns −1, the start becomes 0, and the whole string is used.
            String name = userInfo.memoSound.substring(userInfo.memoSound.lastIndexOf("/") + 1, userInfo.memoSound.length());
            memoSoundPath = FileUtil.SOUND_DIR + name;
            memoSoundFile = new File(memoSoundPath);
        }

        if (memoSoundFile != null) {
            // The listener is set on each tap before play or stop, so the start and stop callbacks
            // update this page.
            audioPlayer.setListener(audioPlayerListener);
            if (isMemoPlaying) {//正在播放时
                audioPlayer.stop();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    if (memoSoundFile.exists()) {
                        audioPlayer.play(memoSoundPath, memoCompletionListener, memoErrorListener);
                    } else {
                        // Only one download is attempted per activity. After a failure, later taps
                        // just show the failure toast.
                        if (!memoLoadFailed) {
                            final FileDownloader loader = new FileDownloader(userInfo.memoSound, new FileDownloader.Listener() {
                                @Override
                                public void onSuccess(String path) {
                                    audioPlayer.play(path, memoCompletionListener, memoErrorListener);
                                }

                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onFail(int error) {
                                    // Removes whatever was written at the save path, so the
                                    // exists() check will not pick it up on a later tap or visit.
                                    if (memoSoundFile != null && memoSoundFile.exists()) {
                                        memoSoundFile.delete();
                                    }
                                    memoLoadFailed = true;
                                    ToastUtil.showToast(OtherUserInfoActivityK2.this, "语音加载失败~");
                                }
                            }, true);
                            loader.setSavePath(memoSoundPath);
                            loader.start();

                        } else {
                            ToastUtil.showToast(this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception during play or download setup removes the local file and shows
                    // the same failure toast.
                    if (memoSoundFile != null && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtil.showToast(this, "语音加载失败~");
                }

            }
        }

    }


    /**
     * Updates only the relationship title and intimacy texts, from the gift bean carried by the
     * event. All other fields are left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefresh(UserInfoRefreshEvent refreshInfo) {
        //当前环境异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Events that arrive while the activity is finishing or already destroyed are dropped.
            // The check runs only on API 18 and up.
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (refreshInfo == null) {
            return;
        }

        SendGiftBean bean = refreshInfo.getGiftBean();
        if (bean != null) {
            if (!StringUtil.isEmpty(bean.friendlytitle)) {
                tvFriendtitle.setText("关系：“" + bean.friendlytitle + "”");
            }
            if (!StringUtil.isEmpty(bean.friendly)) {
                tvFriend.setText(",亲密度：“" + bean.friendly + "”");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NicknameChangeEvent nickname) {
        //当前环境异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (nickname == null) {
            return;
        }
        // userInfo.nickname is updated along with the label, so dialogs opened later, such as
        // greeting or memo name, use the new name.
        if (!StringUtil.isEmpty(nickname.getNickname())) {
            userInfo.nickname = nickname.getNickname();
            tv_name.setText(nickname.getNickname());
        }
    }

    /**
     * Both buttons dismiss the dialog. Only confirm goes on to blacklistUser.
     */
    void showBlacklistConfirm(String msg) {
        ConfirmDialog3 confirmDialog = new ConfirmDialog3(this, R.style.CustomDialog, msg, new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    blacklistUser();
                } else {
                    dialog.dismiss();
                }
            }
        });
        confirmDialog.setNegativeButton("取消").setPositiveButton("确认").setNegativeButtonColor("#9a9a9a").setPositiveButtonColor("#ffce21");
        confirmDialog.show();
    }

    void blacklistUser() {
        // On success, the block is posted as a BlacklistChangeEvent and isBlacklisted becomes
        // true, so the menu then offers "取消黑名单".
        relationApi.block(userid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new BlacklistChangeEvent(userid, true));
                isBlacklisted = true;
                ToastUtil.showToast(OtherUserInfoActivityK2.this,"拉黑成功~");
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

                if (errorCode == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast(OtherUserInfoActivityK2.this,"网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(OtherUserInfoActivityK2.this, errorMessage);
                }
            }
        });
    }

    /**
     * Set in initLayoutMetrics. contentTopInset comes from DisplayUtil's status bar height, not
     * from statusBarHeight. The two colours are the floating tab background (white) and the reset
     * background (transparent).
     */
    private int contentTopInset;
    private int viewPagerTopMargin;
    private int transparentColor;
    private int whiteColor;

    /**
     * Fragment order is the tab index: 0 info, 1 trends, 2 photos, 3 video. onPageSelected and the
     * bottom-of-scroll dispatch both rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PersonalInfoFragmentK2 personalInfoFragment;
    private PersonalTrendsFragment personalTrendsFragment;
    private PersonalPhotoFragment personalPhotoFragment;
    private PersonalVideoFragmentK2 personalVideoFragment;


    private CommonNavigatorAdapter navigatorAdapter;
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Updated in onPageSelected. The scroll listener reads it to decide which tab loads more.
     */
    private int currentPageIndex = 0;

    /**
     * Creates the four tab fragments in fixed order, attaches them to the pager and builds the
     * title strip from tabTitles. The info fragment receives userInfo as it is at that moment,
     * which may still be null on the first call from initView.
     */
    private void initTabs() {
        fragments.clear();
        tabTitles.clear();
        tabTitles.add("资料");
        tabTitles.add("动态");
        tabTitles.add("相册");
        tabTitles.add("视频");
        fragments.add(personalInfoFragment = PersonalInfoFragmentK2.newInstance(userid, userInfo));
        fragments.add(personalTrendsFragment = PersonalTrendsFragment.newInstance(userid));
        fragments.add(personalPhotoFragment = PersonalPhotoFragment.newInstance(userid));
        fragments.add(personalVideoFragment = PersonalVideoFragmentK2.newInstance(userid));

        pagerAdapter = new FragmentListAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page refreshes that tab's fragment and records its index for the
                // bottom-of-scroll dispatch.
                viewPager.setCurrentPage(position);
                if (position == 0) {
                    personalInfoFragment.refreshAdapter();
                } else if (position == 1) {
                    personalTrendsFragment.refreshAdapter();
                } else if (position == 2) {
                    personalPhotoFragment.refreshAdapter();
                } else if (position == 3) {
                    personalVideoFragment.refreshAdapter();
                }
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentPage(0);

        viewPager.setAdapter(new FragmentListAdapter<>(getSupportFragmentManager(), fragments));


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        // Reads tabTitles on every call, so after bindUserInfo rebuilds the list,
        // notifyDataSetChanged shows the new titles with counts.
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are 20sp with 15dp of side padding. Normal and selected colours are the
                // same, so only the scale (minimum 0.7) marks the selected tab.
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                ((ScaleTransitionPagerTitleView) titleView).setMinScale(0.7f);
                titleView.setPadding(DisplayUtil.dpToPx(OtherUserInfoActivityK2.this, 15), 0, DisplayUtil.dpToPx(OtherUserInfoActivityK2.this, 15), 0);
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(20);
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator is drawn under the titles.
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Keeps the title strip's selection in sync with pager swipes.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }


    /**
     * isFollow sets the state, and isSed decides whether a toast announces the change: true after
     * user requests, false for data redraws. For system users the button reads as ban or unban and
     * writes userInfo.status ("2" when following, "0" otherwise). For other users the button hides
     * once following and reappears when not.
     */
    private void updateFollowView(boolean isFollow, boolean isSed) {
        if (isFollow) {// 已关注
            isFollowing = true;
            if (UserSession.isSystemUser()) {
                tvFollow.setText("解禁该用户");
                userInfo.status = "2";
                if (isSed) {
                    ToastUtil.showToast("已禁用该用户");
                }
            } else {
                tvFollow.setText("已关注");
                if (isSed) {
                    ToastUtil.showToast("关注成功");
                }
                llFollow.setVisibility(View.GONE);
            }
            ivIconFollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setTextColor(getResources().getColor(R.color.square_text_true));
            // The gap between icon and label is 2dp in the followed style and 5dp in the
            // unfollowed style.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIconFollow.getLayoutParams();
            params.rightMargin = DisplayUtil.dpToPx(OtherUserInfoActivityK2.this, 2);
            ivIconFollow.setLayoutParams(params);
        } else {// 未关注
            isFollowing = false;
            if (UserSession.isSystemUser()) {
                tvFollow.setText("封禁该用户");
                userInfo.status = "0";
                if (isSed) {
                    ToastUtil.showToast("已解禁该用户");
                }
            } else {
                if (isSed) {
                    ToastUtil.showToast("取消关注~");
                }
                tvFollow.setText("关注");
                llFollow.setVisibility(View.VISIBLE);
            }
            ivIconFollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_video_follow);
            tvFollow.setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIconFollow.getLayoutParams();
            params.rightMargin = DisplayUtil.dpToPx(OtherUserInfoActivityK2.this, 5);
            ivIconFollow.setLayoutParams(params);
        }
    }


    /**
     * Sizes both status-bar spacer views to the status bar height and derives the scroll offsets.
     * For example, with a 50px status bar at density 2, suspensionTop = 50 + 90 = 140 and
     * scrollThreshold = 50 + 720 = 770.
     */
    private void initLayoutMetrics() {
        contentTopInset = DisplayUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        layoutParams1.height = contentTopInset;
        top_view.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) temp_top_view.getLayoutParams();
        layoutParams2.height = contentTopInset;
        temp_top_view.setLayoutParams(layoutParams2);

        viewPagerTopMargin = DisplayUtil.dpToPx(OtherUserInfoActivityK2.this, 40);
        suspensionTop = contentTopInset + DisplayUtil.dpToPx(OtherUserInfoActivityK2.this, 45);
        scrollThreshold = contentTopInset + DisplayUtil.dpToPx(OtherUserInfoActivityK2.this, 360);
        transparentColor = Color.parseColor("#00000000");
        whiteColor = Color.parseColor("#ffffff");
    }

    /**
     * Creates and fills one banner page. The banner gets holders through the factory passed in
     * bindUserInfo, and each holder keeps its three image views between createView and bindView.
     */
    public final class HeadBannerHolder implements BannerHolder<UserHeadphoBean> {

        private ImageView bannerImage;
        private ImageView recordPreview;
        private ImageView coverImage;

        @Override
        public View createView(Context context) {
            View headbannerview = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            bannerImage = headbannerview.findViewById(R.id.normal_banner_image);
            recordPreview = headbannerview.findViewById(R.id.record_preview);
            coverImage = headbannerview.findViewById(R.id.cover);
            return headbannerview;
        }

        @Override
        public void bindView(Context context, final int index, final UserHeadphoBean item) {
            bannerImage.setVisibility(View.GONE);
            recordPreview.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(item.getHeadpho())) {
                // The cover's tag records the URL last loaded. A null tag loads the URL and stores
                // it, a different tag is cleared and the new URL loaded, and the same URL skips
                // reloading. The current drawable serves as the placeholder while loading.
                if (coverImage.getTag() == null) {
                    Glide.with(context).load(item.getHeadpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(coverImage.getDrawable()).into(coverImage);
                    coverImage.setTag(item.getHeadpho());
                } else if (!coverImage.getTag().equals(item.getHeadpho())) {
                    coverImage.setTag(null);
                    Glide.with(context).load(item.getHeadpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(coverImage.getDrawable()).into(coverImage);
                }
            } else {
                // Items with no URL show the default head image.
                Glide.with(context).load(R.drawable.head_default).asBitmap().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(coverImage);
            }

            // Video items get a preview button that opens the video preview. Other items open the
            // photo preview when the cover is tapped.
            if (item.isIsvideo()) {
                recordPreview.setVisibility(View.VISIBLE);
                recordPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPreviewLauncher.openVideoPreview(OtherUserInfoActivityK2.this, item.getVideourl(), item.getHeadpho());
                    }
                });
            } else {
                recordPreview.setVisibility(View.GONE);
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The URL list is built from headBannerItems at click time, so it reflects
                        // the latest bindUserInfo. index is this page's position in that list.
                        List<String> imagurlList = new ArrayList<>();
                        for (UserHeadphoBean bean : headBannerItems) {
                            imagurlList.add(bean.getHeadpho());
                        }
                        PhotoPreviewLauncher.openPhotoPreview(OtherUserInfoActivityK2.this, imagurlList, index);

                    }
                });
            }

        }
    }

}
