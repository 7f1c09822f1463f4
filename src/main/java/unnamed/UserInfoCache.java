/*
 * Keeps profiles in static maps for the life of the process, with optional expiry checked lazily
 * on read. cacheUser fills the cache from the network, and the follow-state helpers read and
 * change the cached profile in place. Map access goes through synchronized static methods, so all
 * of it locks on the class; the network callback takes that lock through put.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Other users' profiles as the app last saw them, kept for this run: the screens show them before
 * the server's reply comes, and read the follow state from them.
 */
public class UserInfoCache {

    /**
     * Pairs a profile with the time it expires.
     */
    private static class Entry {
        final OtherUserInfoReqParam info;
        /** When the entry stops being valid (ms), 0 for never. */
        final long expiresAt;

        Entry(OtherUserInfoReqParam info, long expiresAt) {
            this.info = info;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * Keyed by userid; an entry is removed only when a read finds it expired, or replaced by a
     * later put.
     */
    private static final Map<String, Entry> users = new HashMap<>();
    /** userid → "Y" while the user is on this user's blacklist, "N" once taken off. */
    private static final Map<String, String> blacklistFlags = new HashMap<>();

    /** The cached profile, or null when there is none (or it expired). */
    public static synchronized OtherUserInfoReqParam getUserInfo(String userid) {
        Entry entry = users.get(userid);
        if (entry == null) {
            return null;
        }
        // An expired entry is dropped by the read that finds it, so stale profiles stay in memory
        // until someone asks for them.
        if (entry.expiresAt != 0 && entry.expiresAt < System.currentTimeMillis()) {
            users.remove(userid);
            return null;
        }
        return entry.info;
    }

    /** Keeps the profile for keepSeconds (0: until it is replaced). */
    public static synchronized void put(String userid, OtherUserInfoReqParam info, int keepSeconds) {
        // keepSeconds 60 gives now + 60000 ms; 0 or a negative value stores 0, meaning no expiry.
        // Multiplying by 1000L keeps the product a long.
        long expiresAt = keepSeconds > 0 ? System.currentTimeMillis() + keepSeconds * 1000L : 0;
        users.put(userid, new Entry(info, expiresAt));
    }

    /** Fetches the user's profile from the server and keeps it. */
    public static void cacheUser(final String userid) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        // The lock is not held here; only put, inside the callback, touches the map.
        new AccessModel().getOtherUserInfo(param, new ResultCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                if (info != null) {
                    // A reply is kept with no expiry and replaces any earlier entry; a null reply
                    // leaves the cache as it was.
                    put(userid, info, 0);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failure only logs, and the cache keeps whatever it had.
                AppLog.warn("cacheUser " + userid + " failed: " + code + " " + message);
            }
        });
    }

    /** True when the cached profile says the user follows them. */
    public static synchronized boolean isFollowed(String userid) {
        // Missing or expired profiles count as not followed.
        OtherUserInfoReqParam info = getUserInfo(userid);
        return info != null && "Y".equals(info.isfollow);
    }

    /** Sets the cached follow state ("Y" or "N"), keeping a bare profile when none is cached. */
    public static synchronized void setFollowed(String userid, String isfollow) {
        OtherUserInfoReqParam info = getUserInfo(userid);
        if (info == null) {
            info = new OtherUserInfoReqParam();
            info.userid = userid;
            // A bare entry holding only userid is stored with no expiry, so later reads return it
            // with its other fields unset.
            put(userid, info, 0);
        }
        // The cached object is changed in place, so every holder of that reference sees the new
        // state.
        info.isfollow = isfollow;
    }

    /** Marks the user as on ("Y") or off ("N") the blacklist. */
    public static synchronized void setBlacklistFlag(String userid, String flag) {
        // A later call overwrites the earlier flag for the same userid.
        blacklistFlags.put(userid, flag);
    }
}
