package unnamed;

import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.HashMap;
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
                new PrefStore(PrefNames.GIFTS_PREF_NAME).putString(AppConstants.GiftKeys.GIFTS_KEY + giftType, json);
                callback.onSuccess(GiftsListsInfo.PaseJsonData(json));
            }

            @Override
            public void onFail(int code, String message) {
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
}
