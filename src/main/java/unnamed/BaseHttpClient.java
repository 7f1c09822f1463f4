/*
 * Sends the app's backend requests through one shared OkHttpClient and hands results back on the
 * main thread through a shared Handler. Callers either use post, postForContent or
 * postForDataText, or build a raw request with createRequest, addParam and build and then enqueue
 * it with a StringCallback. The three post methods go through send, which unwraps the {errno,
 * content, data} envelope into a ResultCallback. RequestCall turns the builder into a GET with
 * query parameters, a form POST, or a multipart POST that reports upload progress when files were
 * added. Each RequestCall gets a process-wide increasing id that is passed back with every
 * callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * The app's requests to its backend (MiChatApplication.HOST) over okhttp. Every request carries
 * the session's user id and password in the X-API-USERID / X-API-PASSWORD headers. Replies are
 * an envelope {errno, content, data} (ApiResponse). Callbacks run on the main thread.
 */
public class BaseHttpClient {

    /** Code for a request that did not get through. */
    public static final int NETWORK_ERROR = -1;
    /** Code for a reply that arrived but could not be read. */
    public static final int PARSE_ERROR = -101;

    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Shared across all clients so request ids are unique in the process, starting at 1.
     */
    private static final AtomicLong nextId = new AtomicLong(1);
    /**
     * Created once on first use and shared, so all requests reuse its connection pool and
     * timeouts.
     */
    private static OkHttpClient httpClient;
    private static Handler mainHandler;

    protected Gson gson = new Gson();

    /**
     * Synchronized so that concurrent first calls build only one client. The timeouts are 15 s to
     * connect, 30 s to read and 60 s to write, the longer write timeout allowing for uploads.
     */
    static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * Bound to the main Looper, so every callback posted through it runs on the UI thread,
     * whichever thread posts it.
     */
    static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The address of a backend path, e.g. "user/info". */
    public static String url(String path) {
        // Joined by plain concatenation with no slash added, so path is appended exactly as given.
        return MiChatApplication.HOST + path;
    }

