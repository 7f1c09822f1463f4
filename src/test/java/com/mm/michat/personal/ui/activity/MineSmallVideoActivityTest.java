/*
 * Checks the "my small videos" list, started by class name, against the test server's trends for
 * user 100001. The first test lists, updates a like count from an EventBus event, opens a video,
 * and deletes two videos. The second delete is confirmed just as the screen is destroyed. The
 * second test adds ten trends so the first page is full, lets the next page fail once, and retries
 * from the footer.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.michat.BackendTest;
import com.mm.michat.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;

import unnamed.RankUpdateEvent;
import unnamed.VideoTrendsAdapter;

/** My small videos, started by its class name as user 100001 (videos t1008, under review, and t1007). */
@RunWith(RobolectricTestRunner.class)
public class MineSmallVideoActivityTest extends BackendTest {

    /**
     * Unlike the live-room test, this does not wait again after idling the looper.
     */
    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsOpensEditsAndDeletesMyVideos() {
        Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), MineSmallVideoActivity.class.getName());
        ActivityController<MineSmallVideoActivity> controller = Robolectric.buildActivity(MineSmallVideoActivity.class, start).setup();
        MineSmallVideoActivity screen = controller.get();
        settle();
        RecyclerView list = screen.recyclerView.getRecyclerView();
        VideoTrendsAdapter adapter = (VideoTrendsAdapter) list.getAdapter();
        // t1008 is listed first, ahead of t1007.
        assertEquals(2, adapter.getCount());
        assertEquals("t1008", adapter.getItem(0).trendid);

        // An "update_video_data" event carries an adapter position and a like count, so row 1 is
        // rebound to show "5赞".
        RankUpdateEvent liked = new RankUpdateEvent("update_video_data");
        liked.setPosition(1);
        liked.setLikeCount("5");
        EventBus.getDefault().post(liked);
        settle();
        assertEquals("5赞", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_like_count)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mm.michat.home.ui.activity.SmallVideoActivity", player.getComponent().getClassName());
        // The player is told which row was tapped through the "position" extra.
        assertEquals(0, player.getIntExtra("position", -1));

        // The right title button switches the rows into edit mode, which shows their delete icons.
        screen.right_1_click();
        settle();
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle();
        assertNull(server.store().trend("t1008"));
        assertEquals(1, adapter.getCount());
        assertEquals("t1007", adapter.getItem(0).trendid);

        // A delete answered after the screen was left.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Holding the store's lock keeps the server from answering, so the screen is destroyed
        // before the delete reply arrives; the store still loses t1007 afterward.
        synchronized (server.store()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            controller.pause().stop().destroy();
        }
        settle();
        assertNull(server.store().trend("t1007"));
    }

    @Test
    @Config(qualifiers = "w360dp-h6000dp")
    public void aFailedNextPageIsAskedForAgain() {
        // Ten copies of t1007 with ids t200 to t209 and datelines increasing with i, each with an
        // empty like set so liking them needs no extra setup.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.store().trend("t1007").deepCopy();
            copy.addProperty("trendid", "t20" + i);
            copy.addProperty("dateline", String.valueOf(1717160000 + i));
            server.store().trends.add(copy);
            server.store().trendLikes.put("t20" + i, new HashSet<String>());
        }
        failSecondPageOnce("trends/user");
        Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), MineSmallVideoActivity.class.getName());
        MineSmallVideoActivity screen = Robolectric.buildActivity(MineSmallVideoActivity.class, start).setup().get();
        settle();
        RecyclerView list = screen.recyclerView.getRecyclerView();
        VideoTrendsAdapter adapter = (VideoTrendsAdapter) list.getAdapter();
        // The first page holds 10 of the 12 trends, and the failing second page puts its error
        // footer at position 10.
        assertEquals(10, adapter.getCount());
        View error = ((ViewGroup) list.findViewHolderForAdapterPosition(10).itemView).getChildAt(0);
        assertEquals("加载失败，点击重试", ((TextView) error).getText().toString());
        error.performClick();
        settle();
        // The retry loads the remaining two, so t1007 ends up last, at position 11.
        assertEquals(12, adapter.getCount());
        assertEquals("t1007", adapter.getItem(11).trendid);
    }
}
