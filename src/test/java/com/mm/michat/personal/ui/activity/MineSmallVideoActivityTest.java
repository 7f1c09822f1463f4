package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.BackendTest;
import com.mm.michat.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.RankUpdateEvent;
import unnamed.VideoTrendsAdapter;

/** My small videos, started by its class name as user 100001 (videos t1008, under review, and t1007). */
@RunWith(RobolectricTestRunner.class)
public class MineSmallVideoActivityTest extends BackendTest {

    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsOpensEditsAndDeletesMyVideos() {
        Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), MineSmallVideoActivity.class.getName());
        MineSmallVideoActivity screen = Robolectric.buildActivity(MineSmallVideoActivity.class, start).setup().get();
        settle();
        RecyclerView list = screen.recyclerView.getRecyclerView();
        VideoTrendsAdapter adapter = (VideoTrendsAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("t1008", adapter.getItem(0).trendid);

        RankUpdateEvent liked = new RankUpdateEvent("update_video_data");
        liked.setPosition(1);
        liked.setLikeCount("5");
        EventBus.getDefault().post(liked);
        settle();
        assertEquals("5赞", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_like_count)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mm.michat.home.ui.activity.SmallVideoActivity", player.getComponent().getClassName());
        assertEquals(0, player.getIntExtra("position", -1));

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
    }
}
