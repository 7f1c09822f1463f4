/*
 * Opens the share sheet from two places and checks what it offers and does. A profile opens it
 * through its more menu, and the first trend card opens it through its own more button. pick taps
 * an entry in whichever dialog was shown last and then settles. sheet looks the sheet up by tag in
 * the fragment manager that owns it, and a null result means it was dismissed. The very tall
 * screen set by @Config leaves room for list rows such as the first trend card to be laid out
 * without scrolling.
 */
package com.mm.michat.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.home.ui.fragment.TrendsListFragment;
import com.mm.michat.liveroom.constants.LiveConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.ActivityLauncher;

/** The share sheet as the profile and the trend cards open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ShareBottomDialogTest extends BackendTest {

    /**
     * Waits for replies, runs 1200 ms of posted work, then waits for any requests that work made.
     */
    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitForReplies();
    }

    /**
     * Depth-first search for the first TextView whose entire text equals text; null if none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks entry of the action sheet last shown. */
    private static void pick(String entry) {
        // Throws if the latest dialog has no view with exactly that text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).performClick();
        settle();
    }

    private static DialogFragment sheet(FragmentManager fm, String tag) {
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    @Test
    public void aProfileShareThatFailsClosesTheSheet() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityLauncher.openUserInfo(home, "100002");
        OtherUserInfoActivityK2 profile = Robolectric.buildActivity(OtherUserInfoActivityK2.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        profile.findViewById(R.id.iv_more).performClick();
        pick("分享");
        DialogFragment share = sheet(profile.getSupportFragmentManager(), "ShareBottomDialog");
        // The profile's sheet has no trend to report.
        assertEquals(View.GONE, share.getView().findViewById(R.id.rl_report).getVisibility());
        // The counter is read before the tap so the test can check a single increment, whatever
        // earlier tests left in it.
        int shares = LiveConstants.shareCount;
        // No QQ app here: the share fails, and the sheet closes all the same.
        share.getView().findViewById(R.id.mRlQQ).performClick();
        settle();
        // The count goes up even though the share fails, and the sheet fragment is removed.
        assertEquals(shares + 1, LiveConstants.shareCount);
        assertNull(sheet(profile.getSupportFragmentManager(), "ShareBottomDialog"));
    }

    @Test
    public void aTrendCardsSheetReportsTheTrend() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab("trends");
        settle();
        TrendsListFragment trends = (TrendsListFragment) home.getSupportFragmentManager().findFragmentByTag("trends");
        // The first card's more button opens the menu that offers sharing.
        trends.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_new_more).performClick();
        pick("分享");
        // Opened from a trend card, the sheet lives in the trends fragment's child fragment
        // manager, not the activity's.
        DialogFragment share = sheet(trends.getChildFragmentManager(), "ShareBottomDialog");
        View report = share.getView().findViewById(R.id.rl_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        settle();
        // Reporting opens the accusation dialog in that same child fragment manager.
        assertNotNull(sheet(trends.getChildFragmentManager(), "AccusationDialog"));
    }
}
