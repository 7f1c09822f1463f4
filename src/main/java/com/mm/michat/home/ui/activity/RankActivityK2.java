/*
 * Shows a ranking screen whose pages come from the rank menu list in the stored system parameters.
 * Each menu entry gets one content fragment in a ViewPager, and a tab indicator appears only when
 * there are two or more entries. initView does the setup in this order: status bar spacer,
 * EventBus registration, intent extras, help icon, menu parsing, fragment building, the optional
 * ad WebView, then the pager adapter and the first page. The ad banner takes its height and URL
 * from the first menu entry, and the WebViewClient callbacks decide its visibility together with
 * adAllowed, adLoadFailed and the app-wide rankAdClosed flag. Page changes are posted over
 * EventBus, and other code reads the current page through getCurrentPage.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.LoveRankContentFragmentK2;
import com.mm.michat.home.ui.fragment.RankContentFragmentK2;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.BaseHttpClient;
import unnamed.DeepLinkRouter;
import unnamed.TabPagerAdapter;
import unnamed.FragmentListAdapter;
import unnamed.VisibleToUserEvent;
import unnamed.RankUpdateEvent;
import unnamed.PrefNames;
import unnamed.DisplayUtil;
import unnamed.StatusBarUtil;
import unnamed.PrefStore;
import unnamed.StringUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankActivityK2 extends MichatBaseActivity {

   

    /**
     * Log tag taken from the runtime class name, used by the WebView error callbacks.
     */
    private String TAG = getClass().getSimpleName();

    public static final String ARG_TITLE = "title";
    private AbsoluteSizeSpan titleSizeSpan;
    private ForegroundColorSpan titleColorSpan;
    private String mTitle = "DefaultValue";
    Unbinder unbinder;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.rank_magic_indicator)
    public ScrollIndicatorView rank_magic_indicator;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.iv_rankexplain)
    public ImageView ivRankexplain;
    private List<View> viewList = new ArrayList<>();
    private String adurl;
    private int selectedPosition = 0;
    ImageView backButton;


    boolean hasAdContent = false;
    boolean useCachedParams = false;


    //持有的数据
    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabTypes = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Menu entries from sysParam.rankmenu; list index i matches page i in the ViewPager and tab i
     * in the indicator.
     */
    List<SysParamBean.MenuBean> rankMenus = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();

    /**
     * Page opened first, resolved from the mainTabName extra; stays 0 when no menu type matches.
     */
    int initialTabIndex = 0;


    String mainTabName = "";
    String subTabName = "";
    public RankActivityK2() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page by simple class name; it is paired with onPageEnd in onPause so each
        // visible span is counted once.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the EventBus subscriber does not outlive the
        // activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.rank_activity_k2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Linear search over rankMenus for the first entry whose type equals name, giving its index. A
     * null name never matches, and no match gives 0. An exception, such as a null type, is printed
     * and also gives 0. Example: menus typed charm, love with name "love" gives 1, and name "rich"
     * gives 0.
     */
    int findTabIndex(String name) {
        int i = 0;
        try {
            for (i = 0; i < rankMenus.size(); i++) {
                if (rankMenus.get(i).type.equals(name)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests a status bar with light content, passing false to StatusBarUtil.
        StatusBarUtil.setStatusBarLight(this,false);

    }

    @Override
    protected void initView() {
        //做安卓版本适配
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API levels above JELLY_BEAN_MR2, ll_top is sized to the screen width and the
            // system status bar height so that content starts below the status bar. If the dimen
            // is not found, resourceId is 0 and the spacer height stays 0.
            int statusHeight = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
            LinearLayout ll_top = (LinearLayout) findViewById(R.id.ll_top);
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            int width=display.getWidth();         //屏幕分辩率宽
            int height=statusHeight; //状态栏高度
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,height);
            ll_top.setLayoutParams(layoutParams);

        }
        // Registration here makes onEventBus receive VisibleToUserEvent on the main thread until
        // onDestroy.
        EventBus.getDefault().register(this);
        Intent i = getIntent();
         // Both extras may be null. mainTabName picks the first page, and subTabName is passed to
         // every fragment created below.
         mainTabName = i.getStringExtra("mainTabName");
         subTabName = i.getStringExtra("subTabName");
        initBackButton();
        PrefStore sp = new PrefStore(PrefStore.DEFAULT_NAME);
        // A non-empty ranking_help value shows the help icon, and a click routes that value
        // through DeepLinkRouter. Otherwise the icon is removed from layout.
        final String rankingHelp = sp.getString("ranking_help");
        if (!StringUtil.isEmpty(rankingHelp)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.route(rankingHelp,RankActivityK2.this);
                }
            });

        } else {
            ivRankexplain.setVisibility(View.GONE);
        }


        // useCachedParams is false in this class, so sysParam is rebuilt from the string stored
        // under AppConstants.Keys.SYS_PARAM in the system parameter preferences.
        if (!useCachedParams) {
            sysParam = SysParamBean.paseSysPamData(
                    new PrefStore(PrefNames.SYS_PARAM_PREF).getString(AppConstants.Keys.SYS_PARAM, "")
            );
        }

        if (sysParam != null) {
            // The lists are cleared before refilling so that a repeated initView does not add the
            // same tabs or fragments twice.
            tabTitles.clear();
            tabTypes.clear();
            fragmentList.clear();

            if (sysParam.rankmenu == null) {
                // With no rank menu the method returns here, so the pager gets no adapter and no
                // initial page.
                return;
            }

            rankMenus = sysParam.rankmenu;
            initialTabIndex = findTabIndex(mainTabName);

            // Two or more entries each get a tab title, a type and a fragment, in menu order. The
            // love type gets LoveRankContentFragmentK2 and every other type gets
            // RankContentFragmentK2.
            if (rankMenus.size() != 0 && rankMenus.size() > 1) {

                for (SysParamBean.MenuBean item : rankMenus) {
                    tabTitles.add(item.titlename);
                    tabTypes.add(item.type);
                    //这里做拦截  如果是情侣排行榜使用LoveRankContentFragmentK2
                    if (item.type.equals("love")) {
                        fragmentList.add(LoveRankContentFragmentK2.newInstance(item,subTabName));
                    } else {
                        fragmentList.add(RankContentFragmentK2.newInstance(item,subTabName));
                    }

                }
                // initIndicator runs only after fragmentList and tabTitles are complete, because
                // TabPagerAdapter is built from both lists.
                rank_magic_indicator.setVisibility(View.VISIBLE);
                initIndicator();

            } else if (rankMenus.size() == 1) {
                // A single entry gets no tabs; its one fragment fills the pager. An empty list
                // adds no fragment and leaves the indicator visibility as it was.
                rank_magic_indicator.setVisibility(View.GONE);
                //这里做拦截  如果是情侣排行榜使用LoveRankContentFragmentK2
                if (rankMenus.get(0).type.equals("love")) {
                    fragmentList.add(LoveRankContentFragmentK2.newInstance(rankMenus.get(0),subTabName));
                }else {
                    fragmentList.add(RankContentFragmentK2.newInstance(rankMenus.get(0),subTabName));
                }
            }


            //加载
            if (rankMenus.size() != 0 && (Integer.valueOf(rankMenus.get(0).adheight)) != 0) {
                hasAdContent = true;
                // adAllowed lets the WebViewClient callbacks change rlAd. It is set only in this
                // branch.
                adAllowed = true;
                RelativeLayout.LayoutParams webvp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, (Integer.valueOf(rankMenus.get(0).adheight))));
                wvAd.setLayoutParams(webvp2);
                adurl = rankMenus.get(0).adurl;
                loadAdPage(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rankAdClosed is a static application field, so once the ad is closed,
                        // onPageFinished keeps the banner hidden for later loads while the process
                        // lives.
                        MiChatApplication.rankAdClosed = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });
            } else {
                hasAdContent = false;
                rlAd.setVisibility(View.GONE);
            }
        }


        // The offscreen limit equals the page count, so every rank page stays alive instead of
        // being rebuilt when the user swipes away and back.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragmentListAdapter<>(getSupportFragmentManager(), fragmentList));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // The event carries only the string update_select_index, not the position.
                // Subscribers learn the new page through getCurrentPage.
                EventBus.getDefault().post(new RankUpdateEvent("update_select_index"));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is set after the adapter and listener are attached, so a nonzero initialTabIndex
        // also goes through onPageSelected and posts the update event.
        viewPager.setCurrentItem(initialTabIndex);


        titleSizeSpan = new AbsoluteSizeSpan(24, true);
        titleColorSpan = new ForegroundColorSpan(Color.parseColor("#FD78E5"));

    }

    /**
     * Binds the layout_back image, which closes the screen.
     */
    void initBackButton() {
        backButton = (ImageView) findViewById(R.id.layout_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    private void initIndicator() {
        // Tab widths are split automatically across the indicator.
        rank_magic_indicator.setSplitAuto(true);
        rank_magic_indicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
                // The tab text turns bold once selectPercent reaches 0.9. For example, 0.5 during
                // a swipe keeps the regular face, and 0.95 makes it bold.
                TextView textView = getTextView(view, position);
                if (0f <= selectPercent && selectPercent < (float) 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    //选中时字体加粗
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }.setColor(Color.parseColor("#F65064"), Color.parseColor("#ffffff")).setSize(16.0f, 16.0f));
        // Links the indicator to the same viewPager, so tab taps and swipes stay in step. The
        // listener above also sets the two tab colors and a 16 text size for both states.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(rank_magic_indicator, viewPager);

        indicatorViewPager.setAdapter(new TabPagerAdapter(this,getSupportFragmentManager(),fragmentList,tabTitles));
    }

    @Override
    protected void initData() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
            }
        }
    }


    public void loadAdPage(String url) {
        // The failure flag is reset before each load, so an error from an earlier page does not
        // hide a new ad.
        adLoadFailed = false;
        // Session headers are computed for this URL and sent with the first load. Each followed
        // http(s) link gets its own headers.
        final Map<String, String> headers = BaseHttpClient.sessionHeaders(url);
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true); // 开启
            wvAd.getSettings().setUseWideViewPort(true);//当加载的网页需要重新计算网页宽度时通常使用该方法。
            wvAd.getSettings().setLoadWithOverviewMode(true);//布局排版重新设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, HTTP resources are never loaded inside an HTTPS ad page.
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.loadUrl(url, headers);
        wvAd.setVisibility(View.VISIBLE);
        //重写WebViewClient
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                // Non-http(s) links are handed to DeepLinkRouter. http(s) links are reloaded in
                // wvAd with fresh session headers. Both return true, so the WebView never
                // navigates on its own.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    handled = true;
                    DeepLinkRouter.route(url, RankActivityK2.this);
                } else {
                    if (wvAd != null) {
                        handled = true;
                        wvAd.loadUrl(url, BaseHttpClient.sessionHeaders(url));
                    }
                }

                return handled;

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The failure is recorded so that a later onPageFinished for the same load keeps
                // the banner hidden.
                adLoadFailed = true;
                Log.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd != null && adAllowed) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The banner becomes visible only when ads are allowed, the user has not closed
                // it, and no load error was reported.
                if (rlAd != null && adAllowed) {
                    //如果广告加载失败 或者 用户关闭了广告页
                    if (MiChatApplication.rankAdClosed || adLoadFailed) {
                        rlAd.setVisibility(View.GONE);
                    } else {
                        rlAd.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(TAG, "onReceivedSslError error =  desrc = " + error.toString());
            }

        });
    }
    /**
     * Set only when the first menu entry has a nonzero ad height. It guards every visibility
     * change the WebViewClient makes to rlAd.
     */
    boolean adAllowed = false;
    boolean adLoadFailed = false;
    /**
     * Gives the pager's current index, or 0 if the pager is not bound.
     */
    public int getCurrentPage() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();

        } else {
            return 0;
        }
    }

    /** A RankContentFragmentK1 page reports the sub menu type it shows; it becomes subTabName. */
    public void selectSubTab(String subType) {
        // subTabName is read only in initView when the fragments are built, so a later call
        // changes only this stored value.
        subTabName = subType;
    }
}
