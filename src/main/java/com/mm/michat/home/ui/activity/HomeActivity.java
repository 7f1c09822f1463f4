/*
 * Runs the app's home screen: initView builds one equal-width tab per name in TAB_NAMES and
 * selects the first, initData fetches the system parameters, and selectTab switches pages. Each
 * page is a fragment in fl_content, tagged with its tab name, created on its first selection and
 * afterwards only shown or hidden, so it keeps its state. currentTab holds the tag of the page on
 * show, and selectTab, the parameter callback and getCurrentTab all read it. A push payload in the
 * starting intent or a later one is routed once the tab bar is built.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.AccessModel;
import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.JsonUtils;
import unnamed.PrefNames;
import unnamed.PrefStore;
import unnamed.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import unnamed.LiveToMainTabEvent;
import unnamed.RefreshDataEvent;
import unnamed.VisibleToUserEvent;

/**
 * The app's home: a tab bar over the top-level pages. Each tab is known by the name that the
 * pages read in their events ("first", "shortvideo", "trends", "live", "videochat", "me").
 */
public class HomeActivity extends MichatBaseActivity {

    /**
     * Read by index together with TAB_TITLES, so both arrays must keep the same length and order;
     * each name is also its page's fragment tag and the payload of the tab events.
     */
    public static final String[] TAB_NAMES = {"first", "shortvideo", "trends", "live", "videochat", "me"};
    private static final String[] TAB_TITLES = {"首页", "小视频", "动态", "直播", "视频聊", "我的"};

