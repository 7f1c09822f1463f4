/*
 * Runs a self-rescheduling Runnable on the main thread. Each start that carries a heart extra
 * swaps in the new heart and restarts the chain, and onDestroy stops the chain.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mm.michat.liveroom.model.LiveTakeTwoHeart;

import unnamed.LiveRoomManager;

/**
 * Keeps the user's take-two alive on the server: while it runs, it sends the heartbeat given as
 * EXTRA_HEART (a LiveTakeTwoHeart) at once and then every HEART_INTERVAL ms.
 */
public class LiveTakeTwoService extends Service {

    public static final String EXTRA_HEART = "live_take_two_heart";
    public static final long HEART_INTERVAL = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveTakeTwoHeart heart;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (heart != null) {
                LiveRoomManager.getInstance().sendTakeTwoHeart(heart);
            }
            // Reposts itself every time, so the chain runs until removeCallbacks is called. For
            // example, if the service is started at 0 s, beats go out at 0, 10 and 20 s.
            handler.postDelayed(this, HEART_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra(EXTRA_HEART) != null) {
            heart = (LiveTakeTwoHeart) intent.getSerializableExtra(EXTRA_HEART);
            // Drops any pending beat before posting, so a second start leaves one chain, not two.
            // A restart at 15 s then beats at 15 and 25 s.
            handler.removeCallbacks(beat);
            handler.post(beat);
        }
        // The system does not restart the service after killing it, so heartbeats stop until
        // something starts the service again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(beat);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
