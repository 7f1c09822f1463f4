/*
 * Tracks whether any activity of the app is started by counting onActivityStarted calls against
 * onActivityStopped calls. Each time the count crosses between zero and one, it posts a
 * BackgroundEvent on EventBus. getInstance creates the singleton lazily and registers it with the
 * current MiChatApplication. When a different Application instance appears, the count restarts at
 * zero and the monitor registers with that instance. isForeground only reads the count.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mm.michat.app.MiChatApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Knows whether the app is in the foreground: some activity of it is started. It counts the
 * activities of the running application from the moment it is first asked for (the application
 * asks for it when it is created).
 */
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppForegroundMonitor instance;

    private Application application;
    /**
     * Activities started but not yet stopped; it never goes below zero because a stop at zero is
     * ignored.
     */
    private int startedCount;

    public static synchronized AppForegroundMonitor getInstance() {
        if (instance == null) {
            instance = new AppForegroundMonitor();
        }
        Application app = MiChatApplication.getInstance();
        if (app != null && instance.application != app) {
            instance.application = app;
            // Reset because activities started before this registration were not counted for the
            // new application.
            instance.startedCount = 0;
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            // Back in the foreground (BackgroundEvent's flag: true).
            EventBus.getDefault().post(new BackgroundEvent(true));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Ignores a stop for an activity started before registration, which would otherwise push
        // the count negative.
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                // Gone to the background (BackgroundEvent's flag: false).
                EventBus.getDefault().post(new BackgroundEvent(false));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
