/*
 * Reads the logged-in user's fields from private SharedPreferences, reopening the file through the
 * application context on every call. Nothing here writes, so each getter returns whatever was last
 * stored, and a default when the key was never set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

/**
 * The logged-in user, as the login flow left it in the SharedPreferences file "michat_session":
 * userid, password, sex ("1" man, "2" woman), usertype, nickname, username, headpho, phone,
 * verify (the anchor verification status, "1" verified), systemuser (boolean) and
 * simulatevideocall (int, 1 when simulated video calls are on). Unset strings read as "".
 */
public class UserSession {

    private static final String SESSION_FILE = "michat_session";

    private static SharedPreferences prefs() {
        // Android caches SharedPreferences per name within the process, so calling this each time
        // costs a lookup rather than a file read.
        return MiChatApplication.getContext().getSharedPreferences(SESSION_FILE, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // Callers can call equals on the result without a null check.
        return prefs().getString(key, "");
    }

    public static String getUserid() {
        return get("userid");
    }

    public static String getPassword() {
        return get("password");
    }

    /** "1" for a man, "2" for a woman. */
    public static String getUserSex() {
        // Any other value, including "" before login, matches neither sex.
        return get("sex");
    }

    public static String getUserType() {
        return get("usertype");
    }

    public static String getNickname() {
        return get("nickname");
    }

    /** The account name, shown where the user has no nickname. */
    public static String getUserName() {
        return get("username");
    }

    public static String getHeadUrl() {
        return get("headpho");
    }

    /** The bound phone number, "" when none is bound. */
    public static String getPhone() {
        return get("phone");
    }

    /** The anchor verification status: "1" once verified. */
    public static String getVerifyStatus() {
        return get("verify");
    }

    /** True for the service's own staff accounts, which may ban users. */
    public static boolean isSystemUser() {
        // Reads false when the key was never stored.
        return prefs().getBoolean("systemuser", false);
    }

    /** 1 when the user may start simulated video calls. */
    public static int getSimulateVideoCallState() {
        // Reads 0 when the key was never stored, the same as off.
        return prefs().getInt("simulatevideocall", 0);
    }
}
