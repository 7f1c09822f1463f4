// A stand-in for the app's backend (test side only): the video call's requests.
package michat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static michat.server.Server.BAD_REQUEST;
import static michat.server.Server.FORBIDDEN;
import static michat.server.Server.NOT_FOUND;
import static michat.server.Server.NO_BALANCE;
import static michat.server.Server.fail;
import static michat.server.Server.ok;

/**
 * The call's answers: the check before a call (the longest time the caller's coins pay for), the
 * anchor's invitations (quota, her talent video, the user to invite) and the simulated calls'
 * statuses, the call heartbeat (which keeps each call's record), and the gifts of a call.
 * Users' fields read: sex, verify, videoprice, soundprice, goldcoin, talent_video, invite_calls.
 * The store's root keeps "callrecords" (the heartbeats' call records: callid, userid, friendid,
 * iscall, duration, time) and "simulatecalls" (the simulated calls' statuses: from, touserid,
 * type, callid, time).
 */
class CallRoutes {

    /** Seconds a simulated call's status holds. */
    static final int SIMULATE_TIMEOUT = 45;

    private final Store store;
    private long lastSimulateCallId;

    CallRoutes(Store store) {
        this.store = store;
    }

    void register(Server server) {
        server.route("call/check", this::check);
        server.route("call/invite", this::invite);
        server.route("call/simulate/status", this::simulateStatus);
        server.route("call/heartbeat", this::heartbeat);
        server.route("gift/list", this::giftList);
        server.route("gift/send", this::giftSend);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject noBalance(Store store) {
        JsonObject reply = fail(NO_BALANCE, "余额不足");
        JsonObject data = new JsonObject();
        data.addProperty("gotourl", Store.str(store.settings, "recharge_url"));
        reply.add("data", data);
        return reply;
    }

    /**
     * call/check: userid (the callee), type (1000 video, 1001 voice). Refused for an unknown
     * user, oneself, a block either way, or fewer coins than a minute costs. Data: maxCallTime
     * (seconds the caller's coins pay for; settings.call_max_time when the call is free) and the
     * callee's card.
     */
    JsonObject check(Server.Request request) {
        String userid = request.param("userid");
        JsonObject callee = store.user(userid);
        if (callee == null) return fail(NOT_FOUND, "用户不存在");
        if (userid.equals(request.userid)) return fail(BAD_REQUEST, "不能呼叫自己");
        if (store.isBlocked(request.userid, userid)) return fail(FORBIDDEN, "对方暂时无法接听");
        long price = Store.num(callee, request.intParam("type") == 1001 ? "soundprice" : "videoprice");
        long coins = Store.num(store.user(request.userid), "goldcoin");
        if (coins < price) return noBalance(store);
        JsonObject data = new JsonObject();
        data.addProperty("maxCallTime", price > 0 ? coins / price * 60 : Store.num(store.settings, "call_max_time"));
        data.addProperty("price", price);
        data.addProperty("userid", userid);
        data.addProperty("nickname", Store.str(callee, "nickname"));
        data.addProperty("headpho", Store.str(callee, "headpho"));
        data.addProperty("sex", Store.str(callee, "sex"));
        return ok("", data);
    }

    /**
     * call/invite: the caller's invitations: call_num (invite_calls left), income (her video
     * price a minute), desc (settings.call_invite_desc), talent_video_url, and data, the user to
     * invite: the one of the other sex with the most coins who is not blocked either way.
     */
    JsonObject invite(Server.Request request) {
        JsonObject me = store.user(request.userid);
        JsonObject data = new JsonObject();
        data.addProperty("call_num", Store.num(me, "invite_calls"));
        data.addProperty("income", Store.num(me, "videoprice"));
        data.addProperty("desc", Store.str(store.settings, "call_invite_desc"));
        data.addProperty("talent_video_url", Store.str(me, "talent_video"));
        JsonObject best = null;
        for (JsonObject user : store.users.values()) {
            String userid = Store.str(user, "userid");
            if (Store.str(user, "sex").equals(Store.str(me, "sex")) || "4".equals(Store.str(user, "verify"))
                    || store.isBlocked(request.userid, userid)) {
                continue;
            }
            if (best == null || Store.num(user, "goldcoin") > Store.num(best, "goldcoin")) best = user;
        }
        if (best != null) {
            JsonObject invited = new JsonObject();
            invited.addProperty("userid", Store.str(best, "userid"));
            invited.addProperty("nickname", Store.str(best, "nickname"));
            invited.addProperty("headpho", Store.str(best, "headpho"));
            data.add("data", invited);
        }
        return ok("", data);
    }

    /**
     * call/simulate/status: touserid, type (1 invite, 2 time-out, 3 reject, 4 cancel), callid.
     * An invitation uses one of the caller's invite_calls (refused with none left) and gets a new
     * callid. Data: the status to pass on (userId and card of the sender, type, callid, timestamp,
     * timeout; for an invitation also call_tips, talent_video_url and call_num).
     */
    JsonObject simulateStatus(Server.Request request) {
        JsonObject me = store.user(request.userid);
        int type = request.intParam("type");
        if (store.user(request.param("touserid")) == null) return fail(NOT_FOUND, "用户不存在");
        JsonObject data = new JsonObject();
        data.addProperty("userId", request.userid);
        data.addProperty("nickname", Store.str(me, "nickname"));
        data.addProperty("headpho", Store.str(me, "headpho"));
        data.addProperty("type", type);
        data.addProperty("timestamp", now());
        data.addProperty("timeout", SIMULATE_TIMEOUT);
        long callid = request.intParam("callid");
        if (type == 1) {
            long left = Store.num(me, "invite_calls");
            if (left < 1) return fail(FORBIDDEN, "今日呼叫次数已用完");
            me.addProperty("invite_calls", String.valueOf(left - 1));
            callid = ++lastSimulateCallId;
            data.addProperty("call_tips", Store.str(store.settings, "call_invite_tips"));
            data.addProperty("talent_video_url", Store.str(me, "talent_video"));
            data.addProperty("call_num", left - 1);
        }
        data.addProperty("callid", callid);
        JsonObject status = new JsonObject();
        status.addProperty("from", request.userid);
        status.addProperty("touserid", request.param("touserid"));
        status.addProperty("type", type);
        status.addProperty("callid", callid);
        status.addProperty("time", now());
        rootList("simulatecalls").add(status);
        return ok("", data);
    }

    /** The list the store's root keeps under key (made when missing). */
    private JsonArray rootList(String key) {
        if (!store.root.has(key)) store.root.add(key, new JsonArray());
        return store.root.getAsJsonArray(key);
    }

    /**
     * call/heartbeat: callid, friendid, iscall, duration (seconds): keeps the call's record
     * (one per caller and callid, the latest duration).
     */
    JsonObject heartbeat(Server.Request request) {
        String callid = request.param("callid");
        JsonObject record = null;
        for (JsonElement e : rootList("callrecords")) {
            JsonObject r = e.getAsJsonObject();
            if (Store.str(r, "callid").equals(callid) && Store.str(r, "userid").equals(request.userid)) record = r;
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("callid", callid);
            record.addProperty("userid", request.userid);
            record.addProperty("friendid", request.param("friendid"));
            record.addProperty("iscall", request.param("iscall"));
            rootList("callrecords").add(record);
        }
        record.addProperty("duration", request.intParam("duration"));
        record.addProperty("time", now());
        return ok("", null);
    }

    /** gift/list: type, touserid: every gift one can send, as {gifts: [{id, name, url, price}]}. */
    JsonObject giftList(Server.Request request) {
        JsonArray gifts = new JsonArray();
        for (JsonElement e : Store.array(store.root, "gifts")) {
            JsonObject gift = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(gift, "giftid"));
            item.addProperty("name", Store.str(gift, "name"));
            item.addProperty("url", Store.str(gift, "image"));
            item.addProperty("price", Store.str(gift, "price"));
            gifts.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("gifts", gifts);
        return ok("", data);
    }

    /**
     * gift/send: giftid, touserid, scene, num (how many, 1 when absent): the gifts' price in coins
     * goes from the sender, the gifts join the receiver's gifts and the price raises the pair's
     * intimacy. data: the relation's friendlytitle and friendly after it. Without enough coins:
     * errno 502 with data.gotourl.
     */
    JsonObject giftSend(Server.Request request) {
        JsonObject gift = null;
        for (JsonElement e : Store.array(store.root, "gifts")) {
            if (Store.str(e.getAsJsonObject(), "giftid").equals(request.param("giftid"))) gift = e.getAsJsonObject();
        }
        JsonObject receiver = store.user(request.param("touserid"));
        if (gift == null || receiver == null) return fail(NOT_FOUND, "礼物不存在");
        JsonObject me = store.user(request.userid);
        long count = Math.max(1, request.intParam("num"));
        long price = Store.num(gift, "price") * count;
        long coins = Store.num(me, "goldcoin");
        if (coins < price) return noBalance(store);
        me.addProperty("goldcoin", String.valueOf(coins - price));
        JsonArray received = Store.array(receiver, "gifts");
        JsonObject entry = null;
        for (JsonElement e : received) {
            if (Store.str(e.getAsJsonObject(), "giftid").equals(Store.str(gift, "giftid"))) entry = e.getAsJsonObject();
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("giftid", Store.str(gift, "giftid"));
            entry.addProperty("num", 0);
            received.add(entry);
            receiver.add("gifts", received);
        }
        entry.addProperty("num", Store.num(entry, "num") + count);
        return ok("赠送成功", raiseFriendly(request.userid, Store.str(receiver, "userid"), price));
    }

    /**
     * Raises the intimacy of a and b (both ways) by value; the relation's title is the last of
     * settings.friendtitles whose friendly the intimacy reaches. Returns friendlytitle, friendly.
     */
    private JsonObject raiseFriendly(String a, String b, long value) {
        long friendly = Store.num(store.friends.get(a).get(b), "friendly") + value;
        String title = "";
        for (JsonElement e : Store.array(store.settings, "friendtitles")) {
            if (friendly >= Store.num(e.getAsJsonObject(), "friendly")) title = Store.str(e.getAsJsonObject(), "title");
        }
        for (String[] pair : new String[][] {{a, b}, {b, a}}) {
            JsonObject friendship = store.friends.get(pair[0]).computeIfAbsent(pair[1], k -> new JsonObject());
            friendship.addProperty("userid", pair[1]);
            friendship.addProperty("friendly", String.valueOf(friendly));
            friendship.addProperty("friendtitle", title);
        }
        JsonObject data = new JsonObject();
        data.addProperty("friendlytitle", title);
        data.addProperty("friendly", String.valueOf(friendly));
        return data;
    }
}
