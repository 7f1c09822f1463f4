/*
 * Drives the rankings screen under Robolectric against the backend test server, whose stored rank
 * lists and sysparam rankmenu each test may edit before anything opens. Most tests open
 * HomeActivity, click its rank icon or use ActivityLauncher, then start RankActivityK2 with the
 * intent that home recorded. start() sets up each activity and waits for server replies, so lists
 * are filled before assertions run. Every controller is kept in opened so close() can tear it down
 * and reset the static ad flag. The helpers walk from a category page to one sub-tab list and then
 * to its RecyclerView rows.
 */
package com.mm.michat.home.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.fragment.GuardDialog;
import com.mm.michat.home.ui.fragment.LoveRankContentFragmentK2;
import com.mm.michat.home.ui.fragment.MainFragmentK2;
import com.mm.michat.home.ui.fragment.RankContentFragment;
import com.mm.michat.home.ui.fragment.RankContentFragmentK2;
import com.mm.michat.home.ui.fragment.RankListFragmentK2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;

/** The rankings, opened from the home page the way it opens them; user 100001 is looking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankActivityK2Test extends BackendTest {

    /**
     * Holds every controller start() made, so close() can destroy the activities still alive and
     * none of them carries into the next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set before any launch, because later launches read the intent that home recorded through its
     * shadow.
     */
    private HomeActivity home;

    @After
    public void close() {
        // Runs the work still queued on the main looper before teardown, so none of it runs
        // against activities already destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        // rankAdClosed is a static on the application and so survives between tests; resetting it
        // gives each test the default ad state.
        MiChatApplication.rankAdClosed = false;
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached and laid out before replies are awaited.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Lets the server replies land, so callers assert against filled views rather than empty
        // ones.
        waitForReplies();
        return controller.get();
    }

    /** Opens home (it keeps the system parameters) and the rankings its rank icon starts. */
    private RankActivityK2 openFromHome() {
        home = start(HomeActivity.class, null);
        ((MainFragmentK2) home.getSupportFragmentManager().findFragmentByTag("first")).iv_rank.performClick();
        // The click does not launch anything under Robolectric; the shadow only records the
        // intent, and this line starts the activity from it.
        return start(RankActivityK2.class, shadowOf(home).getNextStartedActivity());
    }

    private JsonArray rankmenu() {
        // Removing entries here before opening changes the page count: three menus give three
        // category pages, one gives one page.
        return server.store().settings.getAsJsonObject("sysparam").getAsJsonArray("rankmenu");
    }

    private static RankListFragmentK2 list(RankContentFragmentK2 content, int page) {
        // The page index selects the sub-tab: the later tests use 0 for the day list, 1 for week
        // and 2 for month.
        return (RankListFragmentK2) ((unnamed.FragmentListAdapter) content.viewPager.getAdapter()).getItem(page);
    }

    private static RecyclerView rows(RankListFragmentK2 list) {
        // The list field wraps the real RecyclerView; in that view, child 0 is the podium header
        // and the plain rows follow it.
        return list.recyclerView.getRecyclerView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Adds n entries (users with no record; pairs guarded by 100001) to a rank list of the store. */
    private void addEntries(String datatype, String timetype, int n, boolean pairs) {
        // Appends to the stored list, so these entries come after the ones already in the store.
        JsonArray list = server.store().root.getAsJsonObject("ranks").getAsJsonObject(datatype).getAsJsonArray(timetype);
        for (int i = 0; i < n; i++) {
            JsonObject entry = new JsonObject();
            // Ids are "2000" plus i, so i=0 gives "20000" and i=10 gives "200010".
            entry.addProperty("userid", "2000" + i);
            // num counts down from 10 and wraps every ten entries: i=0 gives 10, i=9 gives 1, i=10
            // gives 10 again.
            entry.addProperty("num", 10 - i % 10);
            if (pairs) entry.addProperty("from_userid", "100001");
            list.add(entry);
        }
    }

    @Test
    public void showsCategoriesListsPodiumAndOwnRank() {
        RankActivityK2 rank = openFromHome();
        // One page per rankmenu entry; page 1 is the love category, which uses its own fragment
        // type.
        assertEquals(3, rank.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, rank.rank_magic_indicator.getVisibility());
        // The rules icon stays hidden while sysparam has no ranking_help link;
        // rulesIconFollowsItsLink adds one.
        assertEquals(View.GONE, rank.ivRankexplain.getVisibility());
        assertTrue(rank.fragmentList.get(1) instanceof LoveRankContentFragmentK2);
        RankContentFragmentK2 nvshen = (RankContentFragmentK2) rank.fragmentList.get(0);
        assertEquals(3, nvshen.viewPager.getAdapter().getCount());
        View podium = rows(list(nvshen, 0)).getChildAt(0);
        assertEquals("小雨", text(podium, R.id.tv_fristrankname));
        assertEquals("1520", text(podium, R.id.tv_fristrankcharmvalue));
        assertEquals("糖糖", text(podium, R.id.tv_thirdrankname));
        ImageView head = (ImageView) podium.findViewById(R.id.civ_fristrankhead);
        // Replaces the head's image with a solid colour and draws it into a bitmap to check the
        // clipping: the centre takes the colour, and a corner pixel stays transparent.
        head.setImageDrawable(new ColorDrawable(Color.BLUE));
        Bitmap drawn = Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(head.getWidth() / 2, head.getHeight() / 2));
        assertEquals(0, drawn.getPixel(1, 1)); // a corner outside the hexagon stays clear
        assertEquals("我的排名：暂无", nvshen.tv_mine_rank.getText().toString());
        // Paging to the third category loads its list; its own-rank line shows 2, while the first
        // category keeps showing none.
        rank.viewPager.setCurrentItem(2);
        waitForReplies();
        RankContentFragmentK2 fuhao = (RankContentFragmentK2) rank.fragmentList.get(2);
        assertEquals(2, rank.getCurrentPage());
        assertEquals("我的排名：2", fuhao.tv_mine_rank.getText().toString());
        assertEquals("我的排名：暂无", nvshen.tv_mine_rank.getText().toString());
        rank.findViewById(R.id.layout_back).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void extrasPickCategoryAndSubTabAndThreeEntriesShowOnlyThePodium() {
        openFromHome();
        // The category and sub-tab extras select page 2 and week (sub-tab 1) without any swiping.
        ActivityLauncher.openRankWithTabs(home, "fuhao", "week");
        RankActivityK2 rank = start(RankActivityK2.class, shadowOf(home).getNextStartedActivity());
        assertEquals(2, rank.getCurrentPage());
        RankContentFragmentK2 fuhao = (RankContentFragmentK2) rank.fragmentList.get(2);
        assertEquals(1, fuhao.viewPager.getCurrentItem());
        assertEquals("我的排名：2", fuhao.tv_mine_rank.getText().toString());
        RankListFragmentK2 week = list(fuhao, 1);
        assertEquals(View.VISIBLE, rows(week).getVisibility());
        assertEquals(View.GONE, week.recyclerView.getEmptyView().getVisibility());
        assertEquals("阿杰", text(rows(week).getChildAt(0), R.id.tv_secoderankname));
        // With exactly three entries, all of them sit on the podium header, so the adapter has no
        // plain rows.
        assertEquals(0, ((unnamed.BaseRecyclerAdapter) rows(week).getAdapter()).getCount()); // no rows below the podium
    }

    @Test
    public void fewerThanThreeEntriesHaveNoPodium() {
        openFromHome();
        ActivityLauncher.openRankWithTabs(home, "fuhao", "day");
        RankActivityK2 rank = start(RankActivityK2.class, shadowOf(home).getNextStartedActivity());
        RecyclerView day = rows(list((RankContentFragmentK2) rank.fragmentList.get(2), 0));
        // With fewer than three entries, the header hides its first-place block and the entries
        // appear as plain rows, so child 2 is a row.
        assertEquals(View.GONE, day.getChildAt(0).findViewById(R.id.ll_first).getVisibility());
        assertEquals("阿杰", text(day.getChildAt(2), R.id.tv_nickname));
    }

    @Test
    public void rowsAndPodiumOpenProfilesButNotHiddenUsers() {
        // Adds user "20000", who has no record, at the end of the day list.
        addEntries("nvshen", "day", 1, false);
        RankActivityK2 rank = openFromHome();
        RecyclerView day = rows(list((RankContentFragmentK2) rank.fragmentList.get(0), 0));
        // Tapping the hidden user's row starts nothing; tapping a visible row opens a profile and
        // passes the userid extra.
        day.getChildAt(1).performClick(); // 神秘人, hidden
        assertNull(shadowOf(rank).getNextStartedActivity());
        day.getChildAt(2).performClick();
        assertEquals("20000", shadowOf(rank).getNextStartedActivity().getStringExtra("userid"));
        day.getChildAt(0).findViewById(R.id.ll_first).performClick();
        assertEquals("100002", shadowOf(rank).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void oneLoveMenuMakesOneLovePageWithGuardDetails() {
        // Removes index 2 before index 0, so only the middle (love) menu is left; in the other
        // order remove(2) would be out of range on a list of two.
        rankmenu().remove(2);
        rankmenu().remove(0);
        addEntries("love", "day", 9, true);
        RankActivityK2 rank = openFromHome();
        assertEquals(1, rank.viewPager.getAdapter().getCount());
        // With a single page, the category indicator is hidden.
        assertEquals(View.GONE, rank.rank_magic_indicator.getVisibility());
        LoveRankContentFragmentK2 love = (LoveRankContentFragmentK2) rank.fragmentList.get(0);
        RecyclerView pairs = ((com.mm.framework.easyrecyclerview.EasyRecyclerView) love.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        // Child 0 is the header, so child 1 is the first pair row.
        View first = pairs.getChildAt(1);
        assertEquals("守护值:520", text(first, R.id.tv_fristrankcharmvalue));
        assertEquals("阿杰", text(first, R.id.tv_mannickname));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_ranking).getVisibility());
        // Tapping the head opens GuardDialog in the love fragment's child manager, showing the
        // pair's guard value, place and title.
        first.findViewById(R.id.cirladyheadpho).performClick();
        waitForReplies();
        GuardDialog dialog = (GuardDialog) love.getChildFragmentManager().findFragmentByTag("GuardDialog");
        assertEquals("守护值:520", text(dialog.getView(), R.id.tv_guard_value));
        assertEquals("第1名", text(dialog.getView(), R.id.tv_guard_sort));
        assertEquals("密友", text(dialog.getView(), R.id.tv_guard_title));
        pairs.scrollToPosition(11);
        waitForReplies();
        // One header, eleven rows and one footer make 13 items; scrolling to position 11 is what
        // requested the second page.
        assertEquals(1 + 11 + 1, pairs.getAdapter().getItemCount()); // the second page came in
        View last = pairs.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("11", text(last, R.id.tv_ranking));
        // Drawables are separate instances, so their shared constant states are compared to match
        // the last row's background.
        assertEquals(rank.getResources().getDrawable(R.drawable.bg_mine_bottom_k2).getConstantState(), last.getBackground().getConstantState());
    }

    @Test
    public void anEmptyRankMenuOpensWithoutPagesOrAd() {
        while (rankmenu().size() > 0) rankmenu().remove(0);
        RankActivityK2 rank = openFromHome();
        assertEquals(0, rank.viewPager.getAdapter().getCount());
        // With no menus there are no pages and the ad strip stays hidden.
        assertEquals(View.GONE, rank.rlAd.getVisibility());
    }

    @Test
    public void aRankContentPagePagedAwayAndBackKeepsOneTabPerSubMenu() {
        RankActivityK2 rank = openFromHome();
        // Builds the non-K2 content fragment from the menu the first K2 page received under the
        // "title" argument.
        RankContentFragment content = RankContentFragment.newInstance(((RankContentFragmentK2) rank.fragmentList.get(0)).getArguments().<com.mm.michat.personal.model.SysParamBean.MenuBean>getParcelable("title"));
        rank.getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commitNow();
        // Detach followed by attach rebuilds the fragment's view; afterwards there must still be
        // three pages and three tabs, not duplicates.
        rank.getSupportFragmentManager().beginTransaction().detach(content).commitNow();
        rank.getSupportFragmentManager().beginTransaction().attach(content).commitNow();
        waitForReplies();
        assertEquals(3, content.viewPager.getAdapter().getCount());
        assertEquals(3, content.commonTabLayout.getChildCount());
    }

    @Test
    public void rulesIconFollowsItsLink() {
        // Setting a ranking_help link shows the icon, and a tap starts an intent whose data is
        // that link.
        server.store().settings.getAsJsonObject("sysparam").addProperty("ranking_help", "https://help.example/rank");
        RankActivityK2 rank = openFromHome();
        assertEquals(View.VISIBLE, rank.ivRankexplain.getVisibility());
        rank.ivRankexplain.performClick();
        assertEquals("https://help.example/rank", shadowOf(rank).getNextStartedActivity().getDataString());
    }

    @Test
    public void adStripLoadsWithUserHeadersAndCloses() {
        // adheight and adurl on the first menu turn on the ad strip and set the page it loads.
        rankmenu().get(0).getAsJsonObject().addProperty("adheight", "60");
        rankmenu().get(0).getAsJsonObject().addProperty("adurl", server.url() + "media/ad/rank.html");
        RankActivityK2 rank = openFromHome();
        assertEquals(server.url() + "media/ad/rank.html", shadowOf(rank.wvAd).getLastLoadedUrl());
        // The first load sends the current user's id in X-API-USERID.
        assertEquals("100001", shadowOf(rank.wvAd).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, rank.wvAd.getSettings().getMixedContentMode());
        // A link tapped on opens itself, with the user's headers only on the app's own server.
        assertTrue(shadowOf(rank.wvAd).getWebViewClient().shouldOverrideUrlLoading(rank.wvAd, server.url() + "media/ad/next.html"));
        assertEquals(server.url() + "media/ad/next.html", shadowOf(rank.wvAd).getLastLoadedUrl());
        assertEquals("100001", shadowOf(rank.wvAd).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        // A link to another host loads with no extra headers, so the user id goes only to the
        // app's server.
        shadowOf(rank.wvAd).getWebViewClient().shouldOverrideUrlLoading(rank.wvAd, "http://other.example/page");
        assertTrue(shadowOf(rank.wvAd).getLastAdditionalHttpHeaders().isEmpty());
        // A finished page shows the strip; once it is closed, a later finished page leaves it
        // hidden.
        shadowOf(rank.wvAd).getWebViewClient().onPageFinished(rank.wvAd, "http://ad.example/rank");
        assertEquals(View.VISIBLE, rank.rlAd.getVisibility());
        rank.tvCloseadweb.performClick();
        assertEquals(View.GONE, rank.rlAd.getVisibility());
        shadowOf(rank.wvAd).getWebViewClient().onPageFinished(rank.wvAd, "http://ad.example/rank");
        assertEquals(View.GONE, rank.rlAd.getVisibility());
    }

    @Test
    public void emptyPageShowsTheEmptyView() {
        // Replaces the stored day list with an empty array, so the first page comes back with no
        // entries.
        JsonObject nvshen = server.store().root.getAsJsonObject("ranks").getAsJsonObject("nvshen");
        nvshen.add("day", new JsonArray());
        RankListFragmentK2 day = list((RankContentFragmentK2) openFromHome().fragmentList.get(0), 0);
        assertEquals(View.VISIBLE, day.recyclerView.getEmptyView().getVisibility());
        assertTrue(text(day.recyclerView.getEmptyView(), R.id.tv_empty).startsWith("暂无数据"));
    }

    @Test
    public void failedPagesAreAskedForAgain() {
        // Page size is ten here: the first page puts 3 entries on the podium and 7 in rows, and
        // the second page brings the last 3.
        addEntries("nvshen", "day", 9, false); // 13 entries: a second page of 3
        home = start(HomeActivity.class, null);
        // Requests to port 1 on the loopback address fail, so the first page load ends in the
        // error view and a network toast.
        MiChatApplication.HOST = "http://127.0.0.1:1/";
        ActivityLauncher.openRankDefault(home);
        RankActivityK2 rank = start(RankActivityK2.class, shadowOf(home).getNextStartedActivity());
        RankListFragmentK2 day = list((RankContentFragmentK2) rank.fragmentList.get(0), 0);
        assertEquals(View.VISIBLE, day.recyclerView.getErrorView().getVisibility());
        assertEquals("网络连接失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        MiChatApplication.HOST = server.url();
        // With the host restored, the reload button asks for the first page again.
        day.recyclerView.getErrorView().findViewById(R.id.rb_reloading).performClick();
        waitForReplies();
        RecyclerView list = rows(day);
        // One header, seven rows and a footer make 9 items.
        assertEquals(1 + 7 + 1, list.getAdapter().getItemCount());
        // Position 8 is the footer, and scrolling to it requests the second page, which fails
        // against the bad host.
        MiChatApplication.HOST = "http://127.0.0.1:1/";
        list.scrollToPosition(8);
        waitForReplies();
        View footer = list.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("加载失败，点击重试", ((TextView) ((android.view.ViewGroup) footer).getChildAt(0)).getText().toString());
        MiChatApplication.HOST = server.url();
        ((android.view.ViewGroup) footer).getChildAt(0).performClick();
        waitForReplies();
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aReplyLandingAfterItsPageWasLeftIsDropped() {
        RankContentFragmentK2 nvshen = (RankContentFragmentK2) openFromHome().fragmentList.get(0);
        // Leaves for the month list and returns at once, before the month list's reply has
        // arrived.
        nvshen.viewPager.setCurrentItem(2, false); // 月榜
        RankListFragmentK2 month = list(nvshen, 2);
        nvshen.viewPager.setCurrentItem(0, false); // straight back to 日榜, before 月榜's reply
        // The month list's view field is already cleared once it is left, so its late reply has no
        // list to fill.
        assertNull(month.recyclerView);
        waitForReplies();
        // The day list keeps its own podium after the dropped month reply lands.
        assertEquals("小雨", text(rows(list(nvshen, 0)).getChildAt(0), R.id.tv_fristrankname));
    }
}
