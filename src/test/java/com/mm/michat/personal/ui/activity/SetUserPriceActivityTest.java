/*
 * Drives the call-price screen for user 100002 and checks which page it opens on and what price it
 * saves. The first test opens the screen from the me tab's video-price row and expects page 1. It
 * then taps the radio button tagged 50 on the video page and reads videoprice back from the
 * server's stored user. The second test starts the screen with a bare intent and expects page 0.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.home.ui.fragment.MeTabBackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The call-price screen as the "me" tab opens it for a woman. */
@RunWith(RobolectricTestRunner.class)
public class SetUserPriceActivityTest extends MeTabBackendTest {

    @Test
    public void setsTheVideoPrice() {
        login("100002");
        openMeTab();
        SetUserPriceActivity prices = start(SetUserPriceActivity.class, click(me.llVideopricesetting));
        assertEquals(1, prices.vpPricecontent.getCurrentItem());
        ShadowLooper.idleMainLooper();
        waitForReplies();
        RadioGroup group = null;
        // Pages are matched by their type argument, not by position. If no page has type video,
        // group stays null and the tag lookup below fails with a NullPointerException.
        for (Fragment page : prices.getSupportFragmentManager().getFragments()) {
            if ("video".equals(page.getArguments().getString("type"))) group = page.getView().findViewById(R.id.rg_prices);
        }
        RadioButton fifty = group.findViewWithTag("50");
        fifty.performClick();
        waitForReplies();
        assertEquals("50", server.store().user("100002").get("videoprice").getAsString());
    }

    @Test
    public void withoutATypeTheVoicePriceShows() {
        login("100002");
        SetUserPriceActivity prices = start(SetUserPriceActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetUserPriceActivity.class));
        assertEquals(0, prices.vpPricecontent.getCurrentItem());
    }
}
