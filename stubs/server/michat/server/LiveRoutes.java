// A stand-in for the app's backend (test side only): the live list's and the video chat's requests,
// and the uploads.
package michat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static michat.server.Server.BAD_REQUEST;
import static michat.server.Server.PAGE_SIZE;
import static michat.server.Server.fail;
import static michat.server.Server.ok;

/**
 * The live answers: the live list's pages (the root's "liverooms": roomid, userid, title,
 * online, coverurl, replaycover, status "1" live / "0" replay, hongbao, pk), its ads
 * (settings.live_ads) and carousel (settings.live_carousel), the video-chat fee, the take-two
 * session (root "taketwo": userid → roomid, title, started, heart), the voice signature, and
 * the uploads (root "uploads": what each upload stored). Users' fields read: nickname, headpho,
 * usernum, sex, area, verify, videoprice, pricedesc, memoSound.
 */
class LiveRoutes {

    /** Errnos of a take-two that cannot start, as the app reads them. */
    static final int NOT_OWN_ROOM = -2;
    static final int NOT_VERIFIED = -4;
    static final int NO_VOICE_SIGN = -99;

    private final Store store;

    LiveRoutes(Store store) {
        this.store = store;
    }

    void register(Server server) {
        server.route("live/list", this::liveList);
        server.route("ad/list", this::adList);
        server.route("live/videochat/fee", this::videoChatFee);
        server.route("live/taketwo/start", this::takeTwoStart);
        server.route("live/taketwo/stop", this::takeTwoStop);
        server.route("live/taketwo/heart", this::takeTwoHeart);
        server.route("user/voicesign", this::voiceSign);
        server.route("upload/media", r -> upload(r, "media", true));
        server.route("upload/mediafile", r -> upload(r, "mediafile", false));
        server.route("upload/voice", r -> upload(r, "voice", false));
        server.route("upload/attachment", r -> upload(r, "attachment", false));
        server.route("upload/conver", this::uploadConver);
        server.route("upload/converfiles", this::uploadConver);
        server.route("call/upload", this::uploadCall);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject rootObject(String key) {
        if (!store.root.has(key)) store.root.add(key, new JsonObject());
        return store.root.getAsJsonObject(key);
    }

    private JsonArray rootArray(String key) {
        if (!store.root.has(key)) store.root.add(key, new JsonArray());
        return store.root.getAsJsonArray(key);
    }

    // The live list

    /**
     * live/list: key ("follow" for the anchors the caller follows, anything else for all rooms),
     * pagenum (from 0). Live rooms first, the most watched first; then the replays. Rooms of
     * blocked users are left out. Data: alldataList (the page), is_empty (1 when no rooms follow
     * this page), and on page 0 the carousel.
     */
    JsonObject liveList(Server.Request request) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : Store.array(store.root, "liverooms")) {
            JsonObject room = e.getAsJsonObject();
            String anchor = Store.str(room, "userid");
            if (store.user(anchor) == null || store.isBlocked(request.userid, anchor)) continue;
            if ("follow".equals(request.param("key")) && !store.isFollowing(request.userid, anchor)) continue;
            rooms.add(room);
        }
        rooms.sort(Comparator.comparing((JsonObject r) -> !"1".equals(Store.str(r, "status")))
                .thenComparing(Comparator.comparingLong((JsonObject r) -> Store.num(r, "online")).reversed()));
        int from = Math.max(0, request.intParam("pagenum")) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rooms.size(), from + PAGE_SIZE); i++) {
            page.add(roomInfo(rooms.get(i), request.userid));
        }
        JsonObject data = new JsonObject();
        data.add("alldataList", page);
        data.addProperty("is_empty", from + PAGE_SIZE >= rooms.size() ? 1 : 0);
        if (from == 0 && store.settings.has("live_carousel")) {
            data.add("carousel_info", store.settings.get("live_carousel").deepCopy());
        }
        return ok("", data);
    }

    /** A room as the list shows it (LiveListInfo). */
    private JsonObject roomInfo(JsonObject room, String viewer) {
        String anchor = Store.str(room, "userid");
        JsonObject user = store.user(anchor);
        boolean live = "1".equals(Store.str(room, "status"));
        JsonObject out = new JsonObject();
        out.addProperty("room_id", Store.str(room, "roomid"));
        out.addProperty("type", live ? "0" : "1");
        out.addProperty("anchor", anchor);
        out.addProperty("usernum", Store.str(user, "usernum"));
        out.addProperty("nick_name", Store.str(user, "nickname"));
        out.addProperty("header", Store.str(user, "headpho"));
        out.addProperty("sex", Store.str(user, "sex"));
        out.addProperty("title", Store.str(room, "title"));
        out.addProperty("cover_img", Store.str(room, "coverurl"));
        out.addProperty("video_cover_url", Store.str(room, "replaycover"));
        out.addProperty("look_num", Store.str(room, "online"));
        out.addProperty("location_area", Store.str(user, "area"));
        out.addProperty("gethongbao", Store.num(room, "hongbao"));
        out.addProperty("linkStatus", Store.num(room, "pk"));
        out.addProperty("isfollow", store.isFollowing(viewer, anchor) ? "Y" : "N");
        return out;
    }

    /**
     * ad/list: settings.live_ads (req_interval, keep_time, data), each ad's "from" and "to"
     * userids given as from_user_info / to_user_info (userid, nickname, headpho, sex).
     */
    JsonObject adList(Server.Request request) {
        JsonObject ads = store.settings.has("live_ads") ? store.settings.getAsJsonObject("live_ads").deepCopy() : new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement e : Store.array(ads, "data")) {
            JsonObject ad = e.getAsJsonObject();
            JsonObject users = new JsonObject();
            users.add("from_user_info", userCard(Store.str(ad, "from")));
            users.add("to_user_info", userCard(Store.str(ad, "to")));
            ad.remove("from");
            ad.remove("to");
            ad.add("data", users);
            data.add(ad);
        }
        ads.add("data", data);
        return ok("", ads);
    }

    private JsonObject userCard(String userid) {
        JsonObject user = store.user(userid);
        JsonObject card = new JsonObject();
        card.addProperty("userid", user == null ? "" : userid);
        card.addProperty("nickname", Store.str(user, "nickname"));
        card.addProperty("headpho", Store.str(user, "headpho"));
        card.addProperty("sex", Store.str(user, "sex"));
        return card;
    }

    // The video chat

    /**
     * live/videochat/fee: the caller's video price as video_chat_fee (with its unit), and income:
     * what the caller earns of it a minute (settings.videochat_income_rate of the price).
     */
    JsonObject videoChatFee(Server.Request request) {
        JsonObject me = store.user(request.userid);
        long price = Store.num(me, "videoprice");
        double rate = store.settings.has("videochat_income_rate") ? store.settings.get("videochat_income_rate").getAsDouble() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("video_chat_fee", price + Store.str(me, "pricedesc"));
        data.addProperty("income", (long) (price * rate) + Store.str(me, "pricedesc"));
        return ok("", data);
    }

    /**
     * live/taketwo/start: roomid (the caller's own room: their userid), title. Refused with -2 for
     * another room, -4 for a caller who is not verified (verify "1"), and once, -99, for a
     * caller without a voice signature (starting again goes through). Data: roomid.
     */
    JsonObject takeTwoStart(Server.Request request) {
        JsonObject me = store.user(request.userid);
        if (!request.userid.equals(request.param("roomid"))) return fail(NOT_OWN_ROOM, "只能在自己的房间开启视频聊");
        if (!"1".equals(Store.str(me, "verify"))) return fail(NOT_VERIFIED, "开启视频聊需要先完成真人认证");
        if (Store.str(me, "memoSound").isEmpty() && !me.has("voicesign_reminded")) {
            me.addProperty("voicesign_reminded", "1");
            return fail(NO_VOICE_SIGN, "设置语音签名，更容易获得视频聊邀请哦");
        }
        JsonObject session = new JsonObject();
        session.addProperty("roomid", request.param("roomid"));
        session.addProperty("title", request.param("title"));
        session.addProperty("started", now());
        session.addProperty("heart", now());
        rootObject("taketwo").add(request.userid, session);
        JsonObject data = new JsonObject();
        data.addProperty("roomid", Store.num(session, "roomid"));
        return ok("", data);
    }

    /** live/taketwo/stop: roomid; the caller's take-two ends. */
    JsonObject takeTwoStop(Server.Request request) {
        rootObject("taketwo").remove(request.userid);
        return ok("", null);
    }

    /** live/taketwo/heart: type, roomid, userid; refused when the caller runs no take-two. */
    JsonObject takeTwoHeart(Server.Request request) {
        JsonObject session = rootObject("taketwo").getAsJsonObject(request.userid);
        if (session == null) return fail(BAD_REQUEST, "视频聊已结束");
        session.addProperty("heart", now());
        return ok("", null);
    }

    /** user/voicesign: url, duration (seconds); the caller's voice signature. */
    JsonObject voiceSign(Server.Request request) {
        if (request.param("url").isEmpty()) return fail(BAD_REQUEST, "语音签名不能为空");
        JsonObject me = store.user(request.userid);
        me.addProperty("memoSound", request.param("url"));
        me.addProperty("memoSoundDuration", request.intParam("duration"));
        return ok("设置语音签名成功", null);
    }

    // Uploads: the stand-in keeps no bytes, only where each file would live.

    /** A new media path for the caller's file: media/<dir>/<userid>-u<n>.<extension of filename>. */
    private String mediaPath(String dir, String userid, String filename, String defaultExt) {
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? defaultExt : filename.substring(dot + 1);
        return "media/" + dir + "/" + userid + "-u" + (rootArray("uploads").size() + 1) + "." + ext;
    }

    private void record(Server.Request request, String kind, JsonObject stored) {
        JsonObject upload = stored.deepCopy();
        upload.addProperty("userid", request.userid);
        upload.addProperty("kind", kind);
        upload.addProperty("mediatype", request.param("mediatype"));
        upload.addProperty("time", now());
        rootArray("uploads").add(upload);
    }

    /**
     * upload/media, upload/mediafile, upload/voice, upload/attachment: mediatype and the file
     * ("attachment"). Data: url; for upload/media with getsmallpic "Y" also converurl.
     */
    JsonObject upload(Server.Request request, String kind, boolean smallPic) {
        String filename = request.param("attachment");
        if (filename.isEmpty()) return fail(BAD_REQUEST, "上传失败");
        String dir = request.param("mediatype").isEmpty() ? kind : request.param("mediatype");
        JsonObject data = new JsonObject();
        String url = mediaPath(dir, request.userid, filename, "dat");
        data.addProperty("url", url);
        if (smallPic && "Y".equals(request.param("getsmallpic"))) {
            data.addProperty("converurl", url.replaceAll("\\.[^.]*$", "-s.jpg"));
        }
        record(request, kind, data);
        return ok("上传成功", data);
    }

    /**
     * upload/conver, upload/converfiles: a video ("attachment") and its cover picture
     * ("converfiles"; else a cover is made from the video's name). Data: url, converurl.
     */
    JsonObject uploadConver(Server.Request request) {
        String video = request.param("attachment").isEmpty() ? request.param("attachment[]") : request.param("attachment");
        if (video.isEmpty()) return fail(BAD_REQUEST, "上传失败");
        JsonObject data = new JsonObject();
        String url = mediaPath("video", request.userid, video.split(",")[0], "mp4");
        data.addProperty("url", url);
        data.addProperty("converurl", url.replaceAll("\\.[^.]*$", ".jpg"));
        record(request, "conver", data);
        return ok("上传成功", data);
    }

    /** call/upload: from_userid, to_userid, callid and the call's recording ("attachment"). */
    JsonObject uploadCall(Server.Request request) {
        if (request.param("attachment").isEmpty() || request.param("callid").isEmpty()) return fail(BAD_REQUEST, "上传失败");
        JsonObject data = new JsonObject();
        data.addProperty("url", mediaPath("call", request.userid, request.param("attachment"), "dat"));
        data.addProperty("callid", request.param("callid"));
        data.addProperty("from_userid", request.param("from_userid"));
        data.addProperty("to_userid", request.param("to_userid"));
        record(request, "call", data);
        return ok("上传成功", null);
    }
}
