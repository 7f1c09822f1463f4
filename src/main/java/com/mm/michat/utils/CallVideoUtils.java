/*
 * Keeps the current video call's state in static fields so any screen or service can read it, and
 * drives two java.util.Timer threads: a one-second call timer and a five-second heartbeat. The
 * call timer updates callDuration and counts heartbeatRemaining down. Each good heartbeat reply
 * refills that count and sets heartbeatOk, so heartbeatOk turns false after heartbeatInterval
 * seconds with no good reply. Results go out on EventBus, and the timer events are posted from the
 * Timer thread. startCallTimer and startHeartbeat each cancel their earlier timer first, so
 * repeated calls never leave two running; release stops both and resets the state.
 */
package com.mm.michat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.tencent.callsdk.ILVCallConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseHttpClient;
import unnamed.ResultCallback;
import unnamed.callHeartEvent;
import unnamed.callTimeEvent;

/**
 * The state of the video call that is going on, kept here so that it outlives its screen (the
 * floating window, a restored screen): who, which call, the audio and camera choices, the call
 * timer and the heartbeat that keeps the call's record on the server.
 */
public class CallVideoUtils extends BaseHttpClient {

    /** 0 a real call, 1 a simulated outgoing call, 2 a simulated incoming call. */
    public static int simulateType = 0;
    /** 1 this side called, 0 it was called. */
    public static int isCall = -1;
    /**
     * The other party's user id; release sets it back to empty.
     */
    public static String friendId = "";
    /**
     * The call's room id, sent as AVRoomID and callid in each heartbeat; 0 when there is no call.
     */
    public static int callId = 0;
    public static int callMode = 0;
    /**
     * Set while the call shows in the floating window; release stops FloatVideoWindowService only
     * when this is true.
     */
    public static boolean isFloatWindow = false;
    public static boolean isLoudSpeaker = true;
    /** True while the mic is muted: CallController.micEnabled, kept for a restored screen. */
    public static boolean micEnabled = false;
    /**
     * Which camera is in use; release resets it to 0.
     */
    public static int cameraId = 0;
    public static boolean remoteCameraClosed = false;
    /** Whether the server answered a heartbeat within heartbeatInterval seconds. */
    public static boolean heartbeatOk = false;
    /** Seconds without a heartbeat answer before heartbeatOk turns false. */
    public static int heartbeatInterval = 15;
    /**
     * Counted down once a second by the call timer and refilled to heartbeatInterval by each good
     * heartbeat reply; at 0 or below, heartbeatOk turns false. It takes heartbeatInterval only at
     * load and at each refill, so changing heartbeatInterval takes effect at the next refill.
     */
    public static int heartbeatRemaining = heartbeatInterval;
    /** The call timer, null when it is not running. */
    public static Timer videoTimer = null;
    /** The connected call's time in ms. */
    public static long callDuration = 0;
    /** The extra that tells FloatVideoWindowService what it floats (1000: the video call). */
    public static final String floatTypeKey = "float_type";

    /** How often a heartbeat goes to the server, in ms. */
    private static final long HEARTBEAT_PERIOD = 5000;
    private static final String CHANNEL_ID = "call";
    /**
     * One id for every call notification, so a new one replaces the last and release can cancel
     * it.
     */
    private static final int NOTIFICATION_ID = 1000;

    /**
     * Created lazily by getInstance; the instance methods work on the static fields, so every
     * caller shares one call state.
     */
    private static CallVideoUtils instance;
    /**
     * Static, so stopHeartbeat cancels the running heartbeat whichever instance started it.
     */
    private static Timer heartbeatTimer = null;

    /**
     * synchronized, so two threads cannot both see null and create two instances.
     */
    public static synchronized CallVideoUtils getInstance() {
        if (instance == null) {
            instance = new CallVideoUtils();
        }
        return instance;
    }

