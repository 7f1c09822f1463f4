/*
 * Groups the backend calls behind the user's own pages; each builds a param map and hands it to
 * BaseHttpClient. post turns the reply's data into the given bean class. postForContent passes on
 * the reply's content text, so the save and set calls get a message rather than a bean.
 */
package unnamed;

import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.CallPriceBean;
import com.mm.michat.personal.model.PersonalListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the user's own pages: the "me" page, the settings and the call prices. Replies
 * reach the callback on the main thread; onFail gets -1 for a network error.
 */
public class ApiClient extends BaseHttpClient {

    /** The "me" page of the logged-in user. */
    public void getPersonalInfo(ResultCallback<PersonalListBean> callback) {
        // Null params send an empty form; the user is identified only by the session headers that
        // BaseHttpClient adds.
        post("user/personal", null, PersonalListBean.class, callback);
    }

    /** The settings tree with the user's values. */
    public void getUserConfig(ResultCallback<UserConfigInfo> callback) {
        post("config/get", null, UserConfigInfo.class, callback);
    }

    /** Saves one setting ("1" on, "0" off); the reply's text reaches onSuccess. */
    public void saveConfig(String key, String value, ResultCallback<String> callback) {
        // A null value is left out of the form by addParam rather than sent empty.
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        // Uses postForContent, so onSuccess receives the server's content message, not data.
        postForContent("config/save", params, callback);
    }

    /** The user's price for a call type ("video" or "sound") and the prices to choose from. */
    public void getCallPrice(String type, ResultCallback<CallPriceBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        post("price/get", params, CallPriceBean.class, callback);
    }

    /** Sets the user's price for a call type. */
    public void setCallPrice(String type, String price, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("price", price);
        postForContent("price/set", params, callback);
    }
}
