/*
 * Each test drives CallVideoActivity under Robolectric against the test server and the call and IM
 * SDK classes the app uses, then checks views, toasts, dialogs, SDK state and the server's stored
 * data. Outgoing calls start from a plain host activity, sometimes through a profile screen;
 * incoming ones are raised with ILVCallManager.simulateIncomingCall. Some tests also register this
 * class on EventBus to record a gift animation view or a live-room close event.
 */
package com.mm.michat.call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.CallVideoUtils;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.CallMessageParser;
import unnamed.CallSessionUtils;
import unnamed.GiftEvents;
import unnamed.LiveCloseEvent;

/** One-to-one calls: made from a profile through the launcher, and coming in through the call SDK. */
@RunWith(RobolectricTestRunner.class)
public class CallVideoActivityTest extends CallTest {

    private ActivityController<Activity> home;
    private ActivityController<OtherUserInfoActivityK2> profile;
    private LiveCloseEvent liveClose;
    private View overlay;

    @After
    public void closeHost() {
        // JUnit runs this subclass @After before CallTest's, so the host screens close before the
        // call state is reset; unregister runs whether or not the test registered.
        if (profile != null) profile.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
    }

    /** Opens userid's profile and taps its video button: the launcher checks the call and opens the call screen. */
    private Intent dialFromProfile(String userid) {
        home = Robolectric.buildActivity(Activity.class).setup();
        ActivityLauncher.openUserInfo(home.get(), userid);
        // getNextStartedActivity consumes the intent openUserInfo started, so the profile is built
        // from exactly that intent.
        profile = Robolectric.buildActivity(OtherUserInfoActivityK2.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        // 300 ms lets the profile load its user from the server before the video button is tapped.
        settle(300);
        profile.get().findViewById(R.id.ll_video).performClick();
        // peek does not consume, so the wait can check repeatedly; the call screen's intent is
        // taken only once it exists.
        settleUntil(() -> shadowOf(profile.get()).peekNextStartedActivity() != null);
        return shadowOf(profile.get()).getNextStartedActivity();
    }

    /** A video call to userid through the launcher, as the profile's button places it. */
    private Intent dial(String userid) {
        home = Robolectric.buildActivity(Activity.class).setup();
        MiChatActivity.getLauncher().launchChat(home.get(), 1000, userid, "userinfo", "");
        settleUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        return shadowOf(home.get()).getNextStartedActivity();
    }

    /** A call to the session's user from 100006, as the call SDK hands it to the app once it started. */
    private CallVideoActivity ringFrom100006() {
        CallSessionUtils.start();
        settle(200);
        // The JSON is the invite's extra data; its calledTips is the text the incoming-call test
        // expects on the screen.
        ILVCallManager.simulateIncomingCall("100006", 2, "{\"userid\":\"100006\",\"nickname\":\"老王\",\"isMode\":\"invite\",\"calledTips\":\"想和你聊聊\"}");
        // Idling the main looper delivers the SDK's incoming-call notice, which starts the call
        // screen from the application context; that started intent is what open builds from.
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The other side's IM message with a custom element (userAction) whose desc is desc. */
    private static void receive(String from, int userAction, String desc) {
        TIMMessage msg = new CustomMessage(userAction, desc).getTimMessage();
        msg.setSender(from);
        // The message enters through the IM manager as if received, so the app's own message
        // listeners handle it.
        TIMManager.getInstance().receiveMessages(Collections.singletonList(msg));
    }

    /** Heard after the call screen (registered first) took the gift: what its content shows on top then. */
    @Subscribe
    public void onEvent(GiftEvents.GiftAnimationEvent event) {
        ViewGroup content = (ViewGroup) call.get().findViewById(android.R.id.content);
        // The newest child is last; it is kept for the gift test's checks.
        overlay = content.getChildAt(content.getChildCount() - 1);
    }

    @Subscribe
    public void onEvent(LiveCloseEvent event) {
        // Kept so the live-room test can check the close type the app posted.
        liveClose = event;
    }

    @Test
    public void aCallFromTheProfileConnectsAndHangsUp() {
        // IM login comes first so the screen can dial at once instead of waiting for it.
        CallSessionUtils.login("100001");
        Intent intent = dialFromProfile("100002");
        // 300 comes from the server's pre-call check, passed on by the launcher.
        assertEquals(300, intent.getIntExtra("maxCallTime", 0));
        CallVideoActivity screen = open(intent);
        int callId = CallBaseActivity.callId;
        // A positive static callId shows the dial was placed.
        assertTrue(callId > 0);
        assertEquals("小雨", text(screen, R.id.tv_call_top_nickname));
        assertEquals("正在接通中，请耐心等待...", text(screen, R.id.tv_call_top_status));

        // Accepting from the test side plays the other user answering.
        ILVCallManager.getInstance().acceptCall(callId, new ILVCallOption());
        // 1.5 s lets the call timer tick at least once, so the status line has switched to the
        // duration.
        settle(1500);
        assertEquals(callId, CallVideoUtils.callId);
        assertTrue(text(screen, R.id.tv_call_top_status).startsWith("通话时长:"));
        // The connected call left exactly one record in the server's data.
        assertEquals(1, server.store().root.getAsJsonArray("callrecords").size());

        screen.findViewById(R.id.iv_call_hangup).performClick();
        assertTrue(screen.isFinishing());
        // Hanging up resets the app-wide callState to 0 at once, without any settle.
        assertEquals(0, MiChatApplication.callState);
    }

    @Test
    public void aCallComingInRingsIsAnsweredAndHangsUp() {
        CallVideoActivity screen = ringFrom100006();
        assertEquals("收到对方视频聊邀请", text(screen, R.id.tv_call_center_status));
        assertEquals("想和你聊聊", text(screen, R.id.tv_call_center_called_tips));
        // ll_call_called, the callee's ringing controls, must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_call_called).getVisibility());

        screen.findViewById(R.id.iv_call_accept).performClick();
        settle(300);
        // Equal ids mean the call helpers joined the answered call.
        assertEquals(CallBaseActivity.callId, CallVideoUtils.callId);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_call_hangup).getVisibility());

        // Over two seconds of connected time pass, so the hang-up ends a call with a non-zero
        // duration.
        settle(2100);
        screen.findViewById(R.id.iv_call_hangup).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void muteTurnsTheSdksMicrophoneOffAndOn() {
        CallVideoActivity screen = ringFrom100006();
        screen.findViewById(R.id.iv_call_accept).performClick();
        settle(300);
        screen.findViewById(R.id.iv_call_mute).performClick();
        // The SDK's microphone state is read after each tap, not the button's look.
        assertFalse(ILiveRoomManager.getInstance().isMicOn());
        screen.findViewById(R.id.iv_call_mute).performClick();
        assertTrue(ILiveRoomManager.getInstance().isMicOn());
    }

    @Test
    public void aCallBackFromTheFloatWindowKeepsItsMicrophoneOn() {
        CallVideoActivity screen = ringFrom100006();
        screen.findViewById(R.id.iv_call_accept).performClick();
        settle(300);
        // With overlays allowed, packup starts the float window service, whose intent is picked up
        // below.
        ShadowSettings.setCanDrawOverlays(true);
        screen.findViewById(R.id.iv_call_top_packup).performClick();
        // The screen is destroyed as it is when the call moves to the float window.
        call.pause().stop().destroy();
        ServiceController<FloatVideoWindowService> window = Robolectric.buildService(FloatVideoWindowService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(window.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The last view added to the window manager is the float window; tapping it starts the
        // call screen again.
        views.get(views.size() - 1).performClick();
        window.destroy();
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The mic must still be on after the screen is built anew.
        assertTrue(ILiveRoomManager.getInstance().isMicOn());
    }

    @Test
    public void aPaidCallShowsTheIncomeTheServerGivesWithoutTheVideoChatTab() {
        // Only the session user changes; the income line comes from the server's data for 100003.
        login("100003");
        CallVideoActivity screen = ringFrom100006();
        assertEquals("收益24金币/分钟", text(screen, R.id.tv_call_center_price));
    }

    @Test
    public void aDialTheSdkRefusesCloses() {
        CallSessionUtils.login("100001");
        // The app ran its IM login, then the SDK is logged out, so the SDK refuses the screen's
        // dial and the screen shows the toast and closes.
        TIMManager.getInstance().logout(null);
        CallVideoActivity screen = open(dial("100002"));
        assertEquals("通话异常，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCallerWaitsForTheImLoginThenDials() {
        CallVideoActivity screen = open(dial("100002"));
        // callId 0: without IM login the screen has not dialled and keeps waiting.
        assertEquals(0, CallBaseActivity.callId);
        CallSessionUtils.login("100001");
        // Logging in during the wait lets the screen dial within 1.5 s and stay open.
        settle(1500);
        assertTrue(CallBaseActivity.callId > 0);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noImLoginEndsInTheNetworkDialog() {
        CallVideoActivity screen = open(dial("100002"));
        // The wait is cut to 1 s so the 3 s settle passes it and the dialog appears.
        screen.loginWaitSeconds = 1;
        settle(3000);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_message).contains("网络异常，请稍后再拨!"));
        // Its button closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
        assertTrue(screen.isFinishing());
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void answeringInALiveRoomLeavesTheRoomFirst() {
        EventBus.getDefault().register(this);
        // An open room 555 puts the callee in a live room when it answers.
        ILiveRoomManager.getInstance().createRoom(555, null);
        CallVideoActivity screen = ringFrom100006();
        screen.findViewById(R.id.iv_call_accept).performClick();
        settle(300);
        // The app posted a LiveCloseEvent of NORMAL type, and the room now in use is the call's,
        // whose id matches callId.
        assertEquals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL, liveClose.closeType);
        assertEquals(CallBaseActivity.callId, ILiveRoomManager.getInstance().getRoomId());
        assertEquals(CallBaseActivity.callId, CallVideoUtils.callId);
    }

    @Test
    public void theCallerHangsUpAtTheCallTimeLimit() {
        CallSessionUtils.login("100001");
        // maxCallTime 1 replaces the server's limit, so 2.5 s of settling passes it and the
        // caller's screen hangs up by itself.
        Intent intent = dial("100002").putExtra("maxCallTime", 1);
        CallVideoActivity screen = open(intent);
        ILVCallManager.getInstance().acceptCall(CallBaseActivity.callId, new ILVCallOption());
        settle(2500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOtherSideHangingUpEndsTheCallerAndTheCallee() {
        CallSessionUtils.login("100001");
        CallVideoActivity caller = open(dial("100002"));
        ILVCallManager.getInstance().acceptCall(CallBaseActivity.callId, new ILVCallOption());
        settle(300);
        // endCall from the test side plays the other user hanging up after connecting.
        ILVCallManager.getInstance().endCall(CallBaseActivity.callId);
        settle(200);
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(caller.isFinishing());
        // The caller screen is destroyed so the incoming part starts with no open screen; open
        // then replaces call.
        call.pause().stop().destroy();

        CallVideoActivity callee = ringFrom100006();
        // This hang-up comes while the incoming call is still ringing, before any answer.
        ILVCallManager.getInstance().endCall(CallBaseActivity.callId);
        settle(200);
        assertTrue(callee.isFinishing());
    }

    @Test
    public void theServersCameraPenaltyBlanksTheVideoUntilLifted() {
        CallSessionUtils.login("100001");
        CallVideoActivity screen = open(dial("100002"));
        int callId = CallBaseActivity.callId;
        ILVCallManager.getInstance().acceptCall(callId, new ILVCallOption());
        settle(300);
        // The command arrives as a custom IM message from user 100000 carrying the running call's
        // id; action 2 blanks the video for 5 s.
        receive("100000", CallMessageParser.ACTION_CAMERA_COMMAND,
                "{\"callid\":" + callId + ",\"userid\":\"100002\",\"action\":2,\"countdown\":5,\"text\":\"画面违规\"}");
        settle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.av_root_view).getVisibility());
        // 100 ms after a 5 s countdown starts, the hint already reads 4.
        assertEquals("黑屏处罚时间4秒 ", text(screen, R.id.tv_serverhint));
        // A dialog is shown too.
        assertNotNull(ShadowDialog.getLatestDialog());
        receive("100000", CallMessageParser.ACTION_CAMERA_COMMAND,
                "{\"callid\":" + callId + ",\"userid\":\"100002\",\"action\":1}");
        settle(100);
        // action 1 lifts it: the video is back and the hint hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.av_root_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_serverhint).getVisibility());
    }

    @Test
    public void aGiftSentInACallIsPaidAndFliesOverTheScreen() {
        CallSessionUtils.login("100001");
        CallVideoActivity screen = open(dial("100002"));
        // Registered after open, so the screen, registered during its own setup, hears the gift
        // event first and onEvent finds its animation view.
        EventBus.getDefault().register(this);
        ILVCallManager.getInstance().acceptCall(CallBaseActivity.callId, new ILVCallOption());
        settle(300);
        screen.findViewById(R.id.iv_call_gift).performClick();
        settle(100);
        ViewGroup pager = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        settle(300);
        // The user's coins in the server's data fell to 140, so the gift was paid.
        assertEquals("140", server.store().user("100001").get("goldcoin").getAsString());
        assertTrue(overlay instanceof ChatGiftAnimation);
        // No parent: within the 300 ms the animation had already been removed from the content.
        assertNull(overlay.getParent());
    }

    @Test
    public void twoGiftsInARowBothLeaveTheScreen() {
        CallVideoActivity screen = ringFrom100006();
        Bitmap gift = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Two events addressed to this screen by its class name, posted back to back.
        EventBus.getDefault().post(new GiftEvents.GiftAnimationEvent(1, "1", CallVideoActivity.class.getName(), gift));
        EventBus.getDefault().post(new GiftEvents.GiftAnimationEvent(2, "1", CallVideoActivity.class.getName(), gift));
        settle(3000);
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // After 3 s neither animation view may remain in the content.
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof ChatGiftAnimation);
        }
    }

    @Test
    public void aPreviewFrameInFlightAtCloseDoesNotWaitForTheGlThread() {
        ringFrom100006();
        // The preview listener is taken while the screen is alive and used only after destroy.
        AVVideoCtrl.AfterPreviewListener preview = ILiveSDK.getInstance().getAvVideoCtrl().getAfterPreviewListener();
        call.pause().stop().destroy();
        AVVideoCtrl.VideoFrame frame = new AVVideoCtrl.VideoFrame();
        frame.data = new byte[6];
        frame.width = 2;
        frame.height = 2;
        // The test passes if this call returns: a frame arriving after destroy must not block
        // waiting on a GL thread that no longer runs.
        preview.onFrameReceive(frame);
    }
}
