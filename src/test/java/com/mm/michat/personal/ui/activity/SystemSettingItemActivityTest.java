/*
 * Tests the settings list opened from the me tab for user 100001. Toggling a switch saves its
 * value under the user's config in the backend store. A sub-page opens with its title, a VIP-only
 * switch shows a dialog instead of saving, and a failed save turns the switch back. openSettings
 * sets the shared settings field that row and toggle read, and the first test later replaces it
 * with the sub-page's activity. row searches by visible title, so the rows must already be laid
 * out.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MeTabBackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import michat.server.Server;

/** The settings screens as the "me" tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingItemActivityTest extends MeTabBackendTest {

    private SystemSettingItemActivity settings;

    private void openSettings() {
        openMeTab();
        settings = start(SystemSettingItemActivity.class, clickAndWait(me.tv_setting));
    }

    private View row(String name) {
        RecyclerView list = settings.easyrectclerview.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_buttoname);
            // Rows without a title view are skipped. Only children currently attached to the
            // RecyclerView are searched, so a row scrolled off screen is reported as missing.
            if (title != null && name.contentEquals(title.getText())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private SwitchButton toggle(String name) {
        SwitchButton button = row(name).findViewById(R.id.sb_switchbutton);
        button.performClick();
        // Waits for the save's reply, so the switch state and toast that callers assert already
        // reflect the server's answer.
        waitForReplies();
        return button;
    }

    private JsonObject config() {
        return server.store().user("100001").getAsJsonObject("config");
    }

    @Test
    public void savesASwitchAndOpensASubPageWithItsTitle() {
        openSettings();
        assertTrue(toggle("免打扰").isChecked());
        assertEquals("1", config().get("no_disturb").getAsString());
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        // A rebound row shows the saved value.
        settings.easyrectclerview.getRecyclerView().getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertTrue(((SwitchButton) row("免打扰").findViewById(R.id.sb_switchbutton)).isChecked());

        // The first row's page view opens a sub-screen whose title travels in the intent. The same
        // activity class is then started again with that intent, and toggles act on the sub-page.
        View page = settings.easyrectclerview.getRecyclerView().getChildAt(0).findViewById(R.id.stv_page);
        page.performClick();
        Intent sub = shadowOf(settings).getNextStartedActivity();
        assertEquals("消息通知", sub.getStringExtra("title"));
        settings = start(SystemSettingItemActivity.class, sub);
        assertFalse(toggle("消息提示音").isChecked());
        assertEquals("0", config().get("msg_sound").getAsString());
    }

    @Test
    public void aVipSettingAsksForVip() {
        openSettings();
        assertFalse(toggle("隐藏位置").isChecked());
        // The user has no config object at all, so the VIP check stopped the save before any
        // request reached the server.
        assertEquals(null, server.store().user("100001").get("config"));
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedSaveTurnsTheSwitchBack() {
        openSettings();
        server.route("config/save", request -> Server.fail(500, "server error"));
        assertFalse(toggle("免打扰").isChecked());
        assertEquals("开启失败,请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
