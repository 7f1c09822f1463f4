/*
 * Turns a list key, a page number and a list kind into form parameters and posts them to
 * "live/list" through BaseHttpClient. The reply is parsed as LiveListReqParam, the same type that
 * supplies the page number, so a caller can pass the reply back with the next pagenum.
 */
package unnamed;

import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The live list's requests: one page (param.pagenum, from 0) of the rooms of a list (key).
 */
public class LiveListApi extends BaseHttpClient {

    private static final LiveListApi instance = new LiveListApi();

    public static LiveListApi getInstance() {
        return instance;
    }

    /** type is passed on to the server as the list's kind (0 for the plain list). */
    public void requestLiveList(String key, LiveListReqParam param, int type, ResultCallback<LiveListReqParam> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        // The page number and type go as decimal text, e.g. page 2 of the plain list sends pagenum
        // "2" and type "0".
        params.put("pagenum", String.valueOf(param.pagenum));
        params.put("type", String.valueOf(type));
        post("live/list", params, LiveListReqParam.class, callback);
    }
}
