/*
 * Posts one fee request, parses the reply envelope, stores the fee and income strings in the live
 * config, and then hands the raw reply text to the caller. Parse errors, server errors and network
 * failures all reach onFail with a code and a message; onSuccess runs only after the values are
 * stored.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.Call;

/**
 * The video chat's fee: what a minute with the user costs (video_chat_fee) and what the user earns
 * in a paid call (income). The whole reply reaches onSuccess as JSON text; both values are also
 * kept in LiveConfigManager.
 */
public class VideoChatFeeApi extends BaseHttpClient {

    /**
     * A single shared instance; each request call still builds its own HTTP call.
     */
    private static final VideoChatFeeApi instance = new VideoChatFeeApi();

    public static VideoChatFeeApi getInstance() {
        return instance;
    }

    public void request(final ResultCallback<String> callback) {
        // Each call enqueues a new request, so overlapping calls store values in the order their
        // replies arrive.
        createRequest(HttpRequests.post(), url("live/videochat/fee")).build().enqueue(new StringCallback() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse reply;
                try {
                    // Only a RuntimeException thrown while parsing is turned into PARSE_ERROR.
                    reply = parseResponse((String) response);
                } catch (RuntimeException e) {
                    callback.onFail(PARSE_ERROR, "数据解析失败");
                    return;
                }
                // A parsed reply that is not a success passes the server's errno and content to
                // onFail.
                if (!reply.isSuccess()) {
                    callback.onFail(reply.getErrno(), reply.getContent());
                    return;
                }
                JsonElement data = reply.getData();
                // Missing or non-object data skips storing but still reaches onSuccess with the
                // raw text.
                if (data != null && data.isJsonObject()) {
                    JsonObject fee = data.getAsJsonObject();
                    LiveConfigManager.getInstance().setVideoChatPrice(text(fee, "video_chat_fee"));
                    LiveConfigManager.getInstance().setIncome(text(fee, "income"));
                }
                // The caller gets the untouched JSON text, not the parsed reply.
                callback.onSuccess((String) response);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                // The exception is dropped; every network failure gives the same code and message.
                callback.onFail(NETWORK_ERROR, "网络连接失败，请检查你的网络~");
            }
        });
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Absent keys and JSON null both become "", so the stored price and income are never null.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
