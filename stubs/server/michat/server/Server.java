// A stand-in for the app's backend (test side only): one small HTTP server on loopback that
// answers the requests of the app's facades from an in-memory store (Store, data.json).
package michat.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend's replies are an envelope {errno, content, data}: errno 0 on success, otherwise an
 * error code with its message in content. The caller is the user named by the X-API-USERID header
 * whose password X-API-PASSWORD gives; requests other than the public ones get errno 401 without
 * it. Params come as a form body or in the query. Media paths in the store ("media/…") are
 * answered as addresses on this server.
 *
 * <p>Start: {@code Server.start(port)} (0 = any free port), then point MiChatApplication.HOST (or
 * the michat.host property) at {@link #url()}; {@code main} does the same from the command line.
 */
public class Server {

    public static final int PAGE_SIZE = 10;
    public static final int BLACKLIST_PAGE_SIZE = 20;

    /** Errnos of a failed request. */
    public static final int BAD_REQUEST = 400;
    public static final int NOT_LOGGED_IN = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    /** Not enough coins; data.gotourl is the page to recharge on. */
    public static final int NO_BALANCE = 502;

    /** An answer to one request: its params and the calling user (null when not logged in). */
    public interface Handler {
        JsonObject handle(Request request);
    }

    /** One request as the handlers see it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        /** The logged-in caller's userid, or null. */
        public final String userid;

        Request(String path, Map<String, String> params, String userid) {
            this.path = path;
            this.params = params;
            this.userid = userid;
        }

        /** A param, "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths that answer without a logged-in user. */
    private final List<String> publicPaths = new ArrayList<>();
    private final Gson gson = new Gson();

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;

        publicPaths.add("sys/param");
        routes.put("sys/param", this::sysParam);
        routes.put("user/info", this::userInfo);
        routes.put("user/recommend", this::recommendUsers);
        routes.put("user/honors", this::userHonors);
        routes.put("user/photos", this::userPhotos);
        routes.put("gift/user", this::userGifts);
        routes.put("user/photo/upload", this::uploadPhoto);
        routes.put("trends/user", this::userTrends);
        routes.put("trends/delete", this::deleteTrend);
        routes.put("trends/like", this::likeTrend);
        routes.put("trends/list", this::trendsList);
        routes.put("trends/detail", this::trendDetail);
        routes.put("video/list", this::videoList);
        routes.put("video/stat", this::videoStat);
        routes.put("feedback/submit", this::submitFeedback);
        routes.put("user/hello", this::sayHello);
        routes.put("user/memo", this::setMemoName);
        routes.put("user/accuse", this::accuse);
        routes.put("user/personal", this::personal);
        routes.put("config/get", this::configGet);
        routes.put("config/save", this::configSave);
        routes.put("price/get", this::priceGet);
        routes.put("price/set", this::priceSet);
        routes.put("follow/add", this::follow);
        routes.put("follow/cancel", this::unfollow);
        routes.put("blacklist/add", this::block);
        routes.put("blacklist/remove", this::unblock);
        routes.put("blacklist/list", this::blacklist);
        routes.put("friend/relieve", this::relieve);
        routes.put("rank/list", this::rankList);
        routes.put("rank/love", this::loveRank);
        routes.put("guard/detail", this::guardDetail);
        routes.put("pay/products", this::rechargeProducts);
        routes.put("vip/page", this::vipPage);
        routes.put("pay/order", this::createOrder);
        routes.put("pay/query", this::queryOrder);

        new CallRoutes(store).register(this);
        new LiveRoutes(store).register(this);
        new ChatRoutes(store).register(this);

        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) over the data file's store. */
    public static Server start(int port) {
        return start(port, Store.load());
    }

    public static Server start(int port, Store store) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            Server server = new Server(http, store);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's address with a trailing slash, as MiChatApplication.HOST takes it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** The answer to a path, so that a test can wrap it. */
    public Handler route(String path) {
        return routes.get(path);
    }

    /** Adds (or replaces) the answer to a path. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void main(String[] args) {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println("stand-in server at " + server.url());
    }

    // HTTP

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/media/")) {
            serveMedia(exchange);
            return;
        }
        JsonObject reply;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                reply = fail(NOT_FOUND, "no such request: " + path);
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parseQuery(exchange.getRequestURI().getRawQuery(), params);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(exchange.getRequestBody());
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), params);
                } else if (type.startsWith("multipart/form-data")) {
                    parseMultipart(type, body, params);
                }
                synchronized (store) {
                    String userid = caller(exchange);
                    if (userid == null && !publicPaths.contains(path)) {
                        reply = fail(NOT_LOGGED_IN, "请先登录");
                    } else {
                        reply = handler.handle(new Request(path, params, userid));
                    }
                    reply = (JsonObject) withMediaUrls(reply);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The store's media files ("media/…"). The stand-in holds no real pictures or sounds: a
     * picture path (.jpg, .png) gets a small grey PNG and a sound path (.mp3, .amr, .wav) half a
     * second of silence as WAV; any other path is not found.
     */
    private void serveMedia(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        String type;
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            bytes = greyPng();
            type = "image/png";
        } else if (path.endsWith(".mp3") || path.endsWith(".amr") || path.endsWith(".wav")) {
            bytes = silentWav();
            type = "audio/wav";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 16x16 grey PNG. */
    private static byte[] greyPng() throws IOException {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size * 3; x++) raw.write(0xCC);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        pngChunk(png, "IHDR", header.array());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(deflated)) {
            z.write(raw.toByteArray());
        }
        pngChunk(png, "IDAT", deflated.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(name);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Half a second of silence: 8 kHz, 8-bit mono PCM in a WAV file. */
    private static byte[] silentWav() {
        int samples = 4000;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) wav.put((byte) 0x80);
        return wav.array();
    }

    /** The userid of the headers when the password matches the store's. */
    private String caller(HttpExchange exchange) {
        String userid = exchange.getRequestHeaders().getFirst("X-API-USERID");
        String password = exchange.getRequestHeaders().getFirst("X-API-PASSWORD");
        JsonObject user = store.user(userid);
        if (user == null || password == null || !password.equals(Store.str(user, "password"))) {
            return null;
        }
        return userid;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(name, value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The parts of a multipart body: a text part gives its value, a file part its file name (the
     * stand-in keeps no file bytes; parts sharing a name are joined with ",").
     */
    private static void parseMultipart(String type, byte[] body, Map<String, String> params) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String value;
            if (file.find()) {
                value = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String before = params.get(name.group(1));
                if (before != null) value = before + "," + value;
            } else {
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            params.put(name.group(1), value);
        }
    }

    /** Turns the store's media paths ("media/…") into addresses on this server. */
    private JsonElement withMediaUrls(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(withMediaUrls(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, withMediaUrls(array.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(url() + e.getAsString());
        }
        return e;
    }

    // Envelopes

    public static JsonObject ok(String content, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", 0);
        reply.addProperty("content", content);
        if (data != null) reply.add("data", data);
        return reply;
    }

    public static JsonObject fail(int errno, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", errno);
        reply.addProperty("content", content);
        return reply;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static <T> List<T> page(List<T> list, int pagenum, int size) {
        int from = Math.max(0, pagenum) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // Settings

    /** The system parameters: rank menus, the home page's tabs, the video-chat texts. */
    JsonObject sysParam(Request request) {
        JsonElement sysparam = store.settings.get("sysparam");
        return ok("", sysparam == null ? new JsonObject() : sysparam.deepCopy());
    }

    // Users

    /** Fields of a user record that are not part of the profile a viewer gets. */
    private static final String[] PRIVATE_FIELDS = {"password", "photos", "honors", "gifts", "covers", "goldcoin"};

    /** A user's profile as the viewer sees it; the get*header params add those sections. */
    JsonObject profile(JsonObject user, String viewer, Request request) {
        String userid = Store.str(user, "userid");
        JsonObject out = user.deepCopy();
        for (String field : PRIVATE_FIELDS) out.remove(field);
        out.addProperty("isfollow", store.isFollowing(viewer, userid) ? "Y" : "N");
        JsonObject friendship = store.friends.get(viewer) == null ? null : store.friends.get(viewer).get(userid);
        out.addProperty("friendly", friendship == null ? "0" : Store.str(friendship, "friendly"));
        out.addProperty("friendtitle", friendship == null ? "" : Store.str(friendship, "friendtitle"));
        JsonArray covers = new JsonArray();
        for (JsonElement cover : Store.array(user, "covers")) {
            JsonObject coverPho = new JsonObject();
            coverPho.add("coverpho", cover);
            covers.add(coverPho);
        }
        out.add("coverList", covers);
        if ("Y".equals(request.param("getphotoheader"))) {
            out.addProperty("photoscount", String.valueOf(Store.array(user, "photos").size()));
        }
        if ("Y".equals(request.param("gettrendheader"))) {
            out.addProperty("trendscount", String.valueOf(visibleTrends(userid, viewer, "").size()));
        }
        if ("Y".equals(request.param("gethonorheader"))) {
            out.add("medalsList", honors(user, ""));
        }
        // What a share of the profile shows: the user's name, signature, page and head picture.
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(user, "nickname"));
        share.addProperty("body", Store.str(user, "memotext"));
        share.addProperty("url", "media/share/user/" + userid + ".html");
        share.addProperty("imgurl", Store.str(user, "headpho"));
        share.addProperty("qq_shareappid", "");
        share.addProperty("wx_shareappid", "");
        out.add("share", share);
        return out;
    }

    /** user/info: a profile by userid, or by usernum when no userid is given. */
    JsonObject userInfo(Request request) {
        String userid = request.param("userid");
        JsonObject user = userid.isEmpty() ? store.userByNum(request.param("usernum")) : store.user(userid);
        if (user == null) return fail(NOT_FOUND, "用户不存在");
        return ok("", profile(user, request.userid, request));
    }

    /** The fields of a user that the home page's lists show. */
    private static final String[] LIST_FIELDS = {"userid", "nickname", "sex", "age", "headpho", "midleheadpho", "verify", "plutevalue", "memotext"};

    /**
     * user/recommend: key (a home page tab's nearlist key), pagenum. The users of the other sex
     * than the caller, without the caller, staff accounts and users blocked either way: for "new"
     * the newest accounts first, for "near" those of the caller's area first, and otherwise (and
     * after that) the most popular first: charm for women, wealth for men.
     */
    JsonObject recommendUsers(Request request) {
        JsonObject me = store.user(request.userid);
        String sex = "2".equals(Store.str(me, "sex")) ? "1" : "2";
        String area = Store.str(me, "area");
        String key = request.param("key");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            String userid = Store.str(user, "userid");
            if (userid.equals(request.userid) || !sex.equals(Store.str(user, "sex")) || store.isBlocked(request.userid, userid)
                    || user.has("systemuser") && user.get("systemuser").getAsBoolean()) continue;
            list.add(user);
        }
        String popularity = "2".equals(sex) ? "charmvalue" : "plutevalue";
        Comparator<JsonObject> order = "new".equals(key)
                ? Comparator.comparingLong((JsonObject u) -> Store.num(u, "userid")).reversed()
                : Comparator.comparingLong((JsonObject u) -> Store.num(u, popularity)).reversed();
        if ("near".equals(key)) {
            order = Comparator.comparing((JsonObject u) -> !area.equals(Store.str(u, "area"))).thenComparing(order);
        }
        list.sort(order);
        JsonArray out = new JsonArray();
        for (JsonObject user : page(list, request.intParam("pagenum"), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String field : LIST_FIELDS) item.addProperty(field, Store.str(user, field));
            out.add(item);
        }
        return ok("", out);
    }

    /** The honors of the catalogue (of one type, or all for ""), each marked owned or not. */
    private JsonArray honors(JsonObject user, String type) {
        List<String> owned = new ArrayList<>();
        for (JsonElement e : Store.array(user, "honors")) owned.add(e.getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(store.root, "honors")) {
            JsonObject honor = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(Store.str(honor, "type"))) continue;
            JsonObject out = new JsonObject();
            out.addProperty("name", Store.str(honor, "name"));
            out.addProperty("image", Store.str(honor, "image"));
            out.addProperty("image_owner", Store.str(honor, "image_owner"));
            out.addProperty("is_own", owned.contains(Store.str(honor, "id")) ? "1" : "0");
            list.add(out);
        }
        return list;
    }

    /** user/honors: userid, type ("" for all). */
    JsonObject userHonors(Request request) {
        JsonObject user = store.user(request.param("userid"));
        if (user == null) return fail(NOT_FOUND, "用户不存在");
        return ok("", honors(user, request.param("type")));
    }

    /** user/photos: userid; each photo with url, converurl (the smaller picture) and iscover ("1" for a cover). */
    JsonObject userPhotos(Request request) {
        JsonObject user = store.user(request.param("userid"));
        if (user == null) return fail(NOT_FOUND, "用户不存在");
        return ok("", Store.array(user, "photos").deepCopy());
    }

    /**
     * gift/user: userid, pagenum, type ("0" every type), direction ("receive": the gifts the user
     * got), category ("system": the platform's gifts). Each gift once, most received first, with
     * id, name, url, price, mark (its tag badge, "0" for none) and num.
     */
    JsonObject userGifts(Request request) {
        JsonObject user = store.user(request.param("userid"));
        if (user == null) return fail(NOT_FOUND, "用户不存在");
        if (!"receive".equals(request.param("direction")) || !"system".equals(request.param("category"))) {
            return fail(BAD_REQUEST, "unknown gift list: " + request.param("direction") + " " + request.param("category"));
        }
        List<JsonObject> received = new ArrayList<>();
        for (JsonElement e : Store.array(user, "gifts")) received.add(e.getAsJsonObject());
        received.sort(Comparator.comparingLong((JsonObject g) -> Store.num(g, "num")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject entry : page(received, request.intParam("pagenum"), PAGE_SIZE)) {
            for (JsonElement e : Store.array(store.root, "gifts")) {
                JsonObject gift = e.getAsJsonObject();
                if (!Store.str(gift, "giftid").equals(Store.str(entry, "giftid"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.str(gift, "giftid"));
                item.addProperty("name", Store.str(gift, "name"));
                item.addProperty("url", Store.str(gift, "image"));
                item.addProperty("price", Store.str(gift, "price"));
                item.addProperty("mark", Store.str(gift, "mark").isEmpty() ? "0" : Store.str(gift, "mark"));
                item.addProperty("num", String.valueOf(Store.num(entry, "num")));
                list.add(item);
            }
        }
        return ok("", list);
    }

    /**
     * user/photo/upload: a photo file (multipart "attachment") for the caller's own album. The
     * stand-in keeps no bytes: it adds an album entry under a new media path and answers its url
     * and converurl.
     */
    JsonObject uploadPhoto(Request request) {
        JsonObject user = store.user(request.userid);
        JsonArray photos = Store.array(user, "photos");
        if (!user.has("photos")) user.add("photos", photos);
        String name = "media/photo/" + request.userid + "-u" + (photos.size() + 1);
        JsonObject photo = new JsonObject();
        photo.addProperty("url", name + ".jpg");
        photo.addProperty("converurl", name + "-s.jpg");
        photo.addProperty("iscover", "0");
        photos.add(photo);
        return ok("上传成功", photo.deepCopy());
    }

    // Trends

    /**
     * A user's trends the viewer may see, newest first: type "1" photos only, "2" videos only,
     * anything else all. Others see only trends that passed review (status "1").
     */
    private List<JsonObject> visibleTrends(String userid, String viewer, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject trend : store.trends) {
            if (!Store.str(trend, "userid").equals(userid)) continue;
            if (!userid.equals(viewer) && !"1".equals(Store.str(trend, "status"))) continue;
            String isvideo = Store.str(trend, "isvideo");
            if ("1".equals(type) && "1".equals(isvideo) || "2".equals(type) && !"1".equals(isvideo)) continue;
            list.add(trend);
        }
        list.sort(Comparator.comparingLong((JsonObject t) -> Store.num(t, "dateline")).reversed());
        return list;
    }

    /** A trend with its poster, its like count and the viewer's like and follow state. */
    JsonObject trendReply(JsonObject trend, String viewer) {
        JsonObject out = trend.deepCopy();
        String userid = Store.str(trend, "userid");
        JsonObject user = store.user(userid);
        out.addProperty("nickname", Store.str(user, "nickname"));
        out.addProperty("smallheadpho", Store.str(user, "smallheadpho"));
        out.addProperty("gender", Store.str(user, "sex"));
        out.addProperty("age", Store.str(user, "age"));
        Set<String> likes = store.trendLikes.get(Store.str(trend, "trendid"));
        out.addProperty("evaluationok", String.valueOf(likes.size()));
        out.addProperty("is_up", likes.contains(viewer) ? "1" : "0");
        out.addProperty("isfollow", store.isFollowing(viewer, userid) ? "Y" : "N");
        // What a share of the trend shows: its poster, its title, its page and its first picture.
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(user, "nickname") + "的动态");
        share.addProperty("body", Store.str(trend, "title"));
        share.addProperty("url", "media/share/" + Store.str(trend, "trendid") + ".html");
        JsonArray pictures = Store.array(trend, "pictures");
        JsonObject first = pictures.size() == 0 ? null : pictures.get(0).getAsJsonObject();
        share.addProperty("imgurl", Store.str(first, "converurl").isEmpty() ? Store.str(first, "url") : Store.str(first, "converurl"));
        share.addProperty("qq_shareappid", "");
        share.addProperty("wx_shareappid", "");
        if (!out.has("share")) out.add("share", share);
        return out;
    }

    /** trends/user: type, userid, pagenum. */
    JsonObject userTrends(Request request) {
        String userid = request.param("userid");
        if (store.user(userid) == null) return fail(NOT_FOUND, "用户不存在");
        JsonArray list = new JsonArray();
        for (JsonObject trend : page(visibleTrends(userid, request.userid, request.param("type")),
                request.intParam("pagenum"), PAGE_SIZE)) {
            list.add(trendReply(trend, request.userid));
        }
        return ok("", list);
    }

    /** trends/delete: trendid; only the poster may delete. */
    JsonObject deleteTrend(Request request) {
        JsonObject trend = store.trend(request.param("trendid"));
        if (trend == null) return fail(NOT_FOUND, "动态不存在");
        if (!Store.str(trend, "userid").equals(request.userid)) return fail(FORBIDDEN, "只能删除自己的动态");
        store.trends.remove(trend);
        store.trendLikes.remove(Store.str(trend, "trendid"));
        store.trendReplies.remove(Store.str(trend, "trendid"));
        return ok("删除成功", null);
    }

    /**
     * trends/list: type, pagenum. The trends square by type: "follow" the trends of the users the
     * caller follows, "recomm" the most liked first, "new" the newest first (these three: trends
     * that passed review, without users blocked either way), "my" all of the caller's own, "myimg"
     * the caller's own photo trends. data: type, pagenum and trendsList, the page's trends.
     */
    JsonObject trendsList(Request request) {
        String type = request.param("type");
        boolean own = "my".equals(type) || "myimg".equals(type);
        if (!own && !"follow".equals(type) && !"recomm".equals(type) && !"new".equals(type)) {
            return fail(BAD_REQUEST, "unknown type: " + type);
        }
        List<JsonObject> trends = new ArrayList<>();
        for (JsonObject trend : store.trends) {
            String userid = Store.str(trend, "userid");
            if (own) {
                if (!userid.equals(request.userid)) continue;
                if ("myimg".equals(type) && "1".equals(Store.str(trend, "isvideo"))) continue;
            } else {
                if (!"1".equals(Store.str(trend, "status")) || store.isBlocked(request.userid, userid)) continue;
                if ("follow".equals(type) && !store.isFollowing(request.userid, userid)) continue;
            }
            trends.add(trend);
        }
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject t) -> Store.num(t, "dateline")).reversed();
        if ("recomm".equals(type)) {
            trends.sort(Comparator.comparingInt((JsonObject t) -> store.trendLikes.get(Store.str(t, "trendid")).size())
                    .reversed().thenComparing(newest));
        } else {
            trends.sort(newest);
        }
        JsonArray list = new JsonArray();
        for (JsonObject trend : page(trends, request.intParam("pagenum"), PAGE_SIZE)) {
            list.add(trendReply(trend, request.userid));
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("pagenum", request.intParam("pagenum"));
        data.add("trendsList", list);
        return ok("", data);
    }

    /**
     * trends/detail: trendid. data: trend, the trend as the lists give it, and data, its replies
     * oldest first, each with its writer (replyto_userid) and the writer's name, head, sex and age.
     */
    JsonObject trendDetail(Request request) {
        JsonObject trend = store.trend(request.param("trendid"));
        if (trend == null) return fail(NOT_FOUND, "动态不存在");
        List<JsonObject> replies = new ArrayList<>(store.trendReplies.get(Store.str(trend, "trendid")));
        replies.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject reply : replies) {
            JsonObject user = store.user(Store.str(reply, "userid"));
            JsonObject item = new JsonObject();
            item.addProperty("replyto_userid", Store.str(reply, "userid"));
            item.addProperty("user_name", Store.str(user, "nickname"));
            item.addProperty("user_head", Store.str(user, "smallheadpho"));
            item.addProperty("user_sex", Store.str(user, "sex"));
            item.addProperty("user_age", Store.str(user, "age"));
            item.addProperty("content", Store.str(reply, "content"));
            item.addProperty("discuss_time", Store.str(reply, "time"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("trend", trendReply(trend, request.userid));
        data.add("data", list);
        return ok("", data);
    }

    /** trends/like: trendid, flag "Y" to like, "N" to take the like back. */
    JsonObject likeTrend(Request request) {
        JsonObject trend = store.trend(request.param("trendid"));
        if (trend == null) return fail(NOT_FOUND, "动态不存在");
        Set<String> likes = store.trendLikes.get(Store.str(trend, "trendid"));
        if ("N".equals(request.param("flag"))) {
            likes.remove(request.userid);
            return ok("取消点赞", null);
        }
        likes.add(request.userid);
        return ok("点赞成功", null);
    }

    // Short videos

    /** A short video with its poster's picture, its counts and the viewer's praise and follow state. */
    JsonObject videoReply(JsonObject video, String viewer) {
        JsonObject out = video.deepCopy();
        String userid = Store.str(video, "userid");
        Set<String> praised = store.videoPraises.get(Store.str(video, "videoid"));
        out.addProperty("smallheadpho", Store.str(store.user(userid), "smallheadpho"));
        out.addProperty("praise", praised.size());
        out.addProperty("shares", Store.num(video, "shares"));
        out.addProperty("isUp", praised.contains(viewer) ? "Y" : "N");
        out.addProperty("isfollow", userid.equals(viewer) || store.isFollowing(viewer, userid) ? "Y" : "N");
        return out;
    }

    /** video/list: pagenum; newest first, without users blocked either way. */
    JsonObject videoList(Request request) {
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject video : store.videos) {
            if (!store.isBlocked(request.userid, Store.str(video, "userid"))) visible.add(video);
        }
        visible.sort(Comparator.comparingLong((JsonObject v) -> Store.num(v, "dateline")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject video : page(visible, request.intParam("pagenum"), PAGE_SIZE)) {
            list.add(videoReply(video, request.userid));
        }
        return ok("", list);
    }

    /**
     * video/stat: videoid, field, value. "views" and "shares" count one more; "praise" with value
     * "1" praises the video, "2" takes the praise back.
     */
    JsonObject videoStat(Request request) {
        JsonObject video = store.video(request.param("videoid"));
        if (video == null) return fail(NOT_FOUND, "视频不存在");
        String field = request.param("field");
        switch (field) {
            case "views":
            case "shares":
                video.addProperty(field, String.valueOf(Store.num(video, field) + 1));
                return ok("ok", null);
            case "praise": {
                Set<String> praised = store.videoPraises.get(Store.str(video, "videoid"));
                if ("2".equals(request.param("value"))) {
                    praised.remove(request.userid);
                    return ok("取消点赞", null);
                }
                praised.add(request.userid);
                return ok("点赞成功", null);
            }
            default:
                return fail(BAD_REQUEST, "unknown field: " + field);
        }
    }

    // Feedback

    /** feedback/submit: contact, content. */
    JsonObject submitFeedback(Request request) {
        if (request.param("content").trim().isEmpty()) return fail(BAD_REQUEST, "请输入意见或建议");
        JsonObject item = new JsonObject();
        item.addProperty("userid", request.userid);
        item.addProperty("contact", request.param("contact"));
        item.addProperty("content", request.param("content"));
        item.addProperty("time", now());
        store.feedback.add(item);
        return ok("提交成功，感谢您的反馈~", null);
    }

    /** The list named key at the store's top level, made when missing. */
    private JsonArray records(String key) {
        if (!store.root.has(key)) store.root.add(key, new JsonArray());
        return store.root.getAsJsonArray(key);
    }

    /** user/hello: userid, text; kept under "hellos" (from, to, text, time). */
    JsonObject sayHello(Request request) {
        String userid = request.param("userid");
        if (store.user(userid) == null) return fail(NOT_FOUND, "用户不存在");
        if (store.isBlocked(request.userid, userid)) return fail(FORBIDDEN, "无法向对方打招呼");
        JsonObject hello = new JsonObject();
        hello.addProperty("from", request.userid);
        hello.addProperty("to", userid);
        hello.addProperty("text", request.param("text"));
        hello.addProperty("time", now());
        records("hellos").add(hello);
        return ok("打招呼成功", null);
    }

    /** user/memo: userid, name; the caller's remark names are the caller's "memos" (userid: name). */
    JsonObject setMemoName(Request request) {
        String userid = request.param("userid");
        if (store.user(userid) == null) return fail(NOT_FOUND, "用户不存在");
        JsonObject me = store.user(request.userid);
        if (!me.has("memos")) me.add("memos", new JsonObject());
        me.getAsJsonObject("memos").addProperty(userid, request.param("name"));
        return ok("备注设置成功", null);
    }

    /** user/accuse: userid, type, trendid, reason; kept under "accusations". */
    JsonObject accuse(Request request) {
        if (store.user(request.param("userid")) == null) return fail(NOT_FOUND, "用户不存在");
        JsonObject accusation = new JsonObject();
        accusation.addProperty("from", request.userid);
        for (String key : new String[] {"userid", "type", "trendid", "reason"}) {
            accusation.addProperty(key, request.param(key));
        }
        accusation.addProperty("time", now());
        records("accusations").add(accusation);
        return ok("举报成功", null);
    }

    // The "me" page, settings and call prices

    /** The config keys of the "me" page's call switches, saved besides the settings tree's switches. */
    private static final String[] CALL_SWITCHES = {"videoswitch", "soundswitch", "charswitch"};

    /** A user's saved setting, or fallback when they never saved it. */
    private static String configValue(JsonObject user, String key, String fallback) {
        String value = Store.str(user.has("config") ? user.getAsJsonObject("config") : null, key);
        return value.isEmpty() ? fallback : value;
    }

    /**
     * user/personal: the caller's "me" page: profile head, counts (follows, fans, visitors), coins,
     * level (from plutevalue for a man, charmvalue for a woman, over settings.personal.levels),
     * call prices and switches, and the line menus of settings.personal.
     */
    JsonObject personal(Request request) {
        JsonObject me = store.user(request.userid);
        JsonObject personal = store.settings.has("personal") ? store.settings.getAsJsonObject("personal") : new JsonObject();
        JsonObject out = new JsonObject();
        for (String field : new String[]{"userid", "nickname", "headpho", "usernum", "sex", "verify", "videoprice", "soundprice", "pricedesc"}) {
            out.addProperty(field, Store.str(me, field));
        }
        out.add("vipInfo", me.has("vipInfo") ? me.get("vipInfo").deepCopy() : new JsonObject());
        out.addProperty("money", String.valueOf(Store.num(me, "goldcoin")));
        out.addProperty("earnedmoney", String.valueOf(Store.num(me, "earnedmoney")));
        out.addProperty("chargehint", Store.str(personal, "chargehint"));
        int fans = 0;
        for (Set<String> follows : store.follows.values()) {
            if (follows.contains(request.userid)) fans++;
        }
        out.addProperty("follownum", String.valueOf(store.follows.get(request.userid).size()));
        out.addProperty("fansnum", String.valueOf(fans));
        out.addProperty("visitornum", String.valueOf(Store.array(me, "visitors").size()));
        long value = Store.num(me, "2".equals(Store.str(me, "sex")) ? "charmvalue" : "plutevalue");
        JsonArray levels = Store.array(personal, "levels");
        int level = 0;
        while (level + 1 < levels.size() && levels.get(level + 1).getAsLong() <= value) level++;
        long floor = levels.size() == 0 ? 0 : levels.get(level).getAsLong();
        long next = level + 1 < levels.size() ? levels.get(level + 1).getAsLong() : value;
        out.addProperty("level", String.valueOf(level + 1));
        out.addProperty("exp", String.valueOf(value - floor));
        out.addProperty("nextexp", String.valueOf(next - floor));
        JsonObject defaults = personal.has("switches") ? personal.getAsJsonObject("switches") : new JsonObject();
        for (String key : CALL_SWITCHES) {
            out.addProperty(key, configValue(me, key, Store.str(defaults, key)));
        }
        out.add("linemenu", Store.array(personal, "linemenu").deepCopy());
        out.add("linemenu2", Store.array(personal, "linemenu2").deepCopy());
        return ok("", out);
    }

    /**
     * The settings rows with the user's values; a switch whose VIP level (viplevle) the user's
     * viplevel does not reach keeps it, the others get "0".
     */
    private JsonArray configRows(JsonArray rows, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if ("page".equals(Store.str(row, "type"))) {
                row.add("lists", configRows(Store.array(row, "lists"), user));
            } else {
                row.addProperty("value", configValue(user, Store.str(row, "key"), Store.str(row, "value").isEmpty() ? "0" : Store.str(row, "value")));
                if (Store.num(row, "viplevle") <= Store.num(user, "viplevel")) row.addProperty("viplevle", "0");
            }
            out.add(row);
        }
        return out;
    }

    /** The switch row of the settings tree saved under key, or null. */
    private static JsonObject configRow(JsonArray rows, String key) {
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if ("page".equals(Store.str(row, "type"))) {
                JsonObject found = configRow(Store.array(row, "lists"), key);
                if (found != null) return found;
            } else if (Store.str(row, "key").equals(key)) {
                return row;
            }
        }
        return null;
    }

    /** config/get: the settings tree (settings.user_config) with the caller's values. */
    JsonObject configGet(Request request) {
        JsonObject data = new JsonObject();
        data.add("lists", configRows(Store.array(store.settings, "user_config"), store.user(request.userid)));
        return ok("", data);
    }

    /** config/save: key, value ("1" or "0"); a switch of the tree (within the caller's VIP level) or a call switch. */
    JsonObject configSave(Request request) {
        JsonObject me = store.user(request.userid);
        String key = request.param("key");
        String value = request.param("value");
        JsonObject row = configRow(Store.array(store.settings, "user_config"), key);
        boolean callSwitch = false;
        for (String name : CALL_SWITCHES) callSwitch |= name.equals(key);
        if (row == null && !callSwitch) return fail(BAD_REQUEST, "没有这个设置");
        if (row != null && Store.num(row, "viplevle") > Store.num(me, "viplevel")) return fail(FORBIDDEN, "您还未开通该VIP特权");
        if (!"1".equals(value) && !"0".equals(value)) return fail(BAD_REQUEST, "设置值无效");
        if (!me.has("config")) me.add("config", new JsonObject());
        me.getAsJsonObject("config").addProperty(key, value);
        return ok("设置成功", null);
    }

    /** price/get: type ("video" or "sound"); the caller's price and the prices of settings.call_prices. */
    JsonObject priceGet(Request request) {
        String type = request.param("type");
        JsonArray prices = Store.array(store.settings.getAsJsonObject("call_prices"), type);
        if (prices.size() == 0) return fail(BAD_REQUEST, "没有这种通话");
        JsonObject me = store.user(request.userid);
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("price", Store.str(me, type + "price"));
        data.addProperty("pricedesc", Store.str(me, "pricedesc"));
        data.add("prices", prices.deepCopy());
        return ok("", data);
    }

    /** price/set: type, price (one of the offered prices). */
    JsonObject priceSet(Request request) {
        String type = request.param("type");
        String price = request.param("price");
        if (!Store.array(store.settings.getAsJsonObject("call_prices"), type).contains(new JsonPrimitive(price))) {
            return fail(BAD_REQUEST, "不能设置这个价格");
        }
        store.user(request.userid).addProperty(type + "price", price);
        return ok("设置成功", null);
    }

    // Follows, blacklist, friends

    /** follow/add: userid. */
    JsonObject follow(Request request) {
        String userid = request.param("userid");
        if (store.user(userid) == null) return fail(NOT_FOUND, "用户不存在");
        if (userid.equals(request.userid)) return fail(BAD_REQUEST, "不能关注自己");
        if (store.blacklists.get(request.userid).containsKey(userid)) return fail(FORBIDDEN, "请先将对方移出黑名单");
        if (store.blacklists.get(userid).containsKey(request.userid)) return fail(FORBIDDEN, "对方已将你拉黑");
        store.follows.get(request.userid).add(userid);
        return ok("关注成功", null);
    }

    /** follow/cancel: userid. */
    JsonObject unfollow(Request request) {
        store.follows.get(request.userid).remove(request.param("userid"));
        return ok("取消关注成功", null);
    }

    /** blacklist/add: userid; the two no longer follow each other. */
    JsonObject block(Request request) {
        String userid = request.param("userid");
        if (store.user(userid) == null) return fail(NOT_FOUND, "用户不存在");
        if (userid.equals(request.userid)) return fail(BAD_REQUEST, "不能拉黑自己");
        LinkedHashMap<String, Long> blocked = store.blacklists.get(request.userid);
        blocked.remove(userid);
        blocked.put(userid, now());
        store.follows.get(request.userid).remove(userid);
        store.follows.get(userid).remove(request.userid);
        return ok("拉黑成功", null);
    }

    /** blacklist/remove: userid. */
    JsonObject unblock(Request request) {
        store.blacklists.get(request.userid).remove(request.param("userid"));
        return ok("已移出黑名单", null);
    }

    /**
     * blacklist/list: lasttime (0 for the newest); the users blocked before lasttime, newest
     * first, and the lasttime to ask the next page with.
     */
    JsonObject blacklist(Request request) {
        long lasttime = 0;
        try {
            lasttime = Long.parseLong(request.param("lasttime"));
        } catch (NumberFormatException ignored) {
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(store.blacklists.get(request.userid).entrySet());
        entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        long next = lasttime;
        for (Map.Entry<String, Long> entry : entries) {
            if (lasttime > 0 && entry.getValue() >= lasttime) continue;
            if (list.size() == BLACKLIST_PAGE_SIZE) break;
            JsonObject user = store.user(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("userid", entry.getKey());
            item.addProperty("nickname", Store.str(user, "nickname"));
            item.addProperty("smallheadpho", Store.str(user, "smallheadpho"));
            item.addProperty("sex", Store.str(user, "sex"));
            item.addProperty("age", Store.str(user, "age"));
            item.addProperty("memotext", Store.str(user, "memotext"));
            list.add(item);
            next = entry.getValue();
        }
        JsonObject data = new JsonObject();
        data.addProperty("lasttime", next);
        data.add("list", list);
        return ok("", data);
    }

    /**
     * friend/relieve: userid; ends the friendship both ways for settings.relieve_price coins.
     * Without enough coins: errno 502 with data.gotourl = settings.recharge_url.
     */
    JsonObject relieve(Request request) {
        String userid = request.param("userid");
        LinkedHashMap<String, JsonObject> mine = store.friends.get(request.userid);
        if (!mine.containsKey(userid)) return fail(BAD_REQUEST, "你们还不是好友");
        JsonObject me = store.user(request.userid);
        long price = Store.num(store.settings, "relieve_price");
        long coins = Store.num(me, "goldcoin");
        if (coins < price) {
            JsonObject reply = fail(NO_BALANCE, "余额不足");
            JsonObject data = new JsonObject();
            data.addProperty("gotourl", Store.str(store.settings, "recharge_url"));
            reply.add("data", data);
            return reply;
        }
        me.addProperty("goldcoin", String.valueOf(coins - price));
        mine.remove(userid);
        if (store.friends.get(userid) != null) store.friends.get(userid).remove(request.userid);
        return ok("解除成功", null);
    }

    // Rank lists

    /** The entries of ranks.<datatype>.<timetype> in the store, highest num first. */
    private List<JsonObject> rankEntries(String datatype, String timetype) {
        JsonObject ranks = store.root.has("ranks") ? store.root.getAsJsonObject("ranks") : new JsonObject();
        JsonObject lists = ranks.has(datatype) && ranks.get(datatype).isJsonObject() ? ranks.getAsJsonObject(datatype) : null;
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : Store.array(lists, timetype)) entries.add(e.getAsJsonObject());
        entries.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "num")).reversed());
        return entries;
    }

    /** Adds a user's <prefix>userid, nickname and headpho; a hidden entry shows neither name nor picture. */
    private void addRankUser(JsonObject out, String prefix, String userid, boolean hidden) {
        JsonObject user = store.user(userid);
        out.addProperty(prefix + "userid", userid);
        out.addProperty(prefix + "nickname", hidden ? "神秘人" : Store.str(user, "nickname"));
        out.addProperty(prefix + "headpho", hidden ? "" : Store.str(user, "headpho"));
    }

    /**
     * rank/list: datatype (a rank menu's type), timetype (its sub menu's type), pagenum (from 0).
     * data: items, the page's entries (userid, nickname, headpho, num, sort = the place from 1,
     * hide = 1 for a user hidden from the lists), and selfRank.sort, the caller's place in the
     * whole list ("0" when not in it).
     */
    JsonObject rankList(Request request) {
        List<JsonObject> entries = rankEntries(request.param("datatype"), request.param("timetype"));
        int pagenum = request.intParam("pagenum");
        int place = Math.max(0, pagenum) * PAGE_SIZE;
        JsonArray items = new JsonArray();
        for (JsonObject entry : page(entries, pagenum, PAGE_SIZE)) {
            boolean hidden = "1".equals(Store.str(entry, "hide"));
            JsonObject item = new JsonObject();
            addRankUser(item, "", Store.str(entry, "userid"), hidden);
            item.addProperty("num", Store.num(entry, "num"));
            item.addProperty("sort", ++place);
            item.addProperty("hide", hidden ? 1 : 0);
            items.add(item);
        }
        int self = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (Store.str(entries.get(i), "userid").equals(request.userid)) {
                self = i + 1;
                break;
            }
        }
        JsonObject selfRank = new JsonObject();
        selfRank.addProperty("sort", String.valueOf(self));
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("selfRank", selfRank);
        return ok("", data);
    }

    /**
     * rank/love: datatype (the "love" menu's type), timetype, pagenum (from 0). data: the page's
     * pairs, highest guard value first: the user (userid, nickname, headpho) and her guard
     * (from_userid, from_nickname, from_headpho), num, num_str, the guard's friendtitle for her,
     * hide.
     */
    JsonObject loveRank(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : page(rankEntries(request.param("datatype"), request.param("timetype")),
                request.intParam("pagenum"), PAGE_SIZE)) {
            boolean hidden = "1".equals(Store.str(entry, "hide"));
            String userid = Store.str(entry, "userid");
            String fromUserid = Store.str(entry, "from_userid");
            JsonObject item = new JsonObject();
            addRankUser(item, "", userid, hidden);
            addRankUser(item, "from_", fromUserid, hidden);
            item.addProperty("num", Store.num(entry, "num"));
            item.addProperty("num_str", String.valueOf(Store.num(entry, "num")));
            JsonObject friendship = store.friends.get(fromUserid) == null ? null : store.friends.get(fromUserid).get(userid);
            item.addProperty("friendtitle", Store.str(friendship, "friendtitle"));
            item.addProperty("hide", hidden ? 1 : 0);
            list.add(item);
        }
        return ok("", list);
    }

    /**
     * guard/detail: from_userid guards userid; type "ranking" with timetype: the pair in the
     * couples' list of that time type. data: both users (userid, nickname, headpho and their
     * from_ forms), num, sort (the pair's place, from 1) and the guard's friendtitle for her.
     */
    JsonObject guardDetail(Request request) {
        String userid = request.param("userid");
        String fromUserid = request.param("from_userid");
        List<JsonObject> entries = rankEntries("love", request.param("timetype"));
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.get(i);
            if (!userid.equals(Store.str(entry, "userid")) || !fromUserid.equals(Store.str(entry, "from_userid"))) continue;
            JsonObject data = new JsonObject();
            addRankUser(data, "", userid, false);
            addRankUser(data, "from_", fromUserid, false);
            data.addProperty("num", Store.num(entry, "num"));
            data.addProperty("sort", i + 1);
            JsonObject friendship = store.friends.get(fromUserid) == null ? null : store.friends.get(fromUserid).get(userid);
            data.addProperty("friendtitle", Store.str(friendship, "friendtitle"));
            return ok("", data);
        }
        return fail(NOT_FOUND, "没有守护信息");
    }

    // Recharge and VIP

    private JsonObject products() {
        return store.root.getAsJsonObject("products");
    }

    /** A recharge product or VIP price with its pay-method keys (modeschong) turned into rows. */
    private JsonObject withPayRows(JsonObject item) {
        JsonObject out = item.deepCopy();
        if (out.has("modeschong")) {
            JsonObject paymodes = products().getAsJsonObject("paymodes");
            JsonArray rows = new JsonArray();
            for (JsonElement key : Store.array(item, "modeschong")) rows.add(paymodes.get(key.getAsString()).deepCopy());
            out.add("modeschong", rows);
        }
        return out;
    }

    /** pay/products: the recharge center: the caller's coins (money), the products, the page's texts. */
    JsonObject rechargeProducts(Request request) {
        JsonObject page = products().getAsJsonObject("recharge_page").deepCopy();
        page.addProperty("money", Store.str(store.user(request.userid), "goldcoin"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(products(), "recharge")) list.add(withPayRows(e.getAsJsonObject()));
        page.add("products", list);
        return ok("", page);
    }

    /**
     * vip/page: the VIP products with their prices. A product the caller has (vipInfo) carries its
     * validity: the end date of products.vip_expire, or "已开通"; statutext names what the caller has.
     */
    JsonObject vipPage(Request request) {
        JsonObject vipInfo = store.user(request.userid).getAsJsonObject("vipInfo");
        JsonObject expire = products().getAsJsonObject("vip_expire").getAsJsonObject(request.userid);
        JsonObject page = products().getAsJsonObject("vip_page").deepCopy();
        JsonArray list = new JsonArray();
        List<String> owned = new ArrayList<>();
        for (JsonElement e : Store.array(products(), "vip")) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            String key = Store.str(product, "vipkey");
            if ("Y".equals(Store.str(vipInfo, key))) {
                String date = Store.str(expire, key);
                product.addProperty("validity", date.isEmpty() ? "已开通" : date + "到期");
                owned.add(Store.str(product, "name"));
            }
            JsonArray prices = new JsonArray();
            for (JsonElement price : Store.array(product, "vipPricesBeen")) prices.add(withPayRows(price.getAsJsonObject()));
            product.add("vipPricesBeen", prices);
            list.add(product);
        }
        page.addProperty("statutext", owned.isEmpty() ? "您还未开通会员" : "您已开通：" + String.join("、", owned));
        page.add("products", list);
        return ok("", page);
    }

    /**
     * pay/order: productid, paytype and, for a VIP product, priceid. Creates an unpaid order of the
     * caller for a pay method the product (or price) offers and answers what the app pays it with:
     * for "alipay" the URL-encoded Alipay order string (data), for "wxpay" the WeChat app-pay fields.
     */
    JsonObject createOrder(Request request) {
        String productid = request.param("productid");
        String priceid = request.param("priceid");
        String paytype = request.param("paytype");
        JsonObject item = null;
        String subject = "";
        for (JsonElement e : Store.array(products(), "recharge")) {
            if (priceid.isEmpty() && Store.str(e.getAsJsonObject(), "productid").equals(productid)) {
                item = e.getAsJsonObject();
                subject = Store.str(item, "otherTitle");
            }
        }
        for (JsonElement e : Store.array(products(), "vip")) {
            if (!Store.str(e.getAsJsonObject(), "productid").equals(productid)) continue;
            for (JsonElement price : Store.array(e.getAsJsonObject(), "vipPricesBeen")) {
                if (Store.str(price.getAsJsonObject(), "priceid").equals(priceid)) {
                    item = price.getAsJsonObject();
                    subject = Store.str(e.getAsJsonObject(), "name") + Store.str(item, "name");
                }
            }
        }
        if (item == null) return fail(NOT_FOUND, "商品不存在");
        if (paytype.isEmpty() || !("," + Store.str(item, "modes") + ",").contains("," + paytype + ",")) {
            return fail(BAD_REQUEST, "不支持该支付方式");
        }
        String orderNo = "MC" + now() + String.format("%04d", store.orders.size() + 1);
        String money = Store.str(item, "money");
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", orderNo);
        order.addProperty("userid", request.userid);
        order.addProperty("productid", productid);
        order.addProperty("priceid", priceid);
        order.addProperty("paytype", paytype);
        order.addProperty("money", money);
        order.addProperty("status", "unpaid");
        order.addProperty("time", now());
        store.orders.add(order);

        JsonObject info = new JsonObject();
        info.addProperty("out_trade_no", orderNo);
        info.addProperty("paymode", paytype);
        info.addProperty("appid", "");
        if ("alipay".equals(paytype)) {
            try {
                info.addProperty("data", java.net.URLEncoder.encode("out_trade_no=" + orderNo + "&total_amount=" + money
                        + "&subject=" + subject, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            info.addProperty("mweb_url", "");
            info.addProperty("partnerid", "");
            info.addProperty("prepayid", "wx" + orderNo);
            info.addProperty("noncestr", Long.toHexString(now()));
            info.addProperty("timestamp", String.valueOf(now()));
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("sign", "");
        }
        return ok("", info);
    }

    /** pay/query: out_trade_no. The state of the caller's order; orders stay unpaid here. */
    JsonObject queryOrder(Request request) {
        for (JsonObject order : store.orders) {
            if (Store.str(order, "out_trade_no").equals(request.param("out_trade_no"))
                    && Store.str(order, "userid").equals(request.userid)) {
                JsonObject data = new JsonObject();
                data.addProperty("status", Store.str(order, "status"));
                return ok("订单未支付", data);
            }
        }
        return fail(NOT_FOUND, "订单不存在");
    }
}
