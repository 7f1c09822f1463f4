/*
 * Robolectric tests of the short-video feed as HomeActivity shows it under the shortvideo tab.
 * They cover page loading, the playing video, taps and double taps, praise, follow, share, the
 * call and upload entries, and number formatting. Every test first calls openTab, which keeps the
 * activity controller so close can tear it down afterwards. Edits to the server's store made
 * before openTab shape the first page. settle waits for replies on both sides of a 700 ms looper
 * idle, and idle alone is used where only local timing matters.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.home.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.liveroom.constants.LiveConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;

import michat.server.Server;
import michat.server.Store;

/** The "shortvideo" tab as HomeActivity opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VerticalFragmentTest extends BackendTest {

    /**
     * Null when a test never opened the tab, which close checks.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private VerticalFragment feed;

    /**
     * HomeActivity is built and resumed, the shortvideo tab is selected, and settle lets the first
     * page arrive before the fragment is looked up by its tag.
     */
    private void openTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.selectTab("shortvideo");
        settle();
        feed = (VerticalFragment) home.getSupportFragmentManager().findFragmentByTag("shortvideo");
    }

    /**
     * Takes the activity through pause, stop and destroy in lifecycle order after every test that
     * opened it.
     */
    @After
    public void close() { if (controller != null) controller.pause().stop().destroy(); }

    /** Lets the replies arrive and 700 ms of the app's time pass. */
    private static void settle() {
        // The second wait answers requests sent by work that ran during the 700 ms idle.
        waitForReplies();
        idle(700);
        waitForReplies();
    }

    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Each video fills the list, so a scroll of list().getHeight() moves one video in the tests
     * below.
     */
    private RecyclerView list() { return feed.videolist.getRecyclerView(); }

    /**
     * Only bound positions have a holder; the tests read position 0 or the position they scrolled
     * to.
     */
    private View view(int position, int id) { return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id); }

    private String text(int id) { return ((TextView) view(0, id)).getText().toString(); }

    /**
     * A down and an up 50 ms apart at the same point make one tap; two such taps 100 ms apart are
     * used below as a double tap.
     */
    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A copy of v2003 under another id and date. */
    private void addVideo(String id, String dateline) {
        // The copy keeps every field of v2003; the empty praise set gives praise checks on the new
        // id an entry to read.
        JsonObject copy = server.store().video("v2003").deepCopy();
        copy.addProperty("videoid", id);
        copy.addProperty("dateline", dateline);
        server.store().videos.add(copy);
        server.store().videoPraises.put(id, new HashSet<String>());
    }

    /**
     * True when 100001 is in the praise set of v2004, the video the feed plays first.
     */
    private boolean praised() { return server.store().videoPraises.get("v2004").contains("100001"); }

    @Test
    public void tabLoadsTheFeedAndPlaysTheNewestVideo() {
        openTab();
        // v2005's poster is on 100001's blacklist, so v2004 is the newest of the five left.
        assertEquals(5, feed.adapter.getCount());
        assertEquals("v2004", feed.getCurrentVideo().videoid);
        // The tests take a hidden thumbnail at a position as the sign that its video has started.
        assertEquals(View.GONE, view(0, R.id.iv_thumb).getVisibility());
        assertEquals(View.VISIBLE, view(0, R.id.unmovable_bar).getVisibility());
    }

    @Test
    public void swipingUpPlaysTheNextVideo() {
        openTab();
        // smoothScrollToPosition(1) moves to the next video; settle's 700 ms lets the scroll
        // finish and that video start.
        list().smoothScrollToPosition(1);
        settle();
        assertEquals("v2003", feed.getCurrentVideo().videoid);
        assertEquals(View.GONE, view(1, R.id.iv_thumb).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAFailedPageAgain() {
        // Ten copies plus the five videos shown by default make 15, so the first page holds 10 and
        // one later page holds 5.
        for (int i = 0; i < 10; i++) addVideo("v30" + i, "1717000000");
        openTab();
        assertEquals(10, feed.adapter.getCount());
        // Port 1 on the loopback address is closed, so the next-page request fails; scrolling nine
        // heights reaches the tenth video and the count stays at 10.
        MiChatApplication.HOST = "http://127.0.0.1:1/";
        list().scrollBy(0, list().getHeight() * 9);
        settle();
        assertEquals(10, feed.adapter.getCount());
        // With the host restored, one more height of scroll asks for the failed page again: 10 + 5
        // = 15.
        MiChatApplication.HOST = server.url();
        list().scrollBy(0, list().getHeight());
        settle();
        assertEquals(15, feed.adapter.getCount());
    }

    @Test
    public void theLastPageAddsNothing() {
        openTab();
        // Four heights reach the fifth and last video; pagenum stays 1 and the count stays 5, so
        // no further page was added.
        list().scrollBy(0, list().getHeight() * 4);
        settle();
        assertEquals(1, feed.pagenum);
        assertEquals(5, feed.adapter.getCount());
    }

    @Test
    public void aTapPausesAndAnotherResumes() {
        openTab();
        // Each tap gets 400 ms of looper time before start is read: visible after the first tap,
        // invisible after the second.
        tap(view(0, R.id.contentview), SystemClock.uptimeMillis());
        idle(400);
        assertEquals(View.VISIBLE, view(0, R.id.start).getVisibility());
        tap(view(0, R.id.contentview), SystemClock.uptimeMillis());
        idle(400);
        assertEquals(View.INVISIBLE, view(0, R.id.start).getVisibility());
    }

    @Test
    public void aDoubleTapPraises() {
        openTab();
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart praise the video: the server's set gets 100001, the count reads 1
        // and isUp becomes Y.
        tap(view(0, R.id.contentview), now);
        tap(view(0, R.id.contentview), now + 100);
        settle();
        assertTrue(praised());
        assertEquals("1", text(R.id.tv_evaluationcount));
        assertEquals("Y", feed.getCurrentVideo().isUp);
    }

    @Test
    public void thePraiseButtonPraisesAndTakesItBack() {
        openTab();
        view(0, R.id.sb_evaluationok).performClick();
        settle();
        assertTrue(praised());
        // The second click on the same button takes the praise back on the server and sets isUp to
        // N.
        view(0, R.id.sb_evaluationok).performClick();
        settle();
        assertFalse(praised());
        assertEquals("N", feed.getCurrentVideo().isUp);
    }

    @Test
    public void fiveSecondsOfPlayCountOneView() {
        openTab();
        // Forty seconds of play in ten-second steps, with a wait for replies after each so every
        // view report is stored, after which the views field must read 41.
        for (int i = 0; i < 4; i++) {
            idle(10000);
            waitForReplies();
        }
        assertEquals(41, Store.num(server.store().video("v2004"), "views"));
    }

    @Test
    public void followingTheAuthorHidesTheButton() {
        openTab();
        // Following 100005, the author of v2004, hides the follow button on the card.
        view(0, R.id.iv_follow).performClick();
        settle();
        assertTrue(server.store().isFollowing("100001", "100005"));
        assertEquals(View.GONE, view(0, R.id.iv_follow).getVisibility());
    }

    @Test
    public void theHeadOpensTheAuthorsProfile() {
        openTab();
        // The profile start is recorded on the home activity, so its own shadow is read.
        view(0, R.id.cirheadpho).performClick();
        assertEquals(OtherUserInfoActivityK2.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingToWechatCountsTheShare() {
        openTab();
        // shareCount is static, so the check compares with the value read before sharing rather
        // than a fixed number.
        int shares = LiveConstants.shareCount;
        view(0, R.id.iv_share).performClick();
        idle(100);
        // The sheet is a child fragment of the feed found by its tag; after the Wechat entry is
        // clicked, one share is stored for v2004 and the sheet is gone.
        feed.getChildFragmentManager().findFragmentByTag("ShortVideoBottomDialog").getView()
                .findViewById(R.id.mRlWechat).performClick();
        settle();
        assertEquals(1, Store.num(server.store().video("v2004"), "shares"));
        assertEquals(shares + 1, LiveConstants.shareCount);
        assertNull(feed.getChildFragmentManager().findFragmentByTag("ShortVideoBottomDialog"));
    }

    @Test
    public void aShareSheetTheSystemRebuiltStillShares() {
        openTab();
        ActivityController<FragmentActivity> other = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The sheet is shown from a separate bare activity, with the current video passed to its
        // constructor.
        new ShortVideoBottomDialog(other.get(), feed.getCurrentVideo()).showDialog(other.get().getSupportFragmentManager());
        idle(100);
        // A rotation, say: the activity and the sheet are built again.
        other.recreate();
        // After recreate the sheet is a rebuilt instance, so it only has what survived the
        // rebuild, and the click on it must still record the share on v2004.
        idle(100);
        other.get().getSupportFragmentManager().findFragmentByTag("ShortVideoBottomDialog").getView()
                .findViewById(R.id.mRlWechat).performClick();
        settle();
        assertEquals(1, Store.num(server.store().video("v2004"), "shares"));
        // This controller is not the one close handles, so it is torn down here.
        other.pause().stop().destroy();
    }

    @Test
    public void freeModeOffersTheUploadInsteadOfTheCall() {
        // usertype 2 is written to michat_session before the tab opens; in this mode the call
        // button is hidden and the add-video entry starts the bind-phone screen in
        // uploadshortvideo mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("michat_session", 0).edit()
                .putString("usertype", "2").commit();
        openTab();
        assertEquals(View.GONE, view(0, R.id.rl_callbutton).getVisibility());
        view(0, R.id.iv_addshortvideo).performClick();
        assertEquals("uploadshortvideo", shadowOf(home).getNextStartedActivity().getStringExtra("bindphonemode"));
    }

    @Test
    public void callModeCallsTheAuthor() {
        openTab();
        // With the default session the issue-video entry is hidden and the price prompt is shown;
        // the call button starts a screen with FriendID 100005, the author.
        assertEquals(View.GONE, view(0, R.id.ll_issuevideo).getVisibility());
        assertEquals("20金币/分钟", text(R.id.tv_pricesPrompt));
        view(0, R.id.rl_callbutton).performClick();
        settle();
        assertEquals("100005", shadowOf(home).getNextStartedActivity().getStringExtra("FriendID"));
    }

    @Test
    public void anotherTabPausesAndComingBackResumes() {
        openTab();
        // Leaving the tab shows start, and returning hides it again, with no settle needed in
        // between.
        home.selectTab("first");
        assertEquals(View.VISIBLE, view(0, R.id.start).getVisibility());
        home.selectTab("shortvideo");
        assertEquals(View.GONE, view(0, R.id.start).getVisibility());
    }

    @Test
    public void tappingTheTabAgainReloadsAndPlaysTheNewFirstVideo() {
        openTab();
        // v3000 gets a later dateline than every other video, so after the reload it comes first
        // and plays.
        addVideo("v3000", "1717999999");
        home.selectTab("shortvideo");
        settle();
        assertEquals("v3000", feed.getCurrentVideo().videoid);
        assertEquals(View.GONE, view(0, R.id.iv_thumb).getVisibility());
    }

    @Test
    public void anEmptyFeedSaysSo() {
        // With no videos at all, the empty view shows along with its text.
        server.store().videos.clear();
        openTab();
        assertTrue(feed.videolist.getEmptyView().isShown());
        assertEquals("暂无视频，请稍后重试", feed.tvEmpty.getText().toString());
    }

    @Test
    public void aFailedFeedShowsTheErrorAndTheServersMessage() {
        // The empty text shows the network-failure message, while the toast carries the server's
        // own message.
        server.route("video/list", request -> Server.fail(500, "服务器忙"));
        openTab();
        assertEquals("当前网络连接失败，请稍后后重试", feed.tvEmpty.getText().toString());
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsShowZeroAndTenThousandsAsW() {
        // 15000 shares show as 1.5W, that is 15000 / 10000 = 1.5 plus the W suffix, while a praise
        // count of zero shows as 0.
        server.store().video("v2004").addProperty("shares", "15000");
        openTab();
        assertEquals("0", text(R.id.tv_evaluationcount));
        assertEquals("1.5W", text(R.id.tv_sharecount));
    }
}