    /**
     * Counts the call's time from now: each second callDuration is updated and posted as
     * callTimeEvent(3, ms), and a heartbeat missing for heartbeatInterval seconds clears
     * heartbeatOk.
     */
    public synchronized void startCallTimer() {
        // Stopping first keeps a repeated start from leaving an older timer still posting events.
        stopCallTimer();
        // The duration is wall-clock time since this moment: about 3 s after the start,
        // callDuration is about 3000.
        final long start = System.currentTimeMillis();
        // The heartbeat window restarts with the timer, giving the server a full heartbeatInterval
        // seconds to answer.
        heartbeatRemaining = heartbeatInterval;
        videoTimer = new Timer();
        // First tick after 1 s, then every 1 s, so the first posted duration is about 1000 ms.
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Computed from the start time rather than added up per tick, so late ticks do not
                // make the count drift.
                callDuration = System.currentTimeMillis() - start;
                // With heartbeatInterval 15 and no good reply, the 15th tick brings this to 0 and
                // heartbeatOk turns false; a good reply every 5 s refills it long before that.
                heartbeatRemaining--;
                if (heartbeatRemaining <= 0) {
                    heartbeatOk = false;
                }
                // Posted from the Timer thread, so subscribers that touch views need a main-thread
                // delivery mode.
                EventBus.getDefault().post(new callTimeEvent(3, callDuration));
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no timer is running; cancel stops any further ticks.
     */
    public synchronized void stopCallTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
    }

    /**
     * Sends the call's heartbeat (a CallHeart) to the server now and every 5 s; each answer is
     * posted as callHeartEvent, and a good one refills heartbeatRemaining.
     */
    public synchronized void startHeartbeat() {
        // Any older heartbeat timer is cancelled first, so only one timer sends heartbeats.
        stopHeartbeat();
        heartbeatTimer = new Timer();
        // A delay of 0 sends the first heartbeat at once, then one every HEARTBEAT_PERIOD ms, from
        // the Timer thread.
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        }, 0, HEARTBEAT_PERIOD);
    }

    private void sendHeartbeat() {
        CallHeart heart = new CallHeart();
        // Targets, AVRoomID, CallType and friendid come from the static call state; UserAction and
        // Sender keep the values a new CallHeart has.
        heart.Targets.add(friendId);
        heart.AVRoomID = callId;
        heart.CallType = ILVCallConstants.CALL_TYPE_VIDEO;
        heart.friendid = friendId;
        Map<String, String> params = new HashMap<>();
        params.put("callid", String.valueOf(heart.AVRoomID));
        params.put("useraction", String.valueOf(heart.UserAction));
        params.put("calltype", String.valueOf(heart.CallType));
        params.put("sender", heart.Sender);
        params.put("friendid", heart.friendid);
        params.put("iscall", String.valueOf(isCall));
        // Sends whole seconds of connected time: a callDuration of 12345 ms is sent as "12".
        params.put("duration", String.valueOf(callDuration / 1000));
        postForContent("call/heartbeat", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A good reply marks the link as alive and refills the countdown that the call
                // timer decrements.
                heartbeatOk = true;
                heartbeatRemaining = heartbeatInterval;
                EventBus.getDefault().post(new callHeartEvent(true));
            }

            @Override
            public void onFail(int code, String message) {
                // A failure only posts the event; heartbeatOk is left to the countdown, so it
                // turns false only after heartbeatInterval seconds without a success.
                EventBus.getDefault().post(new callHeartEvent(false));
            }
        });
    }

    private synchronized void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Ends the call's state: timers and heartbeat stop, the floating window closes and the call
     * state goes back to that of no call.
     */
    public synchronized void release() {
        // Both timers stop first, so no new tick or heartbeat starts while the state below is
        // reset.
        stopCallTimer();
        stopHeartbeat();
        Context context = MiChatApplication.getInstance();
        // The service is stopped only when the floating window was on.
        if (isFloatWindow) {
            context.stopService(new Intent(context, FloatVideoWindowService.class));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        // Every field listed returns to its declared start value; simulateType is not touched
        // here, and videoTimer is already null after stopCallTimer.
        isCall = -1;
        friendId = "";
        callId = 0;
        callMode = 0;
        isFloatWindow = false;
        isLoudSpeaker = true;
        micEnabled = false;
        cameraId = 0;
        remoteCameraClosed = false;
        heartbeatOk = false;
        heartbeatRemaining = heartbeatInterval;
        callDuration = 0;
    }

    /** Shows text in a notification that brings the app (and its call) back when tapped. */
    public void showNotification(String text) {
        Context context = MiChatApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26); creating one with an
        // existing id just updates it, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.appname), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // getLaunchIntentForPackage gives the app's launcher intent, so tapping the notification
        // opens the app or brings its task forward.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 0 and refreshes it;
        // FLAG_IMMUTABLE meets the rule, from Android 12, that every new PendingIntent must
        // declare its mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(context.getString(R.string.appname))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // The same NOTIFICATION_ID every time, so a new text replaces the notification already
        // shown; setAutoCancel removes it once it is tapped.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
