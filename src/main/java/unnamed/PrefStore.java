/*
 * Wraps one SharedPreferences file chosen by name, in private mode so only this app reads it.
 * Reads fall back to defaults, and writes show in memory at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

/**
 * One of the app's SharedPreferences files, opened by name through the application context.
 */
public class PrefStore {

    /** The app's own settings: the user's choices ("ladycallhintswitch") and server settings ("pay_help", "videochat_tips"). */
    public static final String PREF_NAME = "michat_settings";
    /** The default settings file: server settings such as "helps_url" and "ranking_help". */
    public static final String DEFAULT_NAME = "michat_default";
    /** The app settings the server hands out, such as "gifttag_url". */
    public static final String APP_SETTINGS = "michat_app_settings";
    /** The push channel's state. */
    public static final String PUSH_FILE = "michat_push";
    /** The push token the vendor channel gave, in PUSH_FILE. */
    public static final String PUSH_TOKEN = "push_token";

    private final SharedPreferences prefs;

    public PrefStore(String name) {
        // The application context keeps the store from holding an activity, so a PrefStore may
        // outlive the screen that made it.
        prefs = MiChatApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The value of key, or "" when it is not set. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the value, but a process kill before the write can lose it.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
