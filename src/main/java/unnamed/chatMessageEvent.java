/*
 * Immutable event wrapping one received ChatMessage, set once in the constructor and handed out
 * unchanged by its getter.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/** An IM message that came in. */
public class chatMessageEvent {
    private final ChatMessage chatMessage;

    public chatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
