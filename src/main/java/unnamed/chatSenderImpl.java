/*
 * Holds a peer id and conversation type; each sendMessage asks the IM SDK's TIMManager for that
 * conversation again, sends the message's TIMMessage through it, and reports the result later
 * through the SDK's callback.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

/**
 * Sends messages to one peer over IM. The callback hears the sent ChatMessage, or the IM error.
 */
public class chatSenderImpl {

    private final String peer;
    private final TIMConversationType type;

    public chatSenderImpl(String peer, TIMConversationType type) {
        this.peer = peer;
        this.type = type;
    }

    public void sendMessage(final ChatMessage msg, final ResultCallback callback) {
        // Success reports the same ChatMessage that was passed in, not the TIMMessage the SDK
        // hands back, so the caller gets its own object.
        TIMManager.getInstance().getConversation(type, peer).sendMessage(msg.getTimMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // A null callback is allowed: the result is then dropped on both paths.
                if (callback != null) {
                    callback.onFail(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }
}
