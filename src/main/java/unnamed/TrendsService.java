/*
 * Builds a form map per request and passes it, with the reply class and the caller's callback, to
 * the inherited post for the given path.
 */
package unnamed;

import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The trends square's requests.
 */
public class TrendsService extends BaseHttpClient {

    /** One page of trends of params.type; the reply's trendsList is empty after the last page. */
    public void getTrendsList(TrendsListBean params, ResultCallback<TrendsListBean> callback) {
        // A new map on each call, so overlapping requests share no form state.
        Map<String, String> form = new HashMap<>();
        form.put("type", params.type);
        // pagenum travels as decimal text; the first page is "0".
        form.put("pagenum", String.valueOf(params.pagenum));
        post("trends/list", form, TrendsListBean.class, callback);
    }

    /** A trend with its replies; a trend that is gone reaches onFail with the server's message. */
    public void getTrendDetail(String trendid, ResultCallback<TrendDetailEntity> callback) {
        Map<String, String> form = new HashMap<>();
        form.put("trendid", trendid);
        post("trends/detail", form, TrendDetailEntity.class, callback);
    }
}
