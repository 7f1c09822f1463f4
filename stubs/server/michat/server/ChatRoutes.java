// A stand-in for the app's backend (test side only): the chat screen's requests.
package michat.server;

import com.google.gson.JsonObject;

import static michat.server.Server.ok;

/**
 * The chat's answers: the quick-reply texts (the store's root "quickreplies"). Messages go over IM,
 * not through the server; the chat's gifts are CallRoutes' gift/list and gift/send.
 */
class ChatRoutes {

    private final Store store;

    ChatRoutes(Store store) {
        this.store = store;
    }

    void register(Server server) {
        server.route("chat/quickreply", this::quickReplies);
    }

    /** chat/quickreply: the quick-reply texts as a list. */
    JsonObject quickReplies(Server.Request request) {
        return ok("", Store.array(store.root, "quickreplies").deepCopy());
    }
}
