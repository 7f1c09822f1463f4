/*
 * Shared access to Tencent IM conversations. It is used only to clear the unread state of
 * one-to-one chats, and the SDK reports the result asynchronously through its callback.
 */
package unnamed;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

/**
 * The app's side of the IM conversations.
 */
public class ChatMessageHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final ChatMessageHelper INSTANCE = new ChatMessageHelper();

    public static ChatMessageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Marks every message of the one-to-one conversation with userid as read, so its unread count
     * goes back to 0. callBack may be null.
     */
    public void markRead(String userid, TIMCallBack callBack) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userid).setReadMessage(null, callBack);
    }
}
