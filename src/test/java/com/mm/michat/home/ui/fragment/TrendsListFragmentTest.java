/*
 * Robolectric tests that drive the trends list fragment, its cards, the trend detail screen and
 * the video-trend grid through real fragment transactions and clicks, then check both the drawn
 * views and the server's store. Each test hosts a page, either inside HomeActivity or in a bare
 * FragmentActivity via host. It calls settle after every action that sends a request, and reads
 * rows back through rows, row, view and text. The store on the inherited server field is edited
 * before hosting to shape what the first page returns, and read afterwards to confirm what a click
 * sent.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.TrendDetailActivity;
import com.mm.michat.personal.model.TrendsModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import michat.server.Server;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.NetworkStateEvent;
import unnamed.RankUpdateEvent;
import unnamed.TrendsEvent;
import unnamed.UpdateEvent;
import unnamed.VideoTrendsAdapter;

/**
 * The "trends" tab (TrendsListFragment and its cards) and the video-trend grid against the
 * stand-in server, as user 100001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class TrendsListFragmentTest extends BackendTest {

    /**
     * Replies are waited for first and the 100 ms main-looper idle comes second, so main-thread
     * work the replies posted has run before any assertion reads the views.
     */
    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A page of another screen (a plain activity here). */
    private static <F extends android.support.v4.app.Fragment> F host(F page) {
        // setup() leaves the bare activity resumed, and commitNow performs the add synchronously,
        // so the page has its view before settle and its first load has arrived by the time host
        // returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        return page;
    }

    private static TrendsListFragment host(String type) {
        // The type string picks the feed the page loads; the tests use follow, recomm, new, my and
        // myimg.
        return host(TrendsListFragment.newInstance(type));
    }

    @SuppressWarnings("unchecked")
    private static List<TrendsModel> rows(TrendsListFragment list) {
        // The cast is unchecked; getAllData holds only the trend rows, so the footer that follows
        // them sits at adapter position rows(list).size().
        return ((BaseRecyclerAdapter<TrendsModel>) list.recyclerView.getRecyclerView().getAdapter()).getAllData();
    }

    private static int row(TrendsListFragment list, String trendid) {
        // Linear search by trendid that re-reads the adapter's list on every step; it returns -1
        // when the trend is absent, which tests use to prove a row has left.
        for (int i = 0; i < rows(list).size(); i++) {
            if (rows(list).get(i).trendid.equals(trendid)) return i;
        }
        return -1;
    }

    private static View view(TrendsListFragment list, String trendid, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out or for -1,
        // so this relies on the tall screen qualifier on the class keeping every card bound.
        RecyclerView.ViewHolder holder = list.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(row(list, trendid));
        return holder.itemView.findViewById(id);
    }

    private static String text(TrendsListFragment list, String trendid, int id) {
        return ((TextView) view(list, trendid, id)).getText().toString();
    }

    private static Intent nextStarted() {
        // Each call removes and returns the oldest start recorded by the application's shadow, or
        // null when none is left, so starts must be read in the order they happened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void trendsTabListsTrendsOpensDetailAndRefreshes() {
        // The full home screen is built so the fragment is found under its tab tag, created the
        // way the app creates it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab("trends");
        settle();
        TrendsListFragment list = (TrendsListFragment) home.getSupportFragmentManager().findFragmentByTag("trends");
        assertEquals(8, rows(list).size());
        assertEquals("t1010", rows(list).get(0).trendid);
        assertEquals("第一条动态", text(list, "t1010", R.id.tv_title));

        // The click goes by adapter position, so the expected trend_id comes from
        // rows(list).get(1) rather than a fixed id, and the position extra must be 1.
        list.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(TrendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows(list).get(1).trendid, detail.getStringExtra("trend_id"));
        assertEquals(1, detail.getIntExtra("position", -1));

        // Tapping the current tab again reloads it.
        server.store().trends.remove(server.store().trend("t1010"));
        // Selecting the tab that is already shown triggers a reload, so once its replies settle
        // the t1010 removed from the store is no longer a row.
        home.selectTab("trends");
        settle();
        assertEquals(-1, row(list, "t1010"));
    }

    @Test
    public void detailShowsTrendAndRepliesAndOpensReplierProfile() {
        TrendsListFragment list = host("new");
        // The intent this click starts is kept and used twice below, so the detail screen gets
        // exactly the extras the list sent.
        list.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(row(list, "t1001")).itemView.performClick();
        Intent opened = nextStarted();
        // Robolectric records started activities without launching them, so the detail screen is
        // built by hand from the captured intent.
        TrendDetailActivity detail = Robolectric.buildActivity(TrendDetailActivity.class, opened).setup().get();
        settle();
        assertEquals("今天的晚霞好美", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_follow).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_say_hi).getVisibility());
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        // t1001 has three replies; the head of the first reply opens the profile of its author,
        // 100006.
        assertEquals(3, replies.getAdapter().getItemCount());
        View first = replies.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("真好看，在哪拍的？", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        first.findViewById(R.id.iv_head).performClick();
        assertEquals("100006", nextStarted().getStringExtra("userid"));

        server.store().trends.remove(server.store().trend("t1001"));
        // The detail screen is built again from the same intent after t1001 is removed from the
        // store, so its load fails and the toast carries the message checked below.
        Robolectric.buildActivity(TrendDetailActivity.class, opened).setup();
        settle();
        assertEquals("动态不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastPageShowsNoMore() {
        TrendsListFragment list = host("follow");
        assertEquals(4, rows(list).size());
        // The footer is the adapter item right after the four rows, at position 4; its first child
        // holds the status text.
        View footer = list.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(4).itemView;
        assertEquals("没有更多了", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
    }

    @Test
    public void emptyListTextPerType() {
        // Clearing every trend before hosting makes the first page of each type empty.
        server.store().trends.clear();
        String[][] cases = {{"follow", "还没有关注的用户的动态哦，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~"},
                {"recomm", "暂时没有动态哦~先去大厅逛一逛吧"}, {"new", "暂时没有动态哦~先去大厅逛一逛吧"},
                {"my", "还没有动态哦，分享一下你的动态吧~"}, {"myimg", "还没有动态哦，分享一下你的动态吧~"}};
        for (String[] c : cases) {
            // Each case gets a fresh page, and its type is the assert message so that a failure
            // names the case; recomm and new share one text, and my and myimg share another.
            TrendsListFragment list = host(c[0]);
            assertTrue(c[0], list.recyclerView.getEmptyView().isShown());
            assertEquals(c[0], c[1], list.tvEmpty.getText().toString());
        }
    }

    @Test
    public void failedPageRetries() {
        // Every trends/list call answers 500 with a message, so the page shows its error view and
        // the message reaches a toast.
        server.route("trends/list", request -> Server.fail(500, "服务器繁忙"));
        TrendsListFragment list = host("recomm");
        assertTrue(list.recyclerView.getErrorView().isShown());
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());

        // Port 0 lets the system pick a free port; the new server's url replaces the global host
        // so the retry reaches it, and finally stops it even when an assert fails.
        Server healthy = Server.start(0);
        try {
            MiChatApplication.HOST = healthy.url();
            // reloadButton asks for the first page again and the list replaces the error view.
            list.reloadButton.performClick();
            settle();
            assertTrue(list.recyclerView.getRecyclerView().isShown());
            // Most liked first: t1006 has three likes.
            assertEquals("t1006", rows(list).get(0).trendid);
        } finally {
            healthy.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h6000dp")
    public void aFailedNextPageIsAskedForAgain() {
        // Ten copies of the first stored trend, t200 to t209, share one dateline and get empty
        // like sets, so the new feed has a second page; the taller qualifier keeps the footer laid
        // out.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.store().trends.get(0).deepCopy();
            copy.addProperty("trendid", "t20" + i);
            copy.addProperty("dateline", "1600000000");
            server.store().trends.add(copy);
            server.store().trendLikes.put("t20" + i, new HashSet<String>());
        }
        // This is set up before hosting because the page asks for its first page as soon as it is
        // added.
        failSecondPageOnce("trends/list");
        TrendsListFragment list = host("new");
        // The footer sits at position rows(list).size(); after the failed second page it shows the
        // retry text, and a click on its first child asks for that page again.
        View footer = list.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(rows(list).size()).itemView;
        assertEquals("加载失败，点击重试", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
        ((ViewGroup) footer).getChildAt(0).performClick();
        settle();
        // The retried page brings the rows up to t209 at the end.
        assertEquals("t209", rows(list).get(rows(list).size() - 1).trendid);

        // The video grid asks for its failed page again too.
        failSecondPageOnce("trends/list");
        // The grid repeats the check; getCount counts only data tiles, so its footer is at
        // position getCount.
        RecyclerView grid = host(VideoTrendsListFragment.newInstance("new")).recyclerView.getRecyclerView();
        VideoTrendsAdapter tiles = (VideoTrendsAdapter) grid.getAdapter();
        ((ViewGroup) grid.findViewHolderForAdapterPosition(tiles.getCount()).itemView).getChildAt(0).performClick();
        settle();
        assertEquals("t209", tiles.getAllData().get(tiles.getCount() - 1).trendid);
    }

    @Test
    public void repliesAndEventsThatComeAfterThePagesViewWentAreDropped() {
        TrendsListFragment list = host("new");
        VideoTrendsListFragment grid = host(VideoTrendsListFragment.newInstance("new"));
        // A refresh and a load-more are put in flight on each page before the detach, so their
        // replies come back only after the views are gone.
        list.onRefresh();
        list.onLoadMore();
        grid.onRefresh();
        grid.onLoadMore();
        // The pages are left behind (as a pager does) while their replies are on their way.
        list.getFragmentManager().beginTransaction().detach(list).commitNow();
        grid.getFragmentManager().beginTransaction().detach(grid).commitNow();
        // Settling hands those replies to pages with no view; the test passes only if handling
        // them throws nothing.
        settle();
        // A reconnect and an unlock reach the list without a view.
        list.onEventBus(new NetworkStateEvent(true));
        list.onTrendUnlocked(new TrendsEvent("t1001", true));
        // Null views confirm that both pages had really lost their views while the replies and
        // events arrived.
        assertNull(list.getView());
        assertNull(grid.getView());
    }

    @Test
    public void aRecycledOwnCardShowsAnotherUsersActionsAndTitle() {
        // t1009 becomes status 2 with a reason, and t1001 and t1002 get empty titles, so a rebound
        // card has to clear the title its own trend showed.
        server.store().trend("t1009").addProperty("status", "2");
        server.store().trend("t1009").addProperty("reason", "图片不清晰");
        server.store().trend("t1001").addProperty("title", "");
        server.store().trend("t1002").addProperty("title", "");
        TrendsListFragment mine = host("my");
        TrendsListFragment all = host("new");
        // A rejected photo card and a video card under review, each rebound to another user's trend.
        for (String[] c : new String[][]{{"t1009", "t1001"}, {"t1008", "t1002"}}) {
            // The holder comes from the my list, whose own cards hide rl_useroperation; setData
            // rebinds that same holder as recycling would, and the operations row must come back
            // while the title must not keep the old text.
            BaseViewHolder card = (BaseViewHolder) mine.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(row(mine, c[0]));
            assertEquals(View.GONE, card.itemView.findViewById(R.id.rl_useroperation).getVisibility());
            card.setData(rows(all).get(row(all, c[1])));
            assertEquals(c[1], View.VISIBLE, card.itemView.findViewById(R.id.rl_useroperation).getVisibility());
            assertEquals(c[1], "", ((TextView) card.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void aListLeavesItsRowsWhenAnotherListsCardUnfollowsLikesOrDeletes() {
        // Three lists over the same store, each in its own activity; an action on one list must
        // not touch the others' rows.
        TrendsListFragment all = host("new");
        TrendsListFragment followed = host("follow");
        TrendsListFragment mine = host("my");
        // Row 1 here is t1006 of 100004, row 2 t1002 of 100002.
        assertEquals("t1006", rows(all).get(1).trendid);
        assertEquals("t1002", rows(all).get(2).trendid);

        // Unfollowing 100002 from the follow list's t1002 card reaches the server, yet row 1 of
        // the new list, a trend of 100004, keeps isfollow Y.
        view(followed, "t1002", R.id.ll_follow).performClick();
        settle();
        assertFalse(server.store().isFollowing("100001", "100002"));
        assertEquals("Y", rows(all).get(1).isfollow);

        // Liking t1009 in the my list is stored on the server, while the new list's row 2, t1002,
        // keeps is_up 0.
        view(mine, "t1009", R.id.layout_evaluationok).performClick();
        settle();
        assertTrue(server.store().trendLikes.get("t1009").contains("100001"));
        assertEquals("0", rows(all).get(2).is_up);

        // Deleting t1007 from the my list needs the dialog's positive button; afterwards the new
        // list still has t1006 at row 1 and the follow list still has its four rows.
        view(mine, "t1007", R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle();
        assertEquals(-1, row(mine, "t1007"));
        assertEquals(1, row(all, "t1006"));
        assertEquals(4, rows(followed).size());
    }

    @Test
    public void ownTrendDeletesOthersFollow() {
        TrendsListFragment list = host("new");
        // t1007 is the signed-in user's own trend, so it shows delete and hides follow; t1004
        // belongs to 100003, so it hides delete and shows the follow label.
        assertEquals(View.VISIBLE, view(list, "t1007", R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, view(list, "t1007", R.id.ll_follow).getVisibility());
        assertEquals(View.GONE, view(list, "t1004", R.id.iv_delete).getVisibility());
        assertEquals("关注", text(list, "t1004", R.id.tv_follow));

        // The follow is stored on the server, and the card's label changes without a reload.
        view(list, "t1004", R.id.ll_follow).performClick();
        settle();
        assertTrue(server.store().isFollowing("100001", "100003"));
        assertEquals("已关注", text(list, "t1004", R.id.tv_follow));

        // Deleting needs the confirm dialog; the store entry and the row both go.
        view(list, "t1007", R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle();
        assertNull(server.store().trend("t1007"));
        assertEquals(-1, row(list, "t1007"));
    }

    @Test
    public void likeStaysAfterRebindAndUnlikeTakesItBack() {
        TrendsListFragment list = host("new");
        // The like adds 100001 to t1004's like set on the server.
        view(list, "t1004", R.id.layout_evaluationok).performClick();
        settle();
        assertTrue(server.store().trendLikes.get("t1004").contains("100001"));
        // Rebinding every card shows the like is kept in the row data and not only in the button:
        // the button stays checked and disabled and the count reads 2.
        list.recyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();
        settle();
        assertFalse(view(list, "t1004", R.id.sb_evaluationok).isEnabled());
        assertTrue(((ShineButton) view(list, "t1004", R.id.sb_evaluationok)).isChecked());
        assertEquals("2", text(list, "t1004", R.id.tv_evaluationok));

        // An update_like event for t1004's position with false takes the like back: the count goes
        // from 2 to 1 and the button unchecks.
        EventBus.getDefault().post(new UpdateEvent("update_like", row(list, "t1004"), false, null));
        settle();
        assertFalse(((ShineButton) view(list, "t1004", R.id.sb_evaluationok)).isChecked());
        assertEquals("1", text(list, "t1004", R.id.tv_evaluationok));
    }

    @Test
    public void cardsOpenPictureAndVideo() {
        TrendsListFragment list = host("new");
        // nine is the card's picture grid; a click on the second view inside its first child opens
        // the viewer with currentItem 1.
        ViewGroup grid = (ViewGroup) view(list, "t1001", R.id.nine);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, nextStarted().getIntExtra("currentItem", -1));

        ((ViewGroup) view(list, "t1002", R.id.videoimage)).getChildAt(1).performClick();
        // The second child of the video cover starts an activity whose data ends with the trend's
        // media path.
        assertTrue(nextStarted().getDataString().endsWith("media/trend/t1002.mp4"));
    }

    /** Nothing in the app hosts the video grid yet, so a plain activity does. */
    @Test
    public void videoGridOpensPlayerAndFollowsItsLikes() {
        // The follow feed gives four tiles.
        RecyclerView list = host(VideoTrendsListFragment.newInstance("follow")).recyclerView.getRecyclerView();
        assertEquals(4, ((VideoTrendsAdapter) list.getAdapter()).getCount());
        // Tile 1 opens SmallVideoActivity with all four models and its position, so the player
        // receives the whole list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = nextStarted();
        assertEquals("com.mm.michat.home.ui.activity.SmallVideoActivity", player.getComponent().getClassName());
        assertEquals(4, player.getParcelableArrayListExtra("TrendsModelList").size());
        assertEquals(1, player.getIntExtra("position", -1));

        // An update_video_data event with position 1 and count 7 rewrites only that tile's like
        // label, as 7 followed by the suffix.
        RankUpdateEvent liked = new RankUpdateEvent("update_video_data");
        liked.setPosition(1);
        liked.setLikeCount("7");
        EventBus.getDefault().post(liked);
        settle();
        TextView count = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_like_count);
        assertEquals("7赞", count.getText().toString());
    }
}
