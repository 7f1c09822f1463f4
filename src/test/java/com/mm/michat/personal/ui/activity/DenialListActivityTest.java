/*
 * Opens the blacklist from the "me" tab's second menu list and checks it against the test server's
 * store. The store holds one blocked user for 100001. The first test revokes that entry and then
 * refreshes, so both the local removal and a fresh empty reply must show the empty view. The
 * second test wraps the list route to record each requested page number while the second page
 * fails once, then retries from the footer.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MeTabBackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import michat.server.Server;

/** The blacklist as the "me" tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class DenialListActivityTest extends MeTabBackendTest {

    @Test
    public void unblockingTheLastEntryShowsTheEmptyView() {
        openMeTab();
        DenialListActivity blacklist = start(DenialListActivity.class, click(menuRow(me.rlvLinemenu2, "黑名单")));
        RecyclerView list = blacklist.easyrectclerview.getRecyclerView();
        assertEquals(1, blacklist.adapter.getCount());
        View row = list.getChildAt(0);
        assertEquals("路人甲", ((TextView) row.findViewById(R.id.txt_nickname)).getText().toString());

        // Revoking calls the server, shows a toast, and removes the row locally; the empty view
        // appears without a reload.
        row.findViewById(R.id.layout_revoke).performClick();
        waitForReplies();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().blacklists.get("100001").isEmpty());
        assertEquals(View.VISIBLE, blacklist.easyrectclerview.getEmptyView().getVisibility());

        // Pull-to-refresh asks again and finds the list still empty.
        blacklist.onRefresh();
        waitForReplies();
        assertEquals(0, blacklist.adapter.getCount());
        assertEquals(View.VISIBLE, blacklist.easyrectclerview.getEmptyView().getVisibility());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        // failSecondPageOnce is installed first, so the recording handler wraps the failing route
        // and still sees the failed call.
        failSecondPageOnce("blacklist/list");
        List<Integer> pages = new ArrayList<>();
        Server.Handler answer = server.route("blacklist/list");
        server.route("blacklist/list", request -> {
            pages.add(request.intParam("pagenum"));
            return answer.handle(request);
        });
        openMeTab();
        DenialListActivity blacklist = start(DenialListActivity.class, click(menuRow(me.rlvLinemenu2, "黑名单")));
        RecyclerView list = blacklist.easyrectclerview.getRecyclerView();
        // Position 1 is the footer after the single row; its first child is the error text that
        // retries on a click.
        View error = ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        assertEquals("加载失败，点击重试", ((TextView) error).getText().toString());
        error.performClick();
        waitForReplies();
        // Page 0 loads first, page 1 fails, and the retry asks for page 1 again.
        assertEquals(Arrays.asList(0, 1, 1), pages);
        assertEquals(1, blacklist.adapter.getCount());
    }
}
