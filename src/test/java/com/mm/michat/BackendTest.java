/*
 * Gives each test its own server through JUnit @Before and @After: before a test, the tap throttle
 * is reset, the server is started, MiChatApplication.HOST is pointed at it and a session is
 * written; after it, the server is stopped. Subclasses call login to switch user,
 * failSecondPageOnce to inject a one-time error, and waitForReplies to let the app's requests
 * finish.
 */
package com.mm.michat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.mm.michat.app.MiChatApplication;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import michat.server.Server;
import michat.server.Store;
import unnamed.ActionThrottle;

/**
 * Base of the tests that run the app against the stand-in server: each test gets a fresh server
 * (and so fresh data), HOST points at it, and user 100001 of its data is in the session as a user
 * who logged in before.
 */
public abstract class BackendTest {

    protected Server server;

    @Before
    public void startBackend() throws Exception {
        // A new process: no tap is remembered (ActionThrottle takes a tap within a second of the
        // last one on the same key as a repeat).
        Field lastTimes = ActionThrottle.class.getDeclaredField("lastTimes");
        // The field is private and static, so it is made accessible and read with a null instance.
        lastTimes.setAccessible(true);
        ((Map<?, ?>) lastTimes.get(null)).clear();
        server = Server.start(0);
        // Set before the session and before any screen starts, so every request of the test goes
        // to this server.
        MiChatApplication.HOST = server.url();
        login("100001");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Puts a user of the server's data into the session, as the login flow leaves it. */
    protected void login(String userid) {
        JsonObject user = server.store().user(userid);
        // commit, unlike apply, writes synchronously, so the session is in place before the
        // activity under test reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("michat_session", Context.MODE_PRIVATE).edit()
                .putString("userid", userid)
                .putString("password", Store.str(user, "password"))
                .putString("sex", Store.str(user, "sex"))
                .putString("usertype", Store.str(user, "usertype"))
                .putString("nickname", Store.str(user, "nickname"))
                .putString("headpho", Store.str(user, "headpho"))
                .putString("verify", Store.str(user, "verify"))
                .putInt("simulatevideocall", (int) Store.num(user, "simulatevideocall"))
                .commit();
    }

    /** The first request for the second page (pagenum 1) of path fails; the next ones are answered. */
    protected void failSecondPageOnce(String path) {
        Server.Handler pages = server.route(path);
        // An array, because a lambda may capture only effectively final locals while its element
        // can still change. Example: pagenum 0 goes to the old handler, the first pagenum 1 gets a
        // 500, the next pagenum 1 goes to the old handler.
        boolean[] failed = {false};
        server.route(path, request -> {
            if (request.intParam("pagenum") != 1 || failed[0]) return pages.handle(request);
            failed[0] = true;
            return Server.fail(500, "服务器繁忙");
        });
    }

    /** Lets the HTTP replies arrive and the main looper run what they post. */
    protected static void waitForReplies() {
        // 50 rounds of 20 ms give about one second of real time for server threads to answer, each
        // round then running what they posted to the main looper.
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
