// Stand-in for the Tencent IM SDK (com.tencent TIM*), not the real SDK: no server is reached.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

/**
 * A conversation with one peer and its count of unread received messages. Sending records the
 * message in TIMManager's sent list.
 */
public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends msg as the logged-in user. Without a login it fails with code -1; otherwise the
     * message joins TIMManager.getSentMessages and callBack hears success on the main Looper.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final String user = TIMManager.getInstance().getLoginUser();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user.isEmpty()) {
                    if (callBack != null) {
                        callBack.onError(-1, "not logged in");
                    }
                    return;
                }
                msg.setSender(user);
                msg.setConversation(TIMConversation.this);
                TIMManager.getInstance().recordSent(msg);
                if (callBack != null) {
                    callBack.onSuccess(msg);
                }
            }
        });
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    void addUnread(int count) {
        unread += count;
    }

    /**
     * Marks the conversation read. The stand-in keeps no per-message read state, so lastRead
     * (null for all) is not looked at and the unread count becomes 0. callBack hears success on
     * the main Looper.
     */
    public void setReadMessage(TIMMessage lastRead, final TIMCallBack callBack) {
        unread = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }
}
