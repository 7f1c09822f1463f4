/*
 * Checks PersonalFragmentK2 through the MeTabBackendTest helpers, logged in as the default user
 * 100001 unless a test logs in as 100002. showsTheUsersPage reads the values the fragment filled
 * from the server's user record. reachesEachPersonalScreen presses each entry and checks the class
 * and extras of the screen it starts. aReadRedDotStaysHidden checks that a tapped menu dot stays
 * hidden after a refresh from the server. aLadySetsHerCallPrices covers the price settings shown
 * only to the female user and checks that the switch writes to that user's config on the server.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MailListActivityK2;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK2;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "me" tab as HomeActivity shows it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentK2Test extends MeTabBackendTest {

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheUsersPage() {
        openMeTab();
        // Each value comes from the server's record for 100001, so changing that record changes
        // these expectations.
        assertEquals("阿杰", text(me.tvNickname));
        assertEquals("ID: 8100001", text(me.tvUsernum));
        assertEquals("Lv.4", text(me.tv_mine_level));
        assertEquals("3800/5000", text(me.tv_level_progress));
        assertEquals("2", text(me.tv_follow_count));
        assertEquals("1", text(me.tv_fans_count));
        assertEquals("3", text(me.tv_visitor_count));
        assertEquals("150", text(me.tvRechargemoney));
        assertEquals(View.VISIBLE, me.ivGoldcarmen.getVisibility());
        // The call price block is hidden for the default user and shown for 100002 in
        // aLadySetsHerCallPrices.
        assertEquals(View.GONE, me.llLadyPricesetting.getVisibility());
        // The two line menus hold three and two rows.
        assertEquals(3, me.rlvLinemenu.getAdapter().getItemCount());
        assertEquals(2, me.rlvLinemenu2.getAdapter().getItemCount());
    }

    @Test
    public void reachesEachPersonalScreen() {
        openMeTab();
        assertEquals(MailListActivityK2.class.getName(), click(me.ll_follow).getComponent().getClassName());
        // The position extra picks the tab MailListActivityK2 opens on; -1 is returned only when
        // the extra is missing.
        assertEquals(PersonalFragmentK2.MAIL_LIST_FANS, click(me.ll_follower).getIntExtra("position", -1));
        assertEquals(PersonalFragmentK2.MAIL_LIST_VISITOR, click(me.ll_visitor).getIntExtra("position", -1));
        Intent profile = click(me.lUserinfo);
        assertEquals(MyselfUserInfoActivityK2.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getStringExtra("userid"));
        // PAY_MONEY_ACTIVITY is compared with the started component's class name, so both the
        // balance and earnings entries lead to the same screen.
        assertEquals(PersonalFragmentK2.PAY_MONEY_ACTIVITY, click(me.llYuebiyue).getComponent().getClassName());
        assertEquals(PersonalFragmentK2.PAY_MONEY_ACTIVITY, click(me.layoutEarnedmoney).getComponent().getClassName());
        // The settings entries start their screen only after a server reply, hence clickAndWait.
        Intent settings = clickAndWait(me.tv_setting);
        assertEquals(SystemSettingItemActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("设置", settings.getStringExtra("title"));
        assertEquals(SystemSettingItemActivity.class.getName(), clickAndWait(me.tv_top_setting).getComponent().getClassName());
        Intent head = click(me.civUserhead);
        assertEquals(HeadPhoPreviewActivity.class.getName(), head.getComponent().getClassName());
        // The head preview receives one photo url.
        assertEquals(1, head.getStringArrayListExtra("userHeadphoUrl").size());
        assertEquals(DenialListActivity.class.getName(), click(menuRow(me.rlvLinemenu2, "黑名单")).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(menuRow(me.rlvLinemenu2, "意见反馈")).getComponent().getClassName());
        assertEquals("com.mm.michat.personal.ui.activity.VipActivityK2",
                click(menuRow(me.rlvLinemenu, "VIP特权")).getComponent().getClassName());
        assertEquals("com.mm.michat.personal.ui.activity.MineSmallVideoActivity",
                click(menuRow(me.rlvLinemenu, "我的小视频")).getComponent().getClassName());
    }

    @Test
    public void aReadRedDotStaysHidden() {
        openMeTab();
        View vip = menuRow(me.rlvLinemenu, "VIP特权");
        // The VIP row's red dot shows at first; tapping the row hides it.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_reddot).getVisibility());
        click(vip);
        assertEquals(View.GONE, menuRow(me.rlvLinemenu, "VIP特权").findViewById(R.id.iv_reddot).getVisibility());
        // A fresh server reply must not bring a dot back once the row has been tapped.
        me.refreshInfo();
        waitForReplies();
        assertEquals(View.GONE, menuRow(me.rlvLinemenu, "VIP特权").findViewById(R.id.iv_reddot).getVisibility());
    }

    @Test
    public void aLadySetsHerCallPrices() {
        login("100002");
        openMeTab();
        assertEquals(View.VISIBLE, me.llLadyPricesetting.getVisibility());
        // The video price comes from 100002's record and is shown as coins per minute.
        assertEquals("30金币/分钟", text(me.tvVideoprice));
        Intent price = click(me.llSoundpricesetting);
        assertEquals(SetUserPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("sound", price.getStringExtra("type"));
        assertEquals("video", click(me.llVideopricesetting).getStringExtra("type"));
        // The switch sends its change to the server, so the check waits for the reply and then
        // reads the stored config.
        me.sbCharpricecid.performClick();
        waitForReplies();
        assertEquals("1", server.store().user("100002").getAsJsonObject("config").get("charswitch").getAsString());
        // Only the logged-in user's config changes; 100001 still has no config.
        assertNull(server.store().user("100001").get("config"));
    }
}
