/*
 * Adds to BackendTest the call screen controller, a reset that runs both before and after each
 * test, and settle helpers that advance real time and the paused main looper together, so server
 * replies and the screen's timers both move.
 */
package com.mm.michat.call.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mm.michat.BackendTest;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.CallVideoUtils;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The call tests' common part: the call screen under test and a clean call state afterwards. */
public abstract class CallTest extends BackendTest {

    protected ActivityController<CallVideoActivity> call;

    /** Each test starts and ends as a new process: no call, no IM login, no room. */
    @Before
    @After
    public void endCallState() {
        // The screen is torn down first, before the call helpers it uses are released; a screen a
        // test already destroyed is skipped.
        if (call != null && !call.get().isDestroyed()) call.pause().stop().destroy();
        CallVideoUtils.getInstance().release();
        MiChatApplication.isLoginOk = false;
        MiChatApplication.callUserList.clear();
        TIMManager.getInstance().logout(null);
        ILiveRoomManager.getInstance().onDestory();
    }

    /** Lets server replies, timer ticks and posted messages through for about ms (real and looper time). */
    protected static void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            // Rounds of 50 ms: settle(1500) is 30 rounds; a value that is not a multiple of 50
            // rounds up, so settle(120) runs 150 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Settles until done holds (at most about 5 s). */
    protected static void settleUntil(BooleanSupplier done) {
        // done is checked before each round, so a condition already true costs nothing; 100 rounds
        // of 50 ms give the 5 s cap.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle(50);
        }
    }

    protected CallVideoActivity open(Intent intent) {
        call = Robolectric.buildActivity(CallVideoActivity.class, intent).setup();
        settle(200);
        return call.get();
    }
}