    /**
     * The session's X-API-USERID / X-API-PASSWORD headers for a page that a WebView loads: only
     * for a page of the backend (an address under HOST); a page of another host gets none.
     */
    public static Map<String, String> sessionHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        // The prefix check gives credentials only to addresses under HOST; a null url also yields
        // an empty map.
        if (url != null && url.startsWith(MiChatApplication.HOST)) {
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }
        return headers;
    }

    public RequestBuilder createRequest(String method, String url) {
        return new RequestBuilder(method, url);
    }

    public ApiResponse parseResponse(String response) {
        // Gson returns null for empty input, which send treats as a parse failure; malformed JSON
        // throws and is caught there.
        return gson.fromJson(response, ApiResponse.class);
    }

    /**
     * Posts params to a backend path; the reply's data, turned into type, reaches onSuccess.
     * A reply with an errno reaches onFail(errno, content).
     */
    protected <T> void post(String path, Map<String, String> params, final Type type, ResultCallback<T> callback) {
        send(path, params, new ReplyReader<T>() {
            @Override
            public T read(ApiResponse reply) {
                // A missing or JSON-null data field gives onSuccess(null) rather than a parse
                // error; type may be a class or a generic Type such as a TypeToken's.
                return reply.getData() == null ? null : gson.<T>fromJson(reply.getData(), type);
            }
        }, callback);
    }

    /** Posts params to a backend path; the reply's content text reaches onSuccess. */
    protected void postForContent(String path, Map<String, String> params, ResultCallback<String> callback) {
        send(path, params, new ReplyReader<String>() {
            @Override
            public String read(ApiResponse reply) {
                return reply.getContent();
            }
        }, callback);
    }

    /** Posts params to a backend path; the reply's data as JSON text reaches onSuccess. */
    protected void postForDataText(String path, Map<String, String> params, ResultCallback<String> callback) {
        send(path, params, new ReplyReader<String>() {
            @Override
            public String read(ApiResponse reply) {
                return reply.getData() == null ? null : reply.getData().toString();
            }
        }, callback);
    }

    /** Turns a successful reply into what the callback gets. */
    private interface ReplyReader<T> {
        T read(ApiResponse reply);
    }

    private <T> void send(String path, Map<String, String> params, final ReplyReader<T> reader, final ResultCallback<T> callback) {
        RequestBuilder builder = createRequest(HttpRequests.post(), url(path));
        // Params are copied in the map's iteration order; addParam drops null values.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addParam(param.getKey(), param.getValue());
            }
        }
        builder.build().enqueue(new StringCallback() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse reply;
                T value;
                // Reading the envelope and the data share one try, so a Gson failure in either
                // ends in onFail(PARSE_ERROR) instead of throwing on the main thread.
                try {
                    reply = parseResponse((String) response);
                    if (reply == null) {
                        callback.onFail(PARSE_ERROR, "数据解析失败");
                        return;
                    }
                    // The reader runs only on success, so the data of a failed reply, which may
                    // have another shape, is never converted.
                    value = reply.isSuccess() ? reader.read(reply) : null;
                } catch (RuntimeException e) {
                    callback.onFail(PARSE_ERROR, "数据解析失败");
                    return;
                }
                // The callbacks are made outside the try, so an exception thrown by the caller's
                // own onSuccess or onFail is not reported as a parse error.
                if (reply.isSuccess()) {
                    callback.onSuccess(value);
                } else {
                    callback.onFail(reply.getErrno(), failMessage(reply));
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                // A transport failure, a non-2xx HTTP status, or a request that could not be built
                // all end here, with NETWORK_ERROR and a fixed message.
                callback.onFail(NETWORK_ERROR, "网络连接失败，请检查你的网络~");
            }
        });
    }

    /**
     * The message of a failed reply: the content, or for errno 502 (not enough coins) the page to
     * go to (data.gotourl), which the callers route to.
     */
    private static String failMessage(ApiResponse reply) {
        // Example: errno 502 with data {"gotourl":"x"} gives "x". Errno 502 without that field, or
        // any other errno, gives content.
        if (reply.getErrno() == 502 && reply.getData() != null && reply.getData().isJsonObject()) {
            JsonElement gotourl = reply.getData().getAsJsonObject().get("gotourl");
            if (gotourl != null && !gotourl.isJsonNull()) {
                return gotourl.getAsString();
            }
        }
        return reply.getContent();
    }

    /** A request being put together: its params and files. */
    public static class RequestBuilder {
        private final String method;
        private final String url;
        /**
         * LinkedHashMap keeps params in insertion order; a repeated name replaces the earlier
         * value rather than adding a second field.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final List<FilePart> files = new ArrayList<>();

        RequestBuilder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public RequestBuilder addParam(String name, String value) {
            // A null value is skipped, so a param can be added unconditionally and is simply
            // absent when unset.
            if (value != null) {
                params.put(name, value);
            }
            return this;
        }

        /** A file sent as a multipart part called name. */
        public RequestBuilder addParam(String name, String filename, File file) {
            // Adding any file switches the request to a multipart body; filename is the name the
            // server receives, not necessarily the file's own name.
            files.add(new FilePart(name, filename, file));
            return this;
        }

        /** Files (file name to file) sent as parts that all share the name. */
        public RequestBuilder addParam(String name, Map<String, File> fileMap) {
            // A null map adds nothing; e.g. {a.jpg to f1, b.jpg to f2} under "img" yields two
            // parts, both named img.
            if (fileMap != null) {
                for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                    files.add(new FilePart(name, entry.getKey(), entry.getValue()));
                }
            }
            return this;
        }

        public RequestCall build() {
            // The builder is held, not copied, so params added after build but before enqueue are
            // still sent.
            return new RequestCall(this);
        }
    }

    private static class FilePart {
        final String name;
        final String filename;
        final File file;

        FilePart(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }

    /** A built request; enqueue sends it. */
    public static class RequestCall {
        private final RequestBuilder builder;
        /**
         * Assigned at construction from the shared counter and echoed to every callback so that a
         * caller can tell its requests apart.
         */
        private final long id = nextId.getAndIncrement();

        RequestCall(RequestBuilder builder) {
            this.builder = builder;
        }

        /**
         * Returns at once; the result comes later on the main thread through onResponse or
         * onError, preceded by inProgress calls during a multipart upload.
         */
        public void enqueue(final StringCallback callback) {
            Request request;
            try {
                // Building can throw, e.g. on a URL that HttpUrl.get cannot parse. The error is
                // still delivered later on the main thread, with a null Call, so failures reach
                // the caller the same way.
                request = buildRequest(callback);
            } catch (final Exception e) {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e, id);
                    }
                });
                return;
            }
            httpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A non-2xx status is turned into an IOException such as "HTTP 500", so it
                        // reaches onError the same way as a failed connection.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // The body is read here on okhttp's thread, because it cannot be read once
                        // the response is closed in finally.
                        final String body = response.body().string();
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, id);
                            }
                        });
                    } catch (final IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private Request buildRequest(StringCallback callback) {
            Request.Builder request = new Request.Builder();
            String userid = UserSession.getUserid();
            String password = UserSession.getPassword();
            // Each header is added only when the session has that value, so a missing id or
            // password leaves the header out instead of failing.
            if (userid != null) request.header("X-API-USERID", userid);
            if (password != null) request.header("X-API-PASSWORD", password);

            // GET puts the params into the query string and ignores any files.
            if ("GET".equals(builder.method)) {
                HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
                for (Map.Entry<String, String> param : builder.params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
                return request.url(url.build()).get().build();
            }

            RequestBody body;
            // Without files, the params go as a URL-encoded form. With files, everything goes as
            // multipart/form-data, params first, wrapped so the upload reports progress.
            if (builder.files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : builder.params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : builder.params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                for (FilePart part : builder.files) {
                    multipart.addFormDataPart(part.name, part.filename, RequestBody.create(FILE_TYPE, part.file));
                }
                body = new ProgressBody(multipart.build(), callback, id);
            }
            return request.url(builder.url).method(builder.method, body).build();
        }
    }

    /** A request body that reports its upload progress to the callback on the main thread. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final StringCallback callback;
        private final long id;

        ProgressBody(RequestBody body, StringCallback callback, long id) {
            this.body = body;
            this.callback = callback;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Reports the wrapped body's length, which writeTo also uses as the progress total.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is -1 when the length is unknown, and the total > 0 check then reports a
            // progress of 0 throughout.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Progress is counted after the bytes pass to the real sink, so it reflects
                    // data actually handed on; e.g. 8192 of 32768 bytes gives 0.25.
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1.0f / total : 0f;
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, id);
                        }
                    });
                }
            };
            // Buffering over the counting sink means writes reach it in chunks. flush pushes the
            // last chunk through, so for a known length the progress ends at 1.
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }
}
