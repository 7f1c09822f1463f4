// Stand-in for the Tencent IM SDK (com.tencent TIM*), not the real SDK: no server is reached.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM entry point: the logged-in user, the message listeners, one conversation per peer and
 * the messages sent. Received messages come in through receiveMessages.
 */
public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final List<TIMMessage> sent = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Logs identifier in; callBack hears success at once. */
    public void login(String identifier, TIMCallBack callBack) {
        // Here login always succeeds, even for a null or empty identifier, whereas the real IM SDK
        // logs in over the network and can report failure through onError.
        loginUser = identifier == null ? "" : identifier;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The conversation with peer, the same object on every call. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Every message sent so far, oldest first. */
    public List<TIMMessage> getSentMessages() {
        return new ArrayList<>(sent);
    }

    void recordSent(TIMMessage msg) {
        sent.add(msg);
    }

    /**
     * Takes messages received from their senders: each joins its sender's one-to-one
     * conversation as unread. Then hands them to the listeners in the order they were added,
     * until one returns true. Call it on the main thread.
     */
    public void receiveMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            TIMConversation conversation = getConversation(TIMConversationType.C2C, msg.getSender());
            msg.setConversation(conversation);
            conversation.addUnread(1);
        }
        for (TIMMessageListener listener : new ArrayList<>(listeners)) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }
}
