/*
 * Hosts the home screen's tabbed pages along with an ID search bar, an optional web ad banner and
 * a floating-window permission notice. The tabs come from the nearlist in the SysParamBean passed
 * through newInstance. lazyInitView turns each entry into a PartyFragment or RecommendFragment
 * page, and adds a title strip when there is more than one entry. The ad page is loaded only once
 * the permission notice is resolved (noticeHandled). After that, its visibility follows page-load
 * results, the close button, a three-second auto-hide after pager touches, and EventBus events.
 * EventBus stays registered from onCreate to onDestroy, so handlers check viewCreated before
 * touching views that are unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLog;
import unnamed.VideoCallLauncher;
import unnamed.KeyboardUtil;
import unnamed.BaseHttpClient;
import unnamed.DeepLinkRouter;
import unnamed.ResultCallback;
import unnamed.ActivityLauncher;
import unnamed.FragmentListAdapter;
import unnamed.HideMainAdWebEvent;
import unnamed.HideSearchBoxEvent;
import unnamed.VisibleToUserEvent;
import unnamed.UserSession;
import unnamed.AccessModel;
import unnamed.DisplayUtil;
import unnamed.FloatPermissionChecker;
import unnamed.FloatPermissionSettings;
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

public class MainFragmentK2 extends MichatBaseFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the SysParamBean, not a title string.
     */
    public static final String TITLE_KEY = "title";
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    @BindView(R.id.cool_layout)
    public CoordinatorLayout cool_layout;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator mainMagicIndicator;
    @BindView(R.id.img_simulate_video_call)
    public ImageView img_simulate_video_call;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields must not be used, which is why handlers check viewCreated.
     */
    Unbinder unbinder;

    @BindView(R.id.notice_layout)
    public RelativeLayout notice_layout;
    @BindView(R.id.goto_setting)
    public RoundButton gotoSetting;
    @BindView(R.id.tv_persionhint)
    public TextView tvPersionhint;

    @BindView(R.id.wv_ad)
    public WebView wvAd;

    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.iv_rank) // 排行榜
    public ImageView iv_rank;
    @BindView(R.id.iv_square) // 广场
    public ImageView iv_square;

    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;

    /**
     * Main ad URL from the first nearlist entry, kept so later triggers can load it once the
     * notice is handled.
     */
    private String adurl;
    FragmentListAdapter pagerAdapter;
    private String searchKeyword;

    private String mTitle = "DefaultValue";

    /**
     * Set by the ad WebView's error callback and reset by every loadAdPage; it keeps
     * onPageFinished from showing a banner whose page failed.
     */
    boolean adLoadFailed = false;
    /**
     * Becomes true once the floating-permission notice is hidden, by any path; every loadAdPage
     * call in this class runs only after this is true.
     */
    boolean noticeHandled = false;
    /**
     * True when the first nearlist entry gives a non-zero adheight; later ad loads from clicks and
     * visibility events are gated on it.
     */
    boolean hasAdBanner = false;
    /**
     * Tracks whether the view exists: set in onViewCreated and cleared in onDestroyView. Event
     * handlers and WebView callbacks check it before touching bound views.
     */
    boolean viewCreated = false;
    private int statusBarHeight = 0;
    private int currentPage = 0;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Tab keys kept parallel to titleList; filled only when there are two or more tabs, and
     * reported to Analytics together with the selected index.
     */
    private List<String> keyList = new ArrayList<>();
    List<SysParamBean.NearlistBean> nearList = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();

    AccessModel userInfoModel = new AccessModel(); // 搜索对方信息

    /**
     * Packs the tab configuration and status-bar height into the arguments, and initView reads
     * both back. The fragment must therefore be created here, or getArguments() returns null.
     */
    public static MainFragmentK2 newInstance(SysParamBean sysParamBean, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParamBean);
        args.putInt("STATUS_HIGH", statusBarHeight);

        MainFragmentK2 fragment = new MainFragmentK2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_k2;
    }

    @Override
    protected void initView() {
        // Any exception from the permission check is swallowed so the rest of view setup still
        // runs; the noticeHandled value it leaves decides whether lazyInitView loads the ad at
        // once.
        try {
            checkNoticePermission();
        } catch (Exception e) {
        }
        sysParam = getArguments().getParcelable(TITLE_KEY);
        nearList = sysParam.nearlist;
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        // The status background view gets exactly the status bar's height, e.g. 72 px in gives a
        // full-width view 72 px tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        // The simulated-call entry is made visible only for sex code "2" with state 1, but the
        // click listener is attached either way.
        if (UserSession.getUserSex().equals("2") && UserSession.getSimulateVideoCallState() == 1) {
            img_simulate_video_call.setVisibility(View.VISIBLE);
        }
        img_simulate_video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCallLauncher.start(getActivity());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyInitView() {
        if (UserSession.getUserSex().equals("2")) {
            etSearch.setHint("请输入男神的ID号");
        } else {
            etSearch.setHint("请输入女神的ID号");
        }

        // With two or more entries, each one yields a title, a key and a page, and the title strip
        // is shown. A single entry yields only a page, so titleList and keyList stay empty and the
        // strip is never set up. A key of "web" selects PartyFragment; anything else selects
        // RecommendFragment.
        if (nearList != null) {
            if (nearList.size() != 0 && nearList.size() > 1) {
                for (int i = 0; i < nearList.size(); i++) {
                    titleList.add(nearList.get(i).title);
                    keyList.add(nearList.get(i).key);
                    if (nearList.get(i).key.equals("web")) {
                        fragmentList.add(PartyFragment.newInstance(nearList.get(i)));
                    } else {
                        fragmentList.add(RecommendFragment.newInstance(nearList.get(i)));
                    }
                }
                mainMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (nearList.size() == 1) {
                if (nearList.get(0).key.equals("web")) {
                    fragmentList.add(PartyFragment.newInstance(nearList.get(0)));
                } else {
                    fragmentList.add(RecommendFragment.newInstance(nearList.get(0)));
                }
            }

            // Banner height comes from the first entry's adheight, parsed as an integer dp value
            // and converted to pixels. A value of "0" or an empty nearlist hides the banner area,
            // while a null nearlist skips this block entirely.
            if (nearList.size() != 0 && Integer.valueOf(nearList.get(0).adheight) != 0) {
                hasAdBanner = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dpToPx(getActivity(), Integer.valueOf(nearList.get(0).adheight)));
                wvAd.setLayoutParams(params);
                adurl = nearList.get(0).mainadurl;
                // While the permission notice is still showing, loading waits until goto_setting
                // or tv_persionhint dismisses it, or a "first" VisibleToUserEvent arrives after
                // that.
                if (noticeHandled) {
                    loadAdPage(adurl);
                }
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing applies app-wide through MiChatApplication.mainAdClosed. It also
                        // stops the random hide/show events and any pending auto-hide, so nothing
                        // in this fragment shows the banner again.
                        MiChatApplication.mainAdClosed = true;
                        rlAd.setVisibility(View.GONE);
                        randomAdAllowed = false;
                        autoHideTimer.cancelHide();
                    }
                });
            } else {
                hasAdBanner = false;
                rlAd.setVisibility(View.GONE);
            }
        }

        etSearch.clearFocus();
        etSearch.setOnClickListener(this);
        iv_rank.setOnClickListener(this);
        iv_square.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        gotoSetting.setOnClickListener(this);
        tvPersionhint.setOnClickListener(this);
        // Phone input type brings up a numeric keypad, matching the ID-number hint.
        etSearch.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action hides the IME and searches whatever is typed; unlike
                // the tv_search button, this path does not check for empty text first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchKeyword = etSearch.getText().toString();
                    searchUser(searchKeyword);
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter pages over the same fragmentList built above, so an empty nearlist leaves
        // the pager with no pages.
        pagerAdapter = new FragmentListAdapter<>(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection reports the whole key list plus the new index; with a single tab,
                // keyList is empty.
                currentPage = position;
                Analytics.getInstance().onTabSelected(keyList, currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every finger release restarts the three-second countdown, so the banner hides 3
                // s after the last pager touch unless the user closed it. Returning false leaves
                // swipe handling to the pager.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!MiChatApplication.mainAdClosed) {
                            autoHideTimer.scheduleHide();
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });
        // Reports the first tab at startup, since the page-change listener is not called for the
        // initial page.
        Analytics.getInstance().onTabSelected(keyList, 0);
    }

    private void initMagicIndicator() {
        // Adjust mode spreads the titles evenly across the indicator width; tapping a title
        // switches the pager to that page.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F65064"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator shape is drawn, so the selection is shown only by the title colour
                // transition.
                return null;
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the title strip's scroll position and selection in step with the pager.
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }


    /**
     * Created along with the fragment, so its Handler is tied to the looper of the thread that
     * constructs the fragment.
     */
    AutoHideTimer autoHideTimer = new AutoHideTimer();

    /**
     * Decides whether the floating-window notice shows. In app-check mode ("1") it is always
     * hidden and randomAdAllowed is left unchanged. Otherwise rollAdGate runs first: a hit hides
     * the notice without checking the permission, and a miss shows the notice only when
     * FloatPermissionChecker reports the permission missing. Every branch that hides the notice
     * sets noticeHandled to true.
     */
    public void checkNoticePermission() {
        if (MiChatApplication.isappcheck.equals("1")) {
            notice_layout.setVisibility(View.GONE);
            noticeHandled = true;
        } else {
            randomAdAllowed = rollAdGate();
            if (randomAdAllowed) {
                // 随机命中广告开关，于是我们不再弹出后台权限窗口
                notice_layout.setVisibility(View.GONE);
                noticeHandled = true;
            } else {
                // The link markup only styles the trailing help text; the tap itself is handled by
                // tvPersionhint's click listener, which opens helps_url.
                String location = "<a href=\"\" style=\"color:#333333;font-size:12px;text-decoration:none\">去查看帮助 &gt;&gt;</a>";
                tvPersionhint.setText(Html.fromHtml("悬浮窗权限没有开启，后台无法正常显示新消息!<br>不知道怎么开启，" + location));
                if (FloatPermissionChecker.getInstance().checkPermission(MiChatApplication.getAppContext())) {
                    notice_layout.setVisibility(View.GONE);
                    noticeHandled = true;
                } else {
                    notice_layout.setVisibility(View.VISIBLE);
                    noticeHandled = false;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HideSearchBoxEvent hideSearchBoxEvent) {
        // On API 18 and above, events reaching a detached or hidden fragment are dropped; on older
        // versions only the later checks apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        // viewCreated guards the bound llSearch, because the fragment stays registered after its
        // view is destroyed.
        if (hideSearchBoxEvent != null && viewCreated && llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (isVisibleToUserEvent != null && viewCreated) {
            // Position "first" restores normal caching and reloads the ad, but only once the
            // notice is handled, and the reload also needs a configured banner. Any other position
            // switches the ad WebView to cache-only loading.
            if (isVisibleToUserEvent.getPosition().equals("first")) {
                if (noticeHandled) {
                    wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    if (hasAdBanner) {
                        loadAdPage(adurl);
                    }
                }
            } else {
                wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
    }

    /**
     * 搜索用户
     *
     * @param usernum
     */
    private void searchUser(String usernum) {
        // Looks up a user by the typed number, requesting every optional header section ("Y"). On
        // success it opens the profile with source "search"; on failure it shows a toast.
        OtherUserInfoReqParam otherUserInfoBean = new OtherUserInfoReqParam();
        otherUserInfoBean.usernum = usernum;
        otherUserInfoBean.getgiftheader = "Y";
        otherUserInfoBean.gethonorheader = "Y";
        otherUserInfoBean.getphotoheader = "Y";
        otherUserInfoBean.gettrendheader = "Y";
        otherUserInfoBean.getevalheader = "Y";
        userInfoModel.getOtherUserInfo(otherUserInfoBean, new ResultCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                ActivityLauncher.openOtherUserInfo("search", getContext(), data);
            }

            @Override
            public void onFail(int err, String errMsg) {
                // Network failures get a fixed message; other errors show the server's own text.
                if (err == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast(getActivity(), "网络请求失败，请检查网络");
                } else {
                    ToastUtil.showToast(getActivity(), errMsg);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before calling super, so code the base class runs during this call already sees the
        // view as created.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than only while its view exists, so
        // handlers must check viewCreated; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view returned by super.onCreateView.
        unbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views must not be touched; clearing viewCreated right after makes
        // pending events and WebView callbacks skip them.
        unbinder.unbind();
        viewCreated = false;
        AppLog.info("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The first tap clears the text; a tap on an already empty field hides the keyboard
            // and collapses the whole search bar.
            case R.id.iv_clean:
                if (!StringUtil.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.et_search:
                etSearch.requestFocus();
                KeyboardUtil.showKeyboard(etSearch);
                break;
            case R.id.tv_search:
                searchKeyword = etSearch.getText().toString();
                if (!StringUtil.isEmpty(searchKeyword)) {
                    searchUser(searchKeyword);
                } else {
                    ToastUtil.showToast(getActivity(), "请输入您要查询的用户~");
                }
                break;
            // Opening the settings counts as handling the notice: the notice is dismissed and the
            // deferred ad load starts.
            case R.id.goto_setting:
                FloatPermissionSettings.openSettings(getContext());
                notice_layout.setVisibility(View.GONE);
                noticeHandled = true;
                if (hasAdBanner) {
                    loadAdPage(adurl);
                }
                break;
            case R.id.tv_persionhint:
                // The help link comes from the helps_url preference and is skipped when empty;
                // either way the notice is dismissed and the ad loads, as with goto_setting.
                String helpsLink = new PrefStore(PrefStore.DEFAULT_NAME).getString("helps_url", "");
                if (!StringUtil.isEmpty(helpsLink)) {
                    DeepLinkRouter.route(helpsLink, getContext());
                }
                notice_layout.setVisibility(View.GONE);
                noticeHandled = true;
                if (hasAdBanner) {
                    loadAdPage(adurl);
                }
                break;
            case R.id.iv_rank: {
                ActivityLauncher.openRankDefault(getContext());
                // 进入排行榜
                break;
            }
            case R.id.iv_square: {
                ActivityLauncher.openSquare(getContext());
                break;
            }
        }
    }



    // 随机广告开关，rand > 300 时出现
    private boolean randomAdAllowed = false;
    /**
     * Returns true for roughly 78% of calls. Math.random() in [0, 1) maps to n in 100..999, and n
     * > 300 needs a random value of about 0.2233 or more. E.g. 0.25 gives (2.25 + 1) × 100 = 325,
     * so true; 0.2 gives 280, so false.
     */
    public boolean rollAdGate() {
        //  广告随机命中因子
        int n = (int) ((Math.random() * 9 + 1) * 100);
        AppLog.info("------------------" + n);
        return n > 300;
    }

    long debounceMillis = 800L;
    /**
     * True while the banner is hidden by hideAdBanner, whether from an event or the auto-hide
     * timer; a later show event acts only when this is set.
     */
    boolean adHiddenByEvent = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HideMainAdWebEvent hideMainAdWebEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            // Events act only when the random gate let the ad through and the view exists. Hiding
            // twice is skipped, and show only undoes an earlier hide; exceptions are printed and
            // ignored.
            if (randomAdAllowed && viewCreated) {
                if (hideMainAdWebEvent.isHide()) {
                    if (adHiddenByEvent) {
                        // 广告已隐藏
                    } else {
                        hideAdBanner();
                    }
                } else {
                    if (adHiddenByEvent) {
                        showAdBanner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdBanner() {
        adHiddenByEvent = false;
        rlAd.setVisibility(View.VISIBLE);
    }

    private void hideAdBanner() {
        adHiddenByEvent = true;
        rlAd.setVisibility(View.GONE);
    }

    /**
     * Delays hiding the banner: the pending Runnable posts MSG_HIDE_AD to the handler, which then
     * calls hideAdBanner on the handler's thread.
     */
    public class AutoHideTimer {
        public static final int MSG_HIDE_AD = 1;

        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_HIDE_AD).sendToTarget();
            }
        };
        private TimerHandler handler = new TimerHandler();

        /**
         * Removing before posting means repeated calls restart the 3000 ms countdown instead of
         * stacking hides; resetHide does the same.
         */
        public void scheduleHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000L);
        }

        public void cancelHide() {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
        }

        public void resetHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000L);
        }

        public class TimerHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE_AD:
                        // rlAd may be null once the views are unbound, in which case the hide is
                        // skipped.
                        if (rlAd != null) {
                            hideAdBanner();
                        }
                        break;
                }
            }
        }

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdPage(String adurl) {
        adLoadFailed = false;
        Map<String, String> headers = BaseHttpClient.sessionHeaders(adurl);

        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.loadUrl(adurl, headers);
        wvAd.setVisibility(View.VISIBLE);

        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links reload in the same view with headers computed for that URL,
                // and other schemes go to DeepLinkRouter instead of the WebView. If wvAd is gone,
                // returning false lets the WebView handle the link itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (wvAd != null) {
                        wvAd.loadUrl(url, BaseHttpClient.sessionHeaders(url));
                        return true;
                    }
                } else {
                    DeepLinkRouter.route(url, getContext());
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback form is called only on API 23+, and for any failing resource, not
                // just the main page. The flag it sets keeps the onPageFinished that follows from
                // showing the banner.
                adLoadFailed = true;
                if (rlAd != null && viewCreated) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (rlAd != null && viewCreated) {
                    // Shown only when the user has not closed ads app-wide and no error was
                    // reported since loadAdPage reset the flag.
                    if (MiChatApplication.mainAdClosed || adLoadFailed) {
                        rlAd.setVisibility(View.GONE);
                    } else {
                        rlAd.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });
    }

}
