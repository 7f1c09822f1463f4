/*
 * Builds form parameters for the gift and quick-reply endpoints and hands them to BaseHttpClient's
 * post helpers, which run the request and call the ResultCallback. requestGifts alone handles the
 * reply itself: it stores the raw JSON in preferences and then parses it. Both sendGift overloads
 * post to gift/send; the one with num adds the count and reads a SendGiftBean, the other returns
 * the reply content as a String.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.SendGiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's gift requests (the gifts a user received, the gift lists of a call). The honors
 * screens make one but send nothing through it.
 */
public class sendMessageHelper extends BaseHttpClient {

    /**
     * The gifts of giftType one can send to touserid (page pagenum, "0" for the first); the
     * list is also cached as JSON under AppConstants.GiftKeys.GIFTS_KEY + giftType.
     */
    public void requestGifts(String pagenum, final String giftType, String touserid, final ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pagenum", pagenum);
        params.put("type", giftType);
        params.put("touserid", touserid);
        postForDataText("gift/list", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Saved before parsing and keyed per gift type (for example GIFTS_KEY + "call"),
                // so each list type keeps its own copy and the next request of that type
                // overwrites it.
                new PrefStore(PrefNames.GIFTS_PREF_NAME).putString(AppConstants.GiftKeys.GIFTS_KEY + giftType, json);
                callback.onSuccess(GiftsListsInfo.parseJsonData(json));
            }

            @Override
            public void onFail(int code, String message) {
                // Failures are passed straight on and nothing is written, so the last stored list
                // of that type stays.
                callback.onFail(code, message);
            }
        });
    }

    /** Sends gift giftid to touserid from scene, paid with the user's coins. */
    public void sendGift(String giftid, String touserid, String scene, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("giftid", giftid);
        params.put("touserid", touserid);
        params.put("scene", scene);
        postForContent("gift/send", params, callback);
    }

    /**
     * A page (from 0) of the gifts userid got or gave: direction "receive" for the received ones,
     * category "system" for the platform's gifts, giftType "0" for every type. Each gift comes
     * once, with how many of it there were.
     */
    public void getGiftsList(String userid, int pagenum, String giftType, String direction, String category,
                             ResultCallback<List<OtherUserInfoGifts>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        // pagenum is an int here but a String in requestGifts; both travel as text in the form.
        params.put("pagenum", String.valueOf(pagenum));
        params.put("type", giftType);
        params.put("direction", direction);
        params.put("category", category);
        post("gift/user", params, new TypeToken<List<OtherUserInfoGifts>>() {}.getType(), callback);
    }

    /**
     * Sends num of gift giftid to touserid from scene at once, paid with the user's coins; the
     * relation and intimacy after it reach onSuccess.
     */
    public void sendGift(String giftid, String touserid, String scene, int num, ResultCallback<SendGiftBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("giftid", giftid);
        params.put("touserid", touserid);
        params.put("scene", scene);
        params.put("num", String.valueOf(num));
        post("gift/send", params, SendGiftBean.class, callback);
    }

    /** The ready-made texts the chat's quick-reply sheet offers. */
    public void getQuickReplies(ResultCallback<List<String>> callback) {
        // The TypeToken keeps the List<String> element type, which erasure would lose, so the
        // reply is read as a JSON list of strings.
        post("chat/quickreply", null, new TypeToken<List<String>>() {}.getType(), callback);
    }
}
