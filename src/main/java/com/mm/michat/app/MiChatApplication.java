/*
 * Runs once per process, before any activity, and holds what the whole app shares. onCreate first
 * stores the instance that the static getters return; they return null before that. It then starts
 * the foreground counter, the local database, the call session and push registration, and last
 * registers lifecycle callbacks that add each activity to activityList when it is created and
 * remove it when it is destroyed. Most flags are "0"/"1" strings that the screens compare, so any
 * other value counts as neither state. The call maps are instance fields, reached through
 * getInstance().
 */
package com.mm.michat.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppForegroundMonitor;
import unnamed.CallSessionUtils;
import unnamed.PushRegistrar;

/**
 * The app's process: keeps the application instance, the open activities and the app-wide flags
 * that the screens read.
 */
public class MiChatApplication extends Application {

    /** The backend's address: a setting ("michat.host"), pointing at this machine unless set. */
    public static String HOST = System.getProperty("michat.host", "http://127.0.0.1:8480/");

    /** "1" while the app is under review: the video entries are hidden. */
    public static String isappcheck = "0";
    /** "1" while prices are under review. */
    public static String isPriceCheck = "0";
    /** How the profile's bottom bar shows: "1" hidden, "2" its other form. */
    public static String bottomBarSwitch = "0";
    /** The chat keyboard's bottom bar form: "1" or "2". */
    public static String bottomBarMode = "0";
    /** "0" for the app's own register screens, anything else for the other channel's. */
    public static String channelMode = "0";
    /** The name of the app's coin. */
    public static String goldName = "金币";
    /** Set once the IM login has gone through. */
    public static boolean isLoginOk = false;
    /** 0 when no call is going on. */
    public static int callState = 0;
    /** The home page's ad was closed for the rest of this run. */
    public static boolean mainAdClosed = false;
    /** The rankings' ad strip was closed for the rest of this run. */
    public static boolean rankAdClosed = false;
    /** The activities that are open, the newest last. */
    public static List<Activity> activityList = new ArrayList<>();
    /** The user ids of the calls that were missed. */
    public static List<String> missCallList = new ArrayList<>();
    /** The user ids of the calls queued for this side, the newest last. */
    public static List<String> callUserList = new ArrayList<>();

    /** Every call this side made or got: call id → the other user's id. */
    public HashMap<Integer, String> callIdMap = new HashMap<>();
    /** Calls that ended before they connected: call id → the other user's id. */
    public HashMap<Integer, String> callInfoMap = new HashMap<>();
    /** The ids of the calls that connected and ended (their call orders are closed). */
    public List<String> callOrders = new ArrayList<>();
    /** The closed call orders: call id → the other user's id. */
    public HashMap<Integer, String> callOrderUserMap = new HashMap<>();

    /**
     * Set in onCreate; the three static getters all return this same object.
     */
    private static MiChatApplication instance;

    public static MiChatApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other start-up calls, so each of them can already reach the application
        // through the static getters.
        instance = this;
        // Counts the started activities from now on, for AppForegroundMonitor.isForeground.
        AppForegroundMonitor.getInstance();
        // The local database (line-menu red dots).
        FlowManager.init(this);
        // Incoming calls and call signalling reach the app; the session's user logs in to IM.
        CallSessionUtils.start();
        // This phone's push channel (Huawei, or else Xiaomi's MiPush) registers the app.
        PushRegistrar.registerPushByRom();
        // The callbacks only follow create and destroy, so an activity stays in activityList while
        // it is stopped in the background. Because Application.onCreate runs before any activity
        // is created, registering here still catches the first one.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appended, which keeps the newest activity last.
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removed by identity on destroy; a recreated activity is a new object and is
                // added again by onActivityCreated.
                activityList.remove(activity);
            }
        });
    }
}
