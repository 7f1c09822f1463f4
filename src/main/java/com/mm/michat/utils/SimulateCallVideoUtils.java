/*
 * Carries one simulated video call between two users: the sender posts each step to the server,
 * which records it and returns the status JSON, and that same JSON is then sent to the other user
 * as a custom IM message. On the receiving side onStatusReceived decodes it and either opens the
 * call screen or posts an event. The static call id and invitation count are shared state that
 * every status call reads or updates, so an invitation must be sent before its later steps.
 * checkBeforeCall is a separate pre-call query that also handles the out-of-coins case.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.model.SimulateCallVideoModel;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLog;
import unnamed.BaseHttpClient;
import unnamed.CallMessageParser;
import unnamed.DeepLinkRouter;
import unnamed.JsonUtils;
import unnamed.ResultCallback;
import unnamed.chatSenderImpl;
import unnamed.simulateCallEvent;

/**
 * Simulated video calls: an anchor invites a user (the invite screen), the user's app shows the
 * invitation as a call coming in, and the user calls back for real. Each side tells the other its
 * steps (invite, time-out, reject, cancel) through the server and an IM message. Also the check
 * the server makes before a call.
 */
public class SimulateCallVideoUtils extends BaseHttpClient {

    /** The anchor's invitations left today, as the server last told. */
    public static int remainCallCount = 0;
    /** The simulated call going on (the server's id of the invitation). */
    public static long currentCallId = 0;
    /** The mode of a call made on a simulated invitation: the anchor is paid for it. */
    public static String inMode = "invite";

    /** A simulated call's steps, as numbers on the wire. */
    public enum ENUM_SIMULATE_CALL_TYPE {
        /**
         * These numbers travel to the server and inside IM messages, so changing a value breaks
         * how either side reads the other's steps.
         */
        CALL(1), CALL_TIMEOUT(2), CALL_REJECT(3), CALL_CANCEL(4);

        private final int numVal;

        ENUM_SIMULATE_CALL_TYPE(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }
    }

    /** The server's answer to a check before a call: its JSON, or the refusal. */
    public interface CheckCallback {
        void onResult(String json);

        void onFail(int errCode, String errMS);
    }

    private static SimulateCallVideoUtils instance;

    /**
     * A lazily created single instance; the lock keeps two threads from each creating one.
     */
    public static synchronized SimulateCallVideoUtils getInstance() {
        if (instance == null) {
            instance = new SimulateCallVideoUtils();
        }
        return instance;
    }

    /**
     * Tells userid this side's step of the simulated call. The server records it (an invitation
     * gets a new call id and uses one of today's invitations) and answers the status to pass on,
     * which goes to userid as an IM message.
     */
    public void sendSimulateCallStatus(final String userid, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("touserid", userid);
        params.put("type", String.valueOf(type));
        // Every step carries the current call id, so time-out, reject and cancel refer to the
        // invitation that CALL last stored here.
        params.put("callid", String.valueOf(currentCallId));
        postForDataText("call/simulate/status", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Only an invitation starts a new call, so only its reply replaces the id and the
                // remaining count; if call_num is missing the old count stays.
                if (type == ENUM_SIMULATE_CALL_TYPE.CALL.getNumVal()) {
                    try {
                        JSONObject status = new JSONObject(json);
                        currentCallId = status.getLong("callid");
                        remainCallCount = status.optInt("call_num", remainCallCount);
                    } catch (Exception e) {
                        AppLog.e("SimulateCallVideoUtils", "status " + e.getMessage());
                    }
                }
                // The server's reply goes on to the other user unchanged, whatever the step, so
                // the receiver reads the same fields the server produced.
                new chatSenderImpl(userid, TIMConversationType.C2C)
                        .sendMessage(new CustomMessage(CallMessageParser.ACTION_SIMULATE_CALL, json), null);
            }

            @Override
            public void onFail(int code, String message) {
                // On failure nothing reaches the other user; the step is only logged.
                AppLog.e("SimulateCallVideoUtils", "status " + type + " not sent: " + code + " " + message);
            }
        });
    }

    /**
     * Asks the server whether this user may call userid now (type 1000 video, 1001 voice;
     * inMode the call's mode). The answer carries maxCallTime (seconds) and the callee's card.
     * Without enough coins the recharge page opens and the callback gets a text to show.
     */
    public void checkBeforeCall(final Context context, int type, String userid, String inMode, final CheckCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("type", String.valueOf(type));
        // This parameter hides the static inMode field, so the caller's value is what is sent;
        // null goes out as an empty string.
        params.put("inmode", inMode == null ? "" : inMode);
        postForDataText("call/check", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                callback.onResult(json);
            }

            @Override
            public void onFail(int code, String message) {
                // For code 502 the callback still fires, but with a readable text in place of the
                // deep link.
                if (code == 502) {
                    // Not enough coins: the message is the recharge page to go to.
                    DeepLinkRouter.route(message, context);
                    message = MiChatApplication.goldName + "余额不足";
                }
                callback.onFail(code, message);
            }
        });
    }

    /**
     * A status the other side sent (SimulateCallVideoModel's JSON): an invitation opens the call
     * screen as a simulated incoming call; any other step is posted as simulateCallEvent.
     */
    public void onStatusReceived(String json) {
        SimulateCallVideoModel status;
        // Malformed JSON ends up the same as a null result: the status is dropped silently.
        try {
            status = JsonUtils.fromJson(json, SimulateCallVideoModel.class);
        } catch (RuntimeException e) {
            status = null;
        }
        if (status == null) {
            return;
        }
        if (status.getType() == ENUM_SIMULATE_CALL_TYPE.CALL.getNumVal()) {
            Context context = MiChatApplication.getInstance();
            Intent intent = new Intent(context, CallVideoActivity.class);
            // The application context is not an activity, so starting a screen from it needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_simulater_call_video", 2);
            intent.putExtra("simulate_called_info", status);
            context.startActivity(intent);
        } else {
            // Time-out, reject and cancel do not open anything here; whoever subscribes to
            // simulateCallEvent must act on them.
            EventBus.getDefault().post(new simulateCallEvent(status));
        }
    }
}
