/*
 * Drives the anchor's invitation flow through the real screens under Robolectric. inviteAs logs in
 * both the app session and the call session as one user, starts the invite screen from a bare host
 * activity through VideoCallLauncher, waits for the income tip to load, and taps the big button.
 * Each test then checks what that tap produced: the next started activity, a dialog, the IM
 * messages sent, or the newest entry the server stored under "simulatecalls". The home and invite
 * controllers are fields so that closeScreens can tear them down after each test. The call
 * controller, open, settle, settleUntil, login and server come from CallTest.
 */
package com.mm.michat.call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.SimulateCallVideoUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.callsdk.ILVCallManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import unnamed.CallMessageParser;
import unnamed.CallSessionUtils;
import unnamed.VideoCallLauncher;

/**
 * The anchor's invitations: the invite screen as the home page opens it, the simulated outgoing
 * call it starts, and the invitation as the invited user's app shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCallVideoActivityTest extends CallTest {

    private ActivityController<Activity> home;
    private ActivityController<InviteCallVideoActivity> invite;

    /**
     * Tests that open the call screen destroy invite themselves, so it is destroyed here only if
     * still alive; home is always destroyed.
     */
    @After
    public void closeScreens() {
        if (invite != null && !invite.get().isDestroyed()) invite.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    /** The anchor userid opens the invite screen as the home page does (VideoCallLauncher) and taps the big button. */
    private InviteCallVideoActivity inviteAs(String userid) {
        login(userid);
        CallSessionUtils.login(userid);
        home = Robolectric.buildActivity(Activity.class).setup();
        VideoCallLauncher.start(home.get());
        // The intent VideoCallLauncher started from home is read back from its shadow and used to
        // build the screen, so the invite screen gets the same extras as in the app.
        invite = Robolectric.buildActivity(InviteCallVideoActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        TextView income = (TextView) invite.get().findViewById(R.id.txt_tips1);
        // Waits until the tip no longer shows the zero-income text, so the tap below happens only
        // after the server's data has been bound.
        settleUntil(() -> !income.getText().toString().contains("收益0元宝"));
        invite.get().findViewById(R.id.img_voice_big_bj).performClick();
        return invite.get();
    }

    /** The desc of the last IM message this side sent. */
    private static String lastSentStatus() {
        List<TIMMessage> sent = TIMManager.getInstance().getSentMessages();
        // Takes the first element of the newest sent message; throws if nothing was sent or that
        // element is not a TIMCustomElem.
        return ((TIMCustomElem) sent.get(sent.size() - 1).getElement(0)).getDesc();
    }

    private JsonObject lastServerStatus() {
        // Newest entry of the server's "simulatecalls" array; throws if no simulated call was
        // recorded.
        JsonArray statuses = server.store().root.getAsJsonArray("simulatecalls");
        return statuses.get(statuses.size() - 1).getAsJsonObject();
    }

    private static String dialogText(int id) {
        // Reads a TextView from the most recent dialog; throws if no dialog was shown or it lacks
        // that id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void anInvitationWaitsAndTheCallBackIsAnswered() {
        InviteCallVideoActivity screen = inviteAs("100002");
        assertEquals("今日剩余呼叫次数: 5", ((TextView) screen.findViewById(R.id.txt_remain_count)).getText().toString());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("is_simulater_call_video", 0));
        // The invite screen is destroyed before the call screen is opened, as when the app moves
        // on.
        invite.pause().stop().destroy();

        CallVideoActivity waiting = open(intent);
        assertEquals("正在等待对方视频呼叫...", ((TextView) waiting.findViewById(R.id.tv_call_top_status)).getText().toString());
        // The server recorded the invitation to 100006, the same user who calls back below.
        assertEquals("100006", lastServerStatus().get("touserid").getAsString());
        assertEquals(4, SimulateCallVideoUtils.remainCallCount);
        // The outgoing status message carries the callid that SimulateCallVideoUtils holds, which
        // ties the IM message to this simulated call.
        assertTrue(lastSentStatus().contains("\"callid\":" + SimulateCallVideoUtils.currentCallId));

        int callId = ILVCallManager.simulateIncomingCall("100006", 2, "{\"userid\":\"100006\",\"isMode\":\"invite\"}");
        // Idling the main looper lets the incoming-call handling post its activity start, which is
        // read from the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        // The call screen is already open, so the start is delivered to it through newIntent
        // instead of building a second screen.
        call.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle(300);
        assertEquals(callId, CallVideoUtils.callId);
    }

    @Test
    public void theInvitedUserSeesTheInvitationAndCallsBack() {
        CallSessionUtils.login("100001");
        // The timestamp is the current time in seconds, so the 45-second timeout has not already
        // run out when the message arrives.
        TIMMessage msg = new CustomMessage(CallMessageParser.ACTION_SIMULATE_CALL, "{\"userId\":\"100002\",\"nickname\":\"小雨\",\"type\":1,\"callid\":7,"
                + "\"timestamp\":" + System.currentTimeMillis() / 1000 + ",\"timeout\":45,\"call_tips\":\"她邀请你视频聊天\"}").getTimMessage();
        msg.setSender("100002");
        // Receiving the message starts the call screen from the application context, which is why
        // the intent is read from the application's shadow.
        TIMManager.getInstance().receiveMessages(Collections.singletonList(msg));
        CallVideoActivity screen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("邀请你视频呼叫...", ((TextView) screen.findViewById(R.id.tv_call_top_status)).getText().toString());
        assertEquals("她邀请你视频聊天", ((TextView) screen.findViewById(R.id.txt_simulate_call_tips)).getText().toString());

        // Answered with a second of the ring left: the ring timeout no longer closes the dialing screen.
        screen.simulateCallSeconds = 1;
        screen.findViewById(R.id.img_accept_simulate_called).performClick();
        settle(1500);
        // A positive callId shows that accepting placed a real call and did not just close the
        // ring.
        assertTrue(CallBaseActivity.callId > 0);
        assertEquals(300, screen.maxCallTime);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void bothSimulatedCallsTimeOut() {
        Intent intent = shadowOf(inviteAs("100002")).getNextStartedActivity();
        invite.pause().stop().destroy();
        CallVideoActivity waiting = open(intent);
        waiting.simulateCallSeconds = 1;
        // With one second of ring left, 1500 ms is enough for the waiting countdown to expire.
        settle(1500);
        assertEquals("呼叫超时", ShadowToast.getTextOfLatestToast());
        assertTrue(waiting.isFinishing());
        // The server records type 2 for the outgoing invitation that timed out.
        assertEquals(2, lastServerStatus().get("type").getAsInt());
        call.pause().stop().destroy();

        // A type 1 status from 100002 opens the invited side's ring screen, which is then also
        // left to time out.
        SimulateCallVideoUtils.getInstance().onStatusReceived("{\"userId\":\"100002\",\"type\":1,\"callid\":9,\"timeout\":45}");
        CallVideoActivity invited = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        invited.simulateCallSeconds = 1;
        settle(1500);
        assertTrue(invited.isFinishing());
    }

    /**
     * For 100005 the tap shows a verification dialog and starts no call.
     */
    @Test
    public void anAnchorNotVerifiedIsSentToVerification() {
        inviteAs("100005");
        assertTrue(dialogText(R.id.tv_content).startsWith("你还没有认证为主播"));
    }

    @Test
    public void aSecondTapWithinASecondDoesNothing() {
        InviteCallVideoActivity screen = inviteAs("100002");
        // getNextStartedActivity consumes the start, so the null after the second tap shows that
        // tap started nothing new; no time passes between the two taps.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.img_voice_big_bj).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAnchorWithoutATalentVideoIsSentToUploadOne() {
        inviteAs("100004");
        assertTrue(dialogText(R.id.tv_content).startsWith("你还未上传才艺视频"));
    }

    @Test
    public void anAnchorWithNoInvitationsLeftIsTold() {
        inviteAs("100003");
        assertTrue(dialogText(R.id.tv_bottom_message).startsWith("你当日呼叫次数已达上限"));
    }
}