    private LinearLayout llTabbar;
    /**
     * Null before the first selectTab and while initData rebuilds the first tab; otherwise the tag
     * of the selected tab, even when createTab gave no page for it.
     */
    private String currentTab;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        llTabbar = findViewById(R.id.ll_tabbar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final String name = TAB_NAMES[i];
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setTag(name);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> selectTab(name));
            // Width 0 with weight 1 gives the tabs equal shares of the bar's width.
            llTabbar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Making "first" the current tab here is what lets initData's callback know it must build
        // that page once the parameters arrive.
        selectTab(TAB_NAMES[0]);
        openPush(getIntent());
    }

    /** A push opened the app (PushRegistrar.goToHomeFromPush): the page its payload names opens over home. */
    private void openPush(android.content.Intent intent) {
        com.mm.michat.impush.PushBean pushBean = intent.getParcelableExtra(unnamed.PushRegistrar.PUSH_BEAN_KEY);
        if (pushBean != null) {
            unnamed.DeepLinkRouter.route(pushBean.url, this);
        }
    }

    /** Home is single-task: a push that comes while it is open arrives here. */
    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // first started home.
        setIntent(intent);
        openPush(intent);
    }

    /**
     * Fetches the system parameters and keeps their JSON, and the settings that come with them,
     * where the screens read them.
     */
    @Override
    protected void initData() {
        new AccessModel().getSysParam(new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    // Stored before the first tab is rebuilt, because createFirstTab reads the
                    // parameters back from this same store.
                    new PrefStore(PrefNames.SYS_PARAM_PREF).putString(AppConstants.Keys.SYS_PARAM, json);
                    keepSettings(JsonUtils.fromJson(json, JsonObject.class));
                    // The "first" tab is made from these parameters: if it could not be made before, now it is.
                    if ("first".equals(currentTab) && getSupportFragmentManager().findFragmentByTag("first") == null) {
                        // Clearing currentTab keeps selectTab from treating "first" as a repeat
                        // tap, which would only post a refresh; with no page to leave, it just
                        // adds the new page.
                        currentTab = null;
                        selectTab("first");
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The parameters kept from an earlier run stay in use.
                AppLog.warn("sys param: " + code + " " + message);
            }
        });
    }

    /** Puts the server's settings that come with the system parameters where the screens read them. */
    private static void keepSettings(JsonObject param) {
        // Each of these fields keeps its present value when the server sends no such key or a JSON
        // null; the string settings below fall back to "" instead, so an absent key overwrites any
        // earlier value with an empty string.
        MiChatApplication.isappcheck = setting(param, "isappcheck", MiChatApplication.isappcheck);
        MiChatApplication.isPriceCheck = setting(param, "isPriceCheck", MiChatApplication.isPriceCheck);
        MiChatApplication.bottomBarSwitch = setting(param, "bottomBarSwitch", MiChatApplication.bottomBarSwitch);
        MiChatApplication.bottomBarMode = setting(param, "bottomBarMode", MiChatApplication.bottomBarMode);
        PrefStore settings = new PrefStore(PrefStore.PREF_NAME);
        settings.putString("pay_help", setting(param, "pay_help", ""));
        settings.putString("videochat_tips", setting(param, "videochat_tips", ""));
        PrefStore defaults = new PrefStore(PrefStore.DEFAULT_NAME);
        defaults.putString("helps_url", setting(param, "helps_url", ""));
        defaults.putString("ranking_help", setting(param, "ranking_help", ""));
        new PrefStore(PrefStore.APP_SETTINGS).putString("gifttag_url", setting(param, "gifttag_url", ""));
    }

    /** The setting named key, or otherwise when the server sends none. */
    private static String setting(JsonObject param, String key, String otherwise) {
        JsonElement value = param.get(key);
        // For example both {"pay_help": null} and {} give otherwise, while {"pay_help": "x"} gives
        // "x".
        return value == null || value.isJsonNull() ? otherwise : value.getAsString();
    }

    /** The page of a tab; null while that page is not part of the app. */
    private Fragment createTab(String name) {
        // Each call makes a new fragment; selectTab calls this only when no fragment with that tag
        // exists yet.
        if ("first".equals(name)) return createFirstTab();
        if ("shortvideo".equals(name)) return com.mm.michat.home.ui.fragment.VerticalFragment.newInstance();
        if ("trends".equals(name)) return com.mm.michat.home.ui.fragment.TrendsListFragment.newInstance("new");
        if ("me".equals(name)) return new com.mm.michat.home.ui.fragment.PersonalFragmentK2();
        if ("live".equals(name)) return createLiveTab(unnamed.LiveConfigManager.getInstance().getSysParam());
        if ("videochat".equals(name)) return com.mm.michat.liveroom.fragment.LiveVideoFragmentK2.newInstance(unnamed.LiveConfigManager.getInstance().getSysParam());
        // Any name outside TAB_NAMES also ends here with no page.
        return null;
    }

    /** The "live" tab: the list the system parameters name; null while they name none. */
    private Fragment createLiveTab(com.mm.michat.personal.model.SysParamBean sysParam) {
        return sysParam == null || sysParam.livemenu == null ? null
                : com.mm.michat.liveroom.fragment.LiveListFragment.newInstance(sysParam.livemenu.key, sysParam.livemenu.type, sysParam.livemenu.new_ad);
    }

    /** The "first" tab over the stored system parameters; null while none are stored. */
    private Fragment createFirstTab() {
        com.mm.michat.personal.model.SysParamBean sysParam = com.mm.michat.personal.model.SysParamBean.paseSysPamData(
                new PrefStore(PrefNames.SYS_PARAM_PREF).getString(AppConstants.Keys.SYS_PARAM, ""));
        return sysParam == null ? null
                : com.mm.michat.home.ui.fragment.MainFragmentK2.newInstance(sysParam, unnamed.DisplayUtil.getStatusBarHeight());
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public void selectTab(String name) {
        if (name.equals(currentTab)) {
            // Tapping the current tab again reloads its page.
            EventBus.getDefault().post(new RefreshDataEvent(name));
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Looked up before the transaction so the old page can be hidden only after the events
        // below.
        Fragment left = currentTab == null ? null : fm.findFragmentByTag(currentTab);
        FragmentTransaction ft = fm.beginTransaction();
        Fragment page = fm.findFragmentByTag(name);
        // First visit: the page is added under its tab name so later visits find it by tag; a null
        // page adds nothing, yet the tab still becomes current.
        if (page == null) {
            page = createTab(name);
            if (page != null) ft.add(R.id.fl_content, page, name);
        } else {
            ft.show(page);
            page.setUserVisibleHint(true);
        }
        // Committed at once so the page exists before the events are posted and before a later
        // findFragmentByTag; allowing state loss lets a switch after the state was saved go
        // through.
        ft.commitNowAllowingStateLoss();
        currentTab = name;
        // Every tab is recolored by comparing its tag with the new name; selecting "live", for
        // example, turns only the fourth tab to tab_selected.
        for (int i = 0; i < llTabbar.getChildCount(); i++) {
            TextView tab = (TextView) llTabbar.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(this,
                    name.equals(tab.getTag()) ? R.color.tab_selected : R.color.tab_normal));
        }
        // The pages follow the selected tab through these two events; the page that is left
        // still takes them, then it is hidden.
        EventBus.getDefault().post(new LiveToMainTabEvent(name));
        EventBus.getDefault().post(new VisibleToUserEvent(name));
        if (left != null) {
            left.setUserVisibleHint(false);
            fm.beginTransaction().hide(left).commitNowAllowingStateLoss();
        }
    }
}
