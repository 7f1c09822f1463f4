/*
 * Robolectric tests of the live room list. They cover the rows and box layouts, the header
 * carousel or ad pager, paging with duplicate removal, empty and failed loads, events sent from
 * rooms, and replies that arrive once the page's view is gone. Pages are hosted by host in a bare
 * FragmentActivity or reached through HomeActivity's live tab; either way the controller goes in
 * screen so closeScreen can end it. The store's liverooms array and users map are edited before
 * hosting to shape the pages. MiChatApplication.HOST is pointed at a closed port to make requests
 * fail.
 */
package com.mm.michat.liveroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.AudienceTakeTwoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.LiveExitEvent;
import unnamed.RankUpdateEvent;

/** The "live" tab (LiveListFragment) against the stand-in server, as user 100001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class LiveListFragmentTest extends BackendTest {

    /**
     * Controller of whichever activity hosts the current page; tests that host twice call
     * closeScreen in between, and the next host call overwrites it.
     */
    private ActivityController<? extends FragmentActivity> screen;

    @After
    public void closeScreen() {
        // Null only when a test built no screen.
        if (screen != null) screen.pause().stop().destroy();
    }

    /**
     * The waits on both sides of the 100 ms idle also answer requests started by callbacks that
     * ran during the idle.
     */
    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForReplies();
    }

    /**
     * The first argument is always hot here; type picks list rows or the box grid, and newAd 0
     * heads the list with the banner carousel while 1 heads it with the custom ad pager.
     */
    private LiveListFragment host(String type, int newAd) {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveListFragment list = LiveListFragment.newInstance("hot", type, newAd);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        settle();
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<LiveListInfo> rows(LiveListFragment list) {
        // Only the data items; the header at position 0 and the footer at the end are not in this
        // list.
        return ((BaseRecyclerAdapter<LiveListInfo>) list.recyclerView.getRecyclerView().getAdapter()).getAllData();
    }

    private static List<String> roomIds(LiveListFragment list) {
        List<String> ids = new ArrayList<>();
        for (LiveListInfo info : rows(list)) ids.add(info.room_id);
        return ids;
    }

    /** The view of data item i (the list's header comes first). */
    private static View row(LiveListFragment list, int i) {
        // The offset of one skips the header, so row(list, 0) is adapter position 1.
        return list.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Adds n live rooms, each of its own new anchor, watched by more than any room of the data. */
    private void addRooms(int n, int firstId) {
        // Each room gets a user entry with the same id for its anchor, and online is 2000 + id, so
        // id 200001 gives 202001.
        JsonArray rooms = server.store().root.getAsJsonArray("liverooms");
        for (int i = firstId; i < firstId + n; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("userid", "" + i);
            user.addProperty("usernum", "8" + i);
            user.addProperty("nickname", "主播" + i);
            server.store().users.put("" + i, user);
            JsonObject room = new JsonObject();
            room.addProperty("roomid", "r" + i);
            room.addProperty("userid", "" + i);
            room.addProperty("online", "" + (2000 + i));
            room.addProperty("status", "1");
            rooms.add(room);
        }
    }

    @Test
    public void liveTabListsRoomsAndOpensThem() {
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = (HomeActivity) screen.get();
        // The first settle lets the home screen's start-up replies arrive before the live tab is
        // selected.
        settle();
        home.selectTab("live");
        settle();
        LiveListFragment list = (LiveListFragment) home.getSupportFragmentManager().findFragmentByTag("live");
        assertEquals(Arrays.asList("r3001", "r3002", "r3003"), roomIds(list));
        assertEquals("小雨", text(row(list, 1), R.id.txt_nickname));
        // Row 1 shows its online count and the live label; row 2 shows the replay label; the
        // header shows iv_rob_envelopes.
        assertEquals("356", text(row(list, 1), R.id.txt_live_number));
        assertEquals("直播中", text(row(list, 1), R.id.txt_live_type));
        assertEquals("回放", text(row(list, 2), R.id.txt_live_type));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_rob_envelopes).getVisibility());

        row(list, 1).findViewById(R.id.img_head).performClick();
        Intent profile = nextStarted();
        assertEquals(OtherUserInfoActivityK2.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets its user id inside an OtherUserInfoReqParam parcelable, not as a
        // plain string extra.
        assertEquals("100002", ((OtherUserInfoReqParam) profile.getParcelableExtra("otheruserinfo")).userid);

        // The cover tap also decides which row later room events touch: the follow event below
        // names no room, yet only row 1 changes and row 2 keeps N.
        row(list, 1).findViewById(R.id.img_cover).performClick();
        assertEquals(AudienceTakeTwoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A follow made in the room lands on the room that was tapped.
        RankUpdateEvent follow = new RankUpdateEvent("refresh_live_list");
        follow.setFollowState("Y");
        EventBus.getDefault().post(follow);
        assertEquals("Y", rows(list).get(1).isfollow);
        assertEquals("N", rows(list).get(2).isfollow);
        // A room that closes leaves the list.
        EventBus.getDefault().post(new LiveExitEvent("r3001"));
        assertEquals(Arrays.asList("r3002", "r3003"), roomIds(list));

        // Tapping the current tab again reloads the list.
        server.store().root.getAsJsonArray("liverooms").remove(1);
        home.selectTab("live");
        settle();
        assertEquals(Arrays.asList("r3001", "r3003"), roomIds(list));
    }

    @Test
    public void theAdPagerStopsWhenTheTabIsLeftAndRotatesAgainOnReturn() {
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = (HomeActivity) screen.get();
        settle();
        home.selectTab("live");
        settle();
        LiveListFragment list = (LiveListFragment) home.getSupportFragmentManager().findFragmentByTag("live");
        // autoPlaying follows tab selection at once, with no settle between the selects.
        assertTrue(list.autoPlaying);
        home.selectTab("trends");
        assertFalse(list.autoPlaying);
        home.selectTab("live");
        assertTrue(list.autoPlaying);
    }

    @Test
    public void laterPagesAddOnlyNewRoomsUntilNoMore() {
        // The eleven added rooms plus the three in the data make 14, and the first page shows 10.
        addRooms(11, 200001);
        LiveListFragment list = host("list", 1);
        assertEquals(10, rows(list).size());
        // A new room pushes the first page's last room onto the second page: it is not shown twice.
        addRooms(1, 200020);
        // The new room has the highest count (202020), so on the server the old tenth room becomes
        // the eleventh; the second page then has 5 rooms, one already shown, giving 10 + 4 = 14
        // distinct rows.
        list.loadMore();
        settle();
        assertEquals(14, rows(list).size());
        assertEquals(14, new HashSet<>(roomIds(list)).size());
        // A third load finds nothing more; scrolling to the end binds the footer, whose first
        // child holds the status text.
        list.loadMore();
        settle();
        RecyclerView recycler = list.recyclerView.getRecyclerView();
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        settle();
        View footer = recycler.findViewHolderForAdapterPosition(recycler.getAdapter().getItemCount() - 1).itemView;
        assertEquals("没有更多了", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        // Replacing liverooms with an empty array leaves every page empty.
        server.store().root.add("liverooms", new JsonArray());
        LiveListFragment list = host("list", 1);
        View empty = list.recyclerView.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("主播正在休息哦~", text(empty, R.id.tv_empty));
    }

    @Test
    public void failedFirstPageShowsTheErrorViewButALaterOneKeepsTheList() {
        String host = MiChatApplication.HOST;
        // The closed port makes the first load fail, so the error view and the network toast show;
        // closeScreen ends that screen before the second host.
        MiChatApplication.HOST = "http://127.0.0.1:1/";
        LiveListFragment failed = host("list", 1);
        assertEquals(View.VISIBLE, failed.recyclerView.getErrorView().getVisibility());
        assertEquals("网络连接失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        closeScreen();

        MiChatApplication.HOST = host;
        LiveListFragment list = host("list", 1);
        // The host is broken only after the first page has loaded, so loadMore fails: three rows
        // stay, the list stays visible and the footer shows the retry text.
        MiChatApplication.HOST = "http://127.0.0.1:1/";
        list.loadMore();
        settle();
        assertEquals(3, rows(list).size());
        assertEquals(View.VISIBLE, list.recyclerView.getRecyclerView().getVisibility());
        RecyclerView recycler = list.recyclerView.getRecyclerView();
        View footer = recycler.findViewHolderForAdapterPosition(recycler.getAdapter().getItemCount() - 1).itemView;
        assertEquals("加载失败，点击重试", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
    }

    @Test
    public void boxStyleIsATwoColumnGrid() {
        LiveListFragment box = host("box", 1);
        // The box type uses a grid with its own item views (tv_name, tv_pk, rl_status,
        // tv_live_type).
        assertTrue(box.recyclerView.getRecyclerView().getLayoutManager() instanceof GridLayoutManager);
        assertEquals("安琪", text(row(box, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(box, 0).findViewById(R.id.tv_pk).getVisibility());
        assertEquals(View.VISIBLE, row(box, 2).findViewById(R.id.rl_status).getVisibility());
        assertEquals("回放", text(row(box, 2), R.id.tv_live_type));
        closeScreen();

        LiveListFragment rowsStyle = host("list", 1);
        assertTrue(rowsStyle.recyclerView.getRecyclerView().getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager);
        // GridLayoutManager extends LinearLayoutManager, so this second check is what rules out
        // the grid; position 1, the first data row, uses LiveListInfoViewHolder.
        assertTrue(!(rowsStyle.recyclerView.getRecyclerView().getLayoutManager() instanceof GridLayoutManager));
        assertTrue(rowsStyle.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(1) instanceof LiveListFragment.LiveListInfoViewHolder);
    }

    @Test
    public void carouselOrAdPagerHeadsTheList() {
        LiveListFragment carousel = host("list", 0);
        View header = carousel.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // With newAd 0 the banner shows and the custom ad layout is hidden.
        assertEquals(View.VISIBLE, header.findViewById(R.id.adbanner).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.layout_ad_custom).getVisibility());
        closeScreen();

        LiveListFragment ads = host("list", 1);
        header = ads.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, header.findViewById(R.id.adbanner).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.layout_ad_custom).getVisibility());
        // With newAd 1 the pager shows 3 pages with one indicator view per page, and the ad text
        // is read from inside the pager.
        assertEquals(3, ((ViewPager) header.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) header.findViewById(R.id.ll_indicator)).getChildCount());
        assertEquals("老王", text(header.findViewById(R.id.pager), R.id.txt_nickname_from));
    }

    @Test
    public void repliesAfterThePagesViewIsGoneTouchNoViewAndStartNoTimer() {
        LiveListFragment list = host("list", 1);
        // An ad reply while the page is paused starts its update timer again.
        screen.pause();
        list.refreshAdList();
        settle();
        assertTrue(list.updateRunning);
        // Replies that arrive once the page's view is gone (the page is kept).
        list.onRefresh();
        list.refreshAdList();
        // A list refresh and an ad refresh are in flight when the page is detached; once their
        // replies settle, updateRunning must stay false, so an ad reply with no view starts no
        // timer.
        screen.get().getSupportFragmentManager().beginTransaction().detach(list).commitNowAllowingStateLoss();
        settle();
        assertFalse(list.updateRunning);
        // Resuming first lets closeScreen's pause, stop and destroy run in lifecycle order.
        screen.resume();
    }
}
