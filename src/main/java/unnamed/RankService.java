/*
 * Builds a form map from the request, posts it to the rank endpoints and passes the answer on.
 * Each inner callback replaces a null answer before calling the caller's callback. Failures pass
 * through with their code and message unchanged.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.personal.model.LoveRankModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rank lists' requests: a page of a rank list (its datatype, the rank menu's type, and its
 * timetype, the sub menu's type) with the session user's own place in it, and a page of the
 * couples' ("love") list.
 */
public class RankService extends BaseHttpClient {

    /**
     * Asks for page params.pagenum (from 0) of the list params.datatype / params.timetype. The
     * callback gets a new RankParams with the same request fields, the page's entries (items,
     * highest value first, none past the last page) and selfRank.
     */
    public void fetchRank(final RankParams params, final ResultCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("datatype", params.datatype);
        map.put("timetype", params.timetype);
        // Sent as text: pagenum 0 becomes 0 as a string.
        map.put("pagenum", String.valueOf(params.pagenum));
        post("rank/list", map, RankParams.class, new ResultCallback<RankParams>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(RankParams page) {
                // A new object each time: the list keeps the items of the page it got.
                RankParams result = page == null ? new RankParams() : page;
                // A null answer gets an empty RankParams whose items and selfRank stay null.
                // Either way the request's three fields are written over the answer's, so a
                // request for fuhao, week, page 2 always comes back labelled fuhao, week, 2.
                result.datatype = params.datatype;
                result.timetype = params.timetype;
                result.pagenum = params.pagenum;
                // callback is a raw ResultCallback, so the result goes in unchecked.
                callback.onSuccess(result);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Asks for page pagenum (from 0) of the couples' list of the rank menu datatype and sub menu
     * timetype; the callback gets its pairs, highest guard value first, empty past the last page.
     */
    public void fetchLoveRank(String datatype, String timetype, int pagenum, final ResultCallback<List<LoveRankModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("datatype", datatype);
        map.put("timetype", timetype);
        map.put("pagenum", String.valueOf(pagenum));
        // The anonymous TypeToken subclass keeps the element type List<LoveRankModel>, which a
        // plain class literal would lose.
        post("rank/love", map, new TypeToken<List<LoveRankModel>>() {
        }.getType(), new ResultCallback<List<LoveRankModel>>() {
            @Override
            public void onSuccess(List<LoveRankModel> list) {
                // A null list becomes an empty one, so callers can loop without a null check.
                callback.onSuccess(list == null ? new ArrayList<LoveRankModel>() : list);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }
}
