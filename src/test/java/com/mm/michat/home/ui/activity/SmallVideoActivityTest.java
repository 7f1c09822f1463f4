/*
 * Drives the short-video player end to end against the test server. Each test fetches a user's
 * video trends through AccessModel and opens them from a HomeActivity with PhotoPreviewLauncher.
 * It then builds SmallVideoActivity from the intent that launch recorded. open must run first,
 * because view, text and menu all read the cell at the stored position of the player's recycler
 * view. settle drains server replies and main-looper work between steps, so anything a click sends
 * to the server is checked only after the reply lands. close tears both activities down after
 * every test.
 */
package com.mm.michat.home.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.AccessModel;
import unnamed.PhotoPreviewLauncher;
import unnamed.ResultCallback;

/** The short-video player as a video trend opens it (PhotoPreviewLauncher), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoActivityTest extends BackendTest {

    /**
     * Kept so close can tear the home screen down after the player.
     */
    private ActivityController<HomeActivity> home;
    private ActivityController<SmallVideoActivity> controller;
    private SmallVideoActivity player;
    /**
     * Adapter position of the opened video; view looks its cell up here, so it must equal the
     * position passed to open.
     */
    private int position;
    /**
     * Set only by onSuccess; a failed fetch leaves it as it was, which is null on a test's first
     * open.
     */
    private List<TrendsModel> trends;

    /** Opens userid's video trends at position, the way a trend list does. */
    private void open(String userid, int position) {
        // The callback runs only once replies are delivered, so waitForReplies must come before
        // trends is read.
        new AccessModel().getTrendsList("2", userid, 0, new ResultCallback<List<TrendsModel>>() {
            public void onSuccess(List<TrendsModel> data) { trends = data; }
            public void onFail(int code, String message) { }
        });
        waitForReplies();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        PhotoPreviewLauncher.openTrendsDetail(home.get(), trends, position);
        // The player is built from the intent HomeActivity recorded rather than started directly,
        // so it receives exactly the extras openTrendsDetail put there.
        controller = Robolectric.buildActivity(SmallVideoActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        player = controller.get();
        this.position = position;
        // Lets the player bind its cells and react to the first replies before any assertion reads
        // a cell.
        settle();
    }

    @After
    public void close() {
        // leavingPausesAndShowsThePlaySign destroys the player itself; the check skips a second
        // teardown in that case.
        if (!player.isDestroyed()) controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /**
     * Replies first, then 1.2 seconds of main-looper time for posted or delayed work, then any
     * replies that work triggered.
     */
    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitForReplies();
    }

    /**
     * Relies on settle having bound the cell at position; an unbound cell gives a
     * NullPointerException here.
     */
    private View view(int id) { return player.recycler_view.findViewHolderForAdapterPosition(position).itemView.findViewById(id); }

    private String text(int id) { return ((TextView) view(id)).getText().toString(); }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null; menu then fails with a NullPointerException on a missing entry.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks an entry of the more menu. */
    private void menu(String entry) {
        view(R.id.iv_more).performClick();
        // The more menu is a dialog, so the entry is searched in the latest dialog's decor view
        // and not in the player's layout.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).performClick();
        settle();
    }

    /**
     * True when a fragment with that tag is currently added to the player's fragment manager.
     */
    private boolean shown(String tag) { return player.getSupportFragmentManager().findFragmentByTag(tag) != null; }

    @Test
    public void opensAtTheTappedVideoAndPlaysIt() {
        open("100002", 1);
        // Position 1 opens the second trend, so the caption checked is that trend's, not the first
        // one's.
        assertEquals("周末去海边", text(R.id.tv_introduce));
        // A hidden cover and a shown progress bar are how the test recognizes that playback
        // started.
        assertEquals(View.GONE, view(R.id.cover).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottom_progress).getVisibility());
    }

    @Test
    public void aTapPausesAndAnotherResumes() {
        open("100002", 0);
        view(R.id.rl_play_root).performClick();
        // The play sign appears while paused; after resuming it is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, view(R.id.record_preview).getVisibility());
        view(R.id.rl_play_root).performClick();
        assertEquals(View.INVISIBLE, view(R.id.record_preview).getVisibility());
    }

    @Test
    public void backCloses() {
        open("100002", 0);
        view(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theCaptionControlExpandsAndCollapses() {
        open("100002", 0);
        view(R.id.tv_control).performClick();
        // Expanded, the caption allows 5 lines; collapsed, it goes back to 2.
        assertEquals(5, ((TextView) view(R.id.tv_introduce)).getMaxLines());
        assertEquals("收起", text(R.id.tv_control));
        view(R.id.tv_control).performClick();
        assertEquals(2, ((TextView) view(R.id.tv_introduce)).getMaxLines());
    }

    @Test
    public void followingThePosterHidesTheButton() {
        // Drops the existing follow of 100002 by the logged-in user so the follow button is shown
        // on open.
        server.store().follows.get("100001").remove("100002");
        open("100002", 0);
        view(R.id.ll_follow).performClick();
        settle();
        assertTrue(server.store().isFollowing("100001", "100002"));
        assertEquals(View.GONE, view(R.id.ll_follow).getVisibility());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLikeCountLikesAndTakesItBack() {
        open("100002", 0);
        view(R.id.tv_like_count).performClick();
        settle();
        // Trend t1002 starts at one like: liking makes it 2, and taking the like back returns it
        // to 1.
        assertTrue(server.store().trendLikes.get("t1002").contains("100001"));
        assertEquals("2", text(R.id.tv_like_count));
        view(R.id.tv_like_count).performClick();
        settle();
        assertFalse(server.store().trendLikes.get("t1002").contains("100001"));
        assertEquals("1", text(R.id.tv_like_count));
    }

    @Test
    public void sayHiOpensTheGreetingSheet() {
        open("100002", 0);
        view(R.id.tv_say_hi).performClick();
        settle();
        assertTrue(shown("SayHellowDialog"));
    }

    @Test
    public void theHeadOpensThePostersProfile() {
        open("100002", 0);
        view(R.id.iv_head_pic).performClick();
        assertEquals("100002", shadowOf(player).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void theMoreMenuOffersRemarkReportAndShare() {
        open("100002", 0);
        menu("设置备注及标签");
        assertTrue(shown("SetMemoNameDialog"));
        // menu clicks iv_more each time, so the menu is opened afresh for every entry.
        menu("举报");
        assertEquals(AccusationUserActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        menu("分享");
        assertTrue(shown("ShareBottomDialog"));
    }

    @Test
    public void leavingPausesAndShowsThePlaySign() {
        open("100002", 0);
        // Only pause here; the test stops and destroys the player itself, and close sees that
        // through isDestroyed.
        controller.pause();
        assertEquals(View.VISIBLE, view(R.id.record_preview).getVisibility());
        controller.stop().destroy();
    }

    @Test
    public void ownVideoOffersNeitherFollowNorSayHi() {
        // 100001 is the logged-in user, so this opens the user's own videos.
        open("100001", 0);
        assertEquals(View.GONE, view(R.id.ll_follow).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_say_hi).getVisibility());
    }
}
