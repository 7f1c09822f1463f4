// A stand-in for the app's backend (test side only): the in-memory store behind michat.server.Server.
package michat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's data, loaded from data.json (the file beside this class, or the same name on the
 * class path, or the file the system property michat.server.data names): users with their
 * profiles, photos, honors and gifts; trends and short videos; rank lists; recharge and VIP
 * products; live rooms; settings. Users' relations (follows, blacklist, friends) and the likes
 * are kept as sets, and the trends' replies as lists, so the answers can be computed from them;
 * everything else stays JSON.
 */
public class Store {

    /** Where the data file sits in the source tree, relative to the project. */
    static final String DATA_FILE = "stubs/server/michat/server/data.json";

    public final JsonObject root;
    /** userid → the user's record (profile fields, photos, honors, gifts, covers). */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** userid → the users they follow. */
    public final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** userid → (blocked userid → time of the block, in seconds), oldest first. */
    public final Map<String, LinkedHashMap<String, Long>> blacklists = new LinkedHashMap<>();
    /** userid → (friend's userid → the friendship: friendly, friendtitle). */
    public final Map<String, LinkedHashMap<String, JsonObject>> friends = new LinkedHashMap<>();
    public final List<JsonObject> trends = new ArrayList<>();
    /** trendid → the users who liked it. */
    public final Map<String, Set<String>> trendLikes = new LinkedHashMap<>();
    /** trendid → its replies: userid (the writer), content, time (seconds). */
    public final Map<String, List<JsonObject>> trendReplies = new LinkedHashMap<>();
    public final List<JsonObject> videos = new ArrayList<>();
    /** videoid → the users who praised it. */
    public final Map<String, Set<String>> videoPraises = new LinkedHashMap<>();
    /** The feedback users sent: userid, contact, content, time. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** The orders users created: out_trade_no, userid, productid, priceid, paytype, money, status (always "unpaid": nothing pays here), time. */
    public final List<JsonObject> orders = new ArrayList<>();
    public final JsonObject settings;

    public Store(JsonObject root) {
        this.root = root;
        for (JsonElement e : array(root, "users")) {
            JsonObject user = e.getAsJsonObject();
            String userid = str(user, "userid");
            users.put(userid, user);
            follows.put(userid, new LinkedHashSet<>(strings(user.remove("follows"))));
            LinkedHashMap<String, Long> blocked = new LinkedHashMap<>();
            for (JsonElement b : asArray(user.remove("blacklist"))) {
                blocked.put(str(b.getAsJsonObject(), "userid"), b.getAsJsonObject().get("time").getAsLong());
            }
            blacklists.put(userid, blocked);
            LinkedHashMap<String, JsonObject> userFriends = new LinkedHashMap<>();
            for (JsonElement f : asArray(user.remove("friends"))) {
                userFriends.put(str(f.getAsJsonObject(), "userid"), f.getAsJsonObject());
            }
            friends.put(userid, userFriends);
        }
        for (JsonElement e : array(root, "trends")) {
            JsonObject trend = e.getAsJsonObject();
            trends.add(trend);
            trendLikes.put(str(trend, "trendid"), new LinkedHashSet<>(strings(trend.remove("likes"))));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonElement r : asArray(trend.remove("replies"))) replies.add(r.getAsJsonObject());
            trendReplies.put(str(trend, "trendid"), replies);
        }
        for (JsonElement e : array(root, "shortvideos")) {
            JsonObject video = e.getAsJsonObject();
            videos.add(video);
            videoPraises.put(str(video, "videoid"), new LinkedHashSet<>(strings(video.remove("praised"))));
        }
        settings = root.has("settings") ? root.getAsJsonObject("settings") : new JsonObject();
    }

    /** Loads data.json from the michat.server.data property, the class path or the source tree. */
    public static Store load() {
        try {
            String path = System.getProperty("michat.server.data");
            InputStream in = null;
            if (path != null) {
                in = new FileInputStream(path);
            }
            if (in == null) {
                in = Store.class.getResourceAsStream("data.json");
            }
            if (in == null) {
                in = new FileInputStream(new File(DATA_FILE));
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Store(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the server's data file", e);
        }
    }

    public JsonObject user(String userid) {
        return userid == null ? null : users.get(userid);
    }

    public JsonObject userByNum(String usernum) {
        for (JsonObject user : users.values()) {
            if (usernum != null && usernum.equals(str(user, "usernum"))) return user;
        }
        return null;
    }

    public JsonObject trend(String trendid) {
        for (JsonObject trend : trends) {
            if (str(trend, "trendid").equals(trendid)) return trend;
        }
        return null;
    }

    public JsonObject video(String videoid) {
        for (JsonObject video : videos) {
            if (str(video, "videoid").equals(videoid)) return video;
        }
        return null;
    }

    public boolean isFollowing(String userid, String other) {
        Set<String> set = follows.get(userid);
        return set != null && set.contains(other);
    }

    /** True when either of the two has blocked the other. */
    public boolean isBlocked(String a, String b) {
        return blacklists.containsKey(a) && blacklists.get(a).containsKey(b)
                || blacklists.containsKey(b) && blacklists.get(b).containsKey(a);
    }

    // JSON helpers

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static long num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray asArray(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        for (JsonElement item : asArray(e)) list.add(item.getAsString());
        return list;
    }
}
