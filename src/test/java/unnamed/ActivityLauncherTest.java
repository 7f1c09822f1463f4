/*
 * Checks which screen each ActivityLauncher method starts and which extras it packs, by reading
 * Robolectric's record of started intents through the application's shadow. setUp builds a plain
 * host activity, keeps the application and clears the static MiChatApplication.activityList, which
 * would otherwise carry over between tests. next pops the oldest recorded intent, and started pops
 * one and asserts its target class, so launches must be checked in the order they happened. The id
 * 100001 is treated as the user's own and opens the self profile, while other ids open the
 * other-user screens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mm.michat.BackendTest;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.activity.CommonSystemDialog;
import com.mm.michat.common.activity.CommonSystemNewUserRegisterDialog;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.*;
import com.mm.michat.home.ui.fragment.FollowDialog;
import com.mm.michat.liveroom.ui.LiveTakeTwoActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivityforother;
import com.mm.michat.personal.ui.activity.BindPhoneActivity2;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.personal.ui.activity.ForgetUserLoginActivity;
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest extends BackendTest {

    private Activity activity;
    private Application app;

    @Before
    public void setUp() {
        // A bare Activity serves as the launching context; no app screen has to be set up.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
        MiChatApplication.activityList.clear();
    }

    private Intent next() {
        // Removes and returns the oldest unread intent, or null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent started(Class<?> screen) {
        Intent intent = next();
        // When nothing was started, this fails with a NullPointerException rather than an
        // assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void profileStartsCarryTheirExtras() {
        ActivityLauncher.openUserInfo(activity, "100002");
        assertEquals("100002", started(OtherUserInfoActivityK2.class).getStringExtra("userid"));

        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = "100003";
        ActivityLauncher.openOtherUserInfo("search", activity, param);
        Intent other = started(OtherUserInfoActivityK2.class);
        assertEquals("search", other.getStringExtra("useScene"));
        assertEquals("100003", ((OtherUserInfoReqParam) other.getParcelableExtra("otheruserinfo")).userid);

        ArrayList<OtherUserInfoHonors> honors = new ArrayList<>();
        honors.add(new OtherUserInfoHonors());
        ActivityLauncher.openOtherUserHonors(activity, "100002", honors);
        Intent honorsIntent = started(OtherUserHonorsActivityK2.class);
        assertEquals(1, honorsIntent.getParcelableArrayListExtra("honorslist").size());
        ActivityLauncher.openHonorsDetail(activity, 2, "100002", honors);
        assertEquals(2, started(HonorsDetailActivity.class).getIntExtra("position", -1));
        // The third argument chooses the screen: 0 opens OtherUserGiftsActivity and 1 opens
        // OtherUserGiftsActivity2. The next test shows that an empty string opens nothing.
        ActivityLauncher.openOtherUserGifts(activity, "100002", "0");
        assertEquals("100002", started(OtherUserGiftsActivity.class).getStringExtra("userid"));
        ActivityLauncher.openOtherUserGifts(activity, "100002", "1");
        started(OtherUserGiftsActivity2.class);
        ActivityLauncher.openOtherUserPhoto(activity, "100002");
        started(OtherUserPhotoActivity.class);
        ActivityLauncher.openOtherUserEvaluate(activity, "100002");
        assertEquals("100002", started(OtherUserEvaluateActivity.class).getStringExtra("userid"));
        ActivityLauncher.openTrends(activity, "100002");
        started(TrendsActivity.class);
        ActivityLauncher.openAccusation(activity, "100002");
        assertEquals("100002", started(AccusationUserActivity.class).getStringExtra("userid"));
        ActivityLauncher.openTrendDetail(activity, "t1", 1);
        started(TrendDetailActivity.class);
        ActivityLauncher.openRandSendUserWithScene(activity, new RandSendUserBean(), "home");
        assertEquals("home", started(RandSendUserActivityK2.class).getStringExtra(RandSendUserActivityK2.EXTRA_SCENE));
    }

    @Test
    public void ownIdOpensTheSelfProfileAndAnEmptyIdNothing() {
        ActivityLauncher.openUserInfo(activity, "100001");
        assertEquals("100001", started(MyselfUserInfoActivityK2.class).getStringExtra("userid"));
        OtherUserInfoReqParam own = new OtherUserInfoReqParam();
        own.userid = "100001";
        // Passing the own id through the request-parameter path also lands on the self profile,
        // even with an empty scene.
        ActivityLauncher.openOtherUserInfo("", activity, own);
        started(MyselfUserInfoActivityK2.class);
        // An empty user id starts nothing, so next returns null.
        ActivityLauncher.openUserInfo(activity, "");
        assertNull(next());
        ActivityLauncher.openOtherUserGifts(activity, "100002", "");
        assertNull(next());
    }

    @Test
    public void rankSquareAndRoomStarts() {
        ActivityLauncher.openRankWithTabs(activity, "nvshen", "week");
        Intent rank = started(RankActivityK2.class);
        assertEquals("nvshen", rank.getStringExtra("mainTabName"));
        assertEquals("week", rank.getStringExtra("subTabName"));
        ActivityLauncher.openRankDefault(activity);
        // The default rank start carries no tab extras at all, so the screen gets no mainTabName.
        assertFalse(started(RankActivityK2.class).hasExtra("mainTabName"));
        ActivityLauncher.openSquare(activity);
        started(SquareActivity.class);
        ActivityLauncher.openLiveRoom(activity);
        started(LiveTakeTwoActivity.class);
        ActivityLauncher.openMailListAt(activity, 3);
        assertEquals(3, started(MailListActivityK2.class).getIntExtra("position", 0));
    }

    @Test
    public void channelModePicksRegisterAndBindPhoneScreens() {
        ActivityLauncher.openRegister(activity, "1", "nick");
        assertEquals("nick", started(RegisterUserActivity.class).getStringExtra("nickname"));
        ActivityLauncher.openBindPhone(activity, "bind");
        started(BindPhoneActivity2.class);
        // channelMode is static state. The finally block sets it back to 0 so later tests see the
        // default register and bind-phone screens.
        MiChatApplication.channelMode = "1";
        try {
            ActivityLauncher.openRegister(activity, "1", "nick");
            started(RegisterUserActivityforother.class);
            // With a null activity the start must carry FLAG_ACTIVITY_NEW_TASK, which Android
            // requires when starting an activity from a non-activity context.
            ActivityLauncher.openBindPhone(null, "bind");
            assertTrue((started(BindPhoneActivityforother.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            MiChatApplication.channelMode = "0";
        }
    }

    @Test
    public void accountStartsWithoutAnActivityUseTheApplication() {
        // Each of these starts is given a null activity and still records its intent with the
        // expected extra.
        ActivityLauncher.openForgetUserLogin(null, "138");
        assertEquals("138", started(ForgetUserLoginActivity.class).getStringExtra("phonenumber"));
        ActivityLauncher.openSetUserPwd(null, "138", "pw");
        assertEquals("pw", started(SetUserPwdActivity.class).getStringExtra("mm"));
        ActivityLauncher.openBindPhoneStatus(null, "138");
        assertEquals("138", started(BindPhoneStatusActivity.class).getStringExtra("bindedphone"));
    }

    @Test
    public void commonHintShowsOnlyWithinItsTime() {
        CommonHintBean hint = new CommonHintBean();
        // time is in seconds. With now at T seconds, T+60 shows the dialog, T-60 is dropped, and 0
        // still shows.
        hint.time = System.currentTimeMillis() / 1000 + 60;
        ActivityLauncher.showCommonHint(app, hint);
        assertEquals(hint.time, ((CommonHintBean) started(CommonHintDialog.class).getParcelableExtra("commonHintBean")).time);
        hint.time = System.currentTimeMillis() / 1000 - 60;
        ActivityLauncher.showCommonHint(app, hint);
        assertNull(next());
        hint.time = 0;
        // The zero-time hint is sent through the host activity instead of the application, and the
        // dialog still starts.
        ActivityLauncher.showCommonHint(activity, hint);
        started(CommonHintDialog.class);
    }

    @Test
    public void missCallOpensOnlyWithMissedCalls() {
        // missCallList is static application state. It is emptied before and after, so only the
        // list's contents decide whether the screen starts.
        MiChatApplication.missCallList.clear();
        ActivityLauncher.showMissCall();
        assertNull(next());
        MiChatApplication.missCallList.add("100002");
        ActivityLauncher.showMissCall();
        // The miss-call screen is started with no context argument, so its intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started(MissCallActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MiChatApplication.missCallList.clear();
    }

    @Test
    public void systemDialogsOpenOnceUntilClosed() {
        ActivityLauncher.showSystemDialog("hello");
        Intent first = started(CommonSystemDialog.class);
        assertEquals("hello", first.getStringExtra(CommonSystemDialog.EXTRA_CONTENT));
        // A second system dialog is refused while the first is open. Destroying the first dialog
        // activity lets the next call start one again.
        ActivityLauncher.showSystemDialog("again");
        assertNull(next());
        Robolectric.buildActivity(CommonSystemDialog.class, first).setup().destroy();
        ActivityLauncher.showSystemDialog("again");
        started(CommonSystemDialog.class);

        Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ActivityLauncher.showNewUserRegisterDialog("new", picture);
        Intent register = started(CommonSystemNewUserRegisterDialog.class);
        // The register dialog follows the same once-until-closed rule. Destroying it clears its
        // static isShowing flag.
        ActivityLauncher.showNewUserRegisterDialog("new", picture);
        assertNull(next());
        Robolectric.buildActivity(CommonSystemNewUserRegisterDialog.class, register).setup().destroy();
        assertFalse(CommonSystemNewUserRegisterDialog.isShowing);
        ActivityLauncher.showFollowDialog("100002");
        assertEquals("100002", started(FollowDialog.class).getStringExtra("userid"));
    }
}
