/*
 * Exercises MainFragmentK2 inside a real HomeActivity. openFirstTab builds the activity, waits for
 * the system parameters and first page, then measures and lays out the decor view at 1080×1920 so
 * list cells and pager pages exist. Tests reshape the server's sysparam nearlist before opening,
 * since the fragment builds one pager page per entry when it starts. closeHome resets the static
 * MiChatApplication flags a test may have changed. The search helpers type into the edit text,
 * press the search button and return the activity HomeActivity started.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.BaseViewHolder;
import unnamed.HideSearchBoxEvent;
import unnamed.OnlineInfoFormiliaoHolder;
import unnamed.OnlineInfoHolder;
import unnamed.OnlineInfoRoundHolder;
import unnamed.OnlineInfoViewHolder;
import unnamed.OnlineInfoYaoyiyaoHolder;
import unnamed.OnlineUserInfo;
import unnamed.VisibleToUserEvent;

/** The home page's "first" tab, as HomeActivity opens it against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentK2Test extends BackendTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void closeHome() {
        // Runs after every test, so each test must have called openFirstTab or controller is null
        // here.
        controller.pause().stop().destroy();
        // Both are static, so they outlive the activity; resetting them keeps one test's ad or
        // check state out of the next.
        MiChatApplication.isappcheck = "0";
        MiChatApplication.mainAdClosed = false;
    }

    /** Opens HomeActivity, lets the system parameters and the first page arrive, lays it out. */
    private MainFragmentK2 openFirstTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitForReplies();
        View decor = home.getWindow().getDecorView();
        // Without an explicit measure and layout, RecyclerView creates no child views, so
        // getChildAt(0) below would return null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // The tab fragment is found by its tag, so this is null if HomeActivity has not added the
        // "first" tab.
        return (MainFragmentK2) home.getSupportFragmentManager().findFragmentByTag("first");
    }

    private JsonArray nearlist() {
        // The same JsonArray the server serves, so edits made before openFirstTab decide which
        // pages the fragment builds.
        return server.store().settings.getAsJsonObject("sysparam").getAsJsonArray("nearlist");
    }

    private Intent search(MainFragmentK2 main, String id) {
        main.etSearch.setText(id);
        main.tvSearch.performClick();
        waitForReplies();
        // Null when nothing was started, which searchBranches uses to check the unknown-id case.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void firstTabShowsOnePagePerEntryFilledFromServer() {
        MainFragmentK2 main = openFirstTab();
        // The default nearlist has three entries, hence three pages.
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.mainMagicIndicator.getVisibility());
        assertEquals("请输入女神的ID号", main.etSearch.getHint().toString());
        RecyclerView list = ((RecommendFragment) main.pagerAdapter.getItem(0)).recyclerView.getRecyclerView();
        View cell = list.getChildAt(0);
        assertEquals("小雨", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4 + 1, list.getAdapter().getItemCount()); // the four women and the no-more footer
        cell.findViewById(R.id.iv_head_pic).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        // The head tap passes the user as an OtherUserInfoReqParam parcel; the first cell's user
        // is 100002.
        assertEquals("100002", profile.<OtherUserInfoReqParam>getParcelableExtra("otheruserinfo").userid);
    }

    @Test
    public void oneEntryHasNoTabStripAndWebEntryShowsItsPage() {
        JsonObject web = new JsonObject();
        web.addProperty("key", "web");
        web.addProperty("title", "派对");
        web.addProperty("url", "http://party.example/");
        web.addProperty("adheight", "0");
        while (nearlist().size() > 0) nearlist().remove(0);
        nearlist().add(web);
        MainFragmentK2 main = openFirstTab();
        // With a single entry there is nothing to switch between, so the tab strip is hidden.
        assertEquals(View.GONE, main.mainMagicIndicator.getVisibility());
        assertTrue(main.pagerAdapter.getItem(0) instanceof PartyFragment);
        // The web entry's url is what the party page's WebView loads.
        assertEquals("http://party.example/", shadowOf((android.webkit.WebView) main.viewPager.findViewById(R.id.wv_party)).getLastLoadedUrl());
    }

    @Test
    public void anEmptyNearListOpensWithoutPagesOrAd() {
        while (nearlist().size() > 0) nearlist().remove(0);
        MainFragmentK2 main = openFirstTab();
        // No entries yields zero pages, and with no entry to supply an ad the ad row stays hidden.
        assertEquals(0, main.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, main.rlAd.getVisibility());
    }

    @Test
    public void eventsWhileTheViewIsGoneAreIgnored() {
        MainFragmentK2 main = openFirstTab();
        // Removing with a back-stack entry destroys the fragment's view while the fragment object
        // is kept, which is the state these events must tolerate.
        home.getSupportFragmentManager().beginTransaction().remove(main).addToBackStack(null).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        EventBus.getDefault().post(new HideSearchBoxEvent());
        EventBus.getDefault().post(new VisibleToUserEvent("first"));
        // EventBus logs subscriber exceptions under its own tag, so an error-level entry there
        // means a handler failed on the missing view.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertNotEquals(item.msg, Log.ERROR, item.type);
    }

    @Test
    public void searchByIdOpensTheProfile() {
        // The displayed ID 8100003 resolves to user 100003, and useScene records that the profile
        // was opened from search.
        Intent profile = search(openFirstTab(), "8100003");
        assertEquals("search", profile.getStringExtra("useScene"));
        assertEquals("100003", profile.<OtherUserInfoReqParam>getParcelableExtra("otheruserinfo").userid);
    }

    @Test
    public void searchBranches() {
        MainFragmentK2 main = openFirstTab();
        // An empty field only shows a toast; nothing is requested or started.
        search(main, "");
        assertEquals("请输入您要查询的用户~", ShadowToast.getTextOfLatestToast());
        // An id the server doesn't know starts no activity.
        assertEquals(null, search(main, "999"));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // Nothing listens on port 1 of the loopback address, so the request fails and the
        // network-failure toast shows.
        MiChatApplication.HOST = "http://127.0.0.1:1/";
        search(main, "8100003");
        assertEquals("网络请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFieldHelpers() {
        MainFragmentK2 main = openFirstTab();
        main.etSearch.setText("81");
        // The clean icon appears once the field has text; the first click clears the text and
        // hides the icon.
        assertEquals(View.VISIBLE, main.ivClean.getVisibility());
        main.ivClean.performClick();
        assertEquals("", main.etSearch.getText().toString());
        assertEquals(View.GONE, main.ivClean.getVisibility());
        // performClick still reaches a hidden icon's listener, and with the field empty the click
        // closes the whole search bar.
        main.ivClean.performClick();
        assertEquals(View.GONE, main.llSearch.getVisibility());
    }

    @Test
    public void womanGetsMaleHintAndSimulatedVideoCall() {
        // Logging in as 100002 switches the fragment to the female user's hint and shows the
        // simulated video call button.
        login("100002");
        MainFragmentK2 main = openFirstTab();
        assertEquals("请输入男神的ID号", main.etSearch.getHint().toString());
        main.img_simulate_video_call.performClick();
        assertEquals("com.mm.michat.call.ui.activity.InviteCallVideoActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rankAndSquareEntries() {
        MainFragmentK2 main = openFirstTab();
        main.iv_rank.performClick();
        assertEquals("com.mm.michat.home.ui.activity.RankActivityK2", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        main.iv_square.performClick();
        assertEquals("com.mm.michat.home.ui.activity.SquareActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overlayNoticeShowsWithoutPermissionAndGoesOnSetting() {
        MainFragmentK2 main = openFirstTab();
        // Repeats the check until the notice becomes visible, at most 200 times; a notice that
        // never shows is then caught by the text assertion.
        for (int i = 0; i < 200 && main.notice_layout.getVisibility() != View.VISIBLE; i++) main.checkNoticePermission();
        assertTrue(main.tvPersionhint.getText().toString().startsWith("悬浮窗权限没有开启"));
        main.gotoSetting.performClick();
        assertEquals(View.GONE, main.notice_layout.getVisibility());
    }

    @Test
    public void adBannerLoadsWithUserHeadersFollowsTabsAndHides() {
        server.store().settings.getAsJsonObject("sysparam").addProperty("isappcheck", "1"); // review mode: no overlay notice
        // Giving the first entry an ad height and an ad url on the test server's own host turns
        // the ad banner on.
        nearlist().get(0).getAsJsonObject().addProperty("adheight", "60");
        nearlist().get(0).getAsJsonObject().addProperty("mainadurl", server.url() + "media/ad/home.html");
        MainFragmentK2 main = openFirstTab();
        assertEquals(server.url() + "media/ad/home.html", shadowOf(main.wvAd).getLastLoadedUrl());
        // The ad page is on the server's host, so it is loaded with the logged-in user's id
        // header.
        assertEquals("100001", shadowOf(main.wvAd).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, main.wvAd.getSettings().getMixedContentMode());
        // A page of another host, and a link tapped on to one, open without the user's headers.
        main.loadAdPage("http://ad.example/");
        assertTrue(shadowOf(main.wvAd).getLastAdditionalHttpHeaders().isEmpty());
        // Returning true means the client handled the link itself, and the two checks after it
        // show it loaded the url with no headers.
        assertTrue(shadowOf(main.wvAd).getWebViewClient().shouldOverrideUrlLoading(main.wvAd, "http://other.example/page"));
        assertEquals("http://other.example/page", shadowOf(main.wvAd).getLastLoadedUrl());
        assertTrue(shadowOf(main.wvAd).getLastAdditionalHttpHeaders().isEmpty());
        // While another tab is selected the ad page is switched to cache-only loading; returning
        // to the first tab restores the default mode.
        home.selectTab("trends");
        assertEquals(WebSettings.LOAD_CACHE_ONLY, main.wvAd.getSettings().getCacheMode());
        home.selectTab("first");
        assertEquals(WebSettings.LOAD_DEFAULT, main.wvAd.getSettings().getCacheMode());
        // Forces the ad row visible so the touch below has something to hide.
        main.rlAd.setVisibility(View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        // A finger lifted on the pager schedules the ad row's hiding, which happens within the
        // three seconds idled next.
        main.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, main.rlAd.getVisibility());
        EventBus.getDefault().post(new HideSearchBoxEvent());
        assertEquals(View.GONE, main.llSearch.getVisibility());
        // Closing the ad sets the static flag that closeHome resets.
        main.tvCloseadweb.performClick();
        assertTrue(MiChatApplication.mainAdClosed);
    }

    /**
     * Always user 100002; in these cards sex "1" is shown with the man's badge and "2" with the
     * lady's, as the assertions check.
     */
    private static OnlineUserInfo onlineUser(String sex, String age, String verify) {
        OnlineUserInfo user = new OnlineUserInfo();
        user.userid = "100002";
        user.sex = sex;
        user.age = age;
        user.verify = verify;
        return user;
    }

    /**
     * Kinds 0 to 3 pick one holder class each; any other kind gives the Formiliao holder, so the
     * loop's kind 4 covers it.
     */
    private BaseViewHolder onlineCard(int kind, FrameLayout parent) {
        switch (kind) {
            case 0: return new OnlineInfoHolder(parent);
            case 1: return new OnlineInfoViewHolder(parent);
            case 2: return new OnlineInfoRoundHolder(parent);
            case 3: return new OnlineInfoYaoyiyaoHolder(parent);
            default: return new OnlineInfoFormiliaoHolder(parent);
        }
    }

    private int badgeColor(BaseViewHolder card, int id) {
        // Expects the badge background to be a GradientDrawable; any other drawable fails with a
        // ClassCastException.
        return ((GradientDrawable) card.itemView.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void onlineUserCardsShowAndColourTheirOwnBadges() {
        openFirstTab();
        FrameLayout parent = new FrameLayout(home);
        // Every holder kind gets the same checks, and the kind is put in each message so a failure
        // names the card.
        for (int kind = 0; kind < 5; kind++) {
            BaseViewHolder man = onlineCard(kind, parent);
            BaseViewHolder verified = onlineCard(kind, parent);
            BaseViewHolder official = onlineCard(kind, parent);
            // Recycled cards: first a user without an age, then one with an age.
            man.setData(onlineUser("1", "0", null));
            man.setData(onlineUser("1", "30", null));
            verified.setData(onlineUser("2", "", "1"));
            verified.setData(onlineUser("2", "20", "1"));
            // verify "4" must give the bgverify4 colour, while verify "1" above gives bgverify1.
            official.setData(onlineUser("2", "22", "4"));
            String card = "card kind " + kind;
            assertEquals(card, View.VISIBLE, man.itemView.findViewById(R.id.tv_manAge).getVisibility());
            assertEquals(card, home.getResources().getColor(R.color.rankinfomanagebg), badgeColor(man, R.id.tv_manAge));
            assertEquals(card, View.VISIBLE, verified.itemView.findViewById(R.id.tv_ladyAge).getVisibility());
            assertEquals(card, home.getResources().getColor(R.color.rankinfoladyagebg), badgeColor(verified, R.id.tv_ladyAge));
            assertEquals(card, home.getResources().getColor(R.color.bgverify1), badgeColor(verified, R.id.rb_ladyverify));
            assertEquals(card, home.getResources().getColor(R.color.bgverify4), badgeColor(official, R.id.rb_ladyverify));
        }
    }
}
