/*
 * Sends the user's relation actions to the server through the inherited BaseHttpClient methods.
 * Follow, unfollow, block, unblock and relieve each post a single "userid" form field to their own
 * path, and postForContent hands the reply text to the callback. loadList posts paging fields and
 * has the reply parsed into a DenialQuery. Each call builds a fresh parameter map, so no state is
 * shared between calls.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's relations to others: follows, the blacklist and friendships. The reply's text
 * reaches onSuccess; onFail gets -1 for a network error.
 */
public class FollowManager extends BaseHttpClient {

    public void follow(String userid, ResultCallback<String> callback) {
        postForContent("follow/add", userParam(userid), callback);
    }

    public void unfollow(String userid, ResultCallback<String> callback) {
        postForContent("follow/cancel", userParam(userid), callback);
    }

    /** Puts the user on the blacklist; the two no longer follow each other. */
    public void block(String userid, ResultCallback<String> callback) {
        postForContent("blacklist/add", userParam(userid), callback);
    }

    public void unblock(String userid, ResultCallback<String> callback) {
        postForContent("blacklist/remove", userParam(userid), callback);
    }

    /** A page of the blacklist, newest first: query.lasttime 0 asks the first page. */
    public void loadList(DenialQuery query, ResultCallback<DenialQuery> callback) {
        // Both fields are sent as decimal text, and the reply is parsed into the same DenialQuery
        // type that carried the query.
        Map<String, String> params = new HashMap<>();
        params.put("pagenum", String.valueOf(query.pagenum));
        params.put("lasttime", String.valueOf(query.lasttime));
        post("blacklist/list", params, DenialQuery.class, callback);
    }

    /**
     * Ends a friendship, which costs coins. Without enough coins onFail gets 502 and, as the
     * message, the link of the recharge page.
     */
    public void relieve(String userid, ResultCallback<String> callback) {
        postForContent("friend/relieve", userParam(userid), callback);
    }

    /**
     * Builds a new map on every call; a null userid is put in as given.
     */
    private static Map<String, String> userParam(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        return params;
    }
}
