/*
 * Builds a fresh TIMMessage through the ChatMessage constructor, then adds a text element and, for
 * a non-zero flag, a custom element after it, so the text always comes first; flag 0 gives a plain
 * one-element text message.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A text message to send. flag, when not 0, follows the text as a custom element whose desc is
 * the flag (1: a reply that refuses a call).
 */
public class textMessageRequest extends ChatMessage {

    public textMessageRequest(String text, int flag) {
        super(new TIMMessage());
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        timMessage.addElement(textElem);
        if (flag != 0) {
            TIMCustomElem flagElem = new TIMCustomElem();
            flagElem.setDesc(String.valueOf(flag));
            timMessage.addElement(flagElem);
        }
    }
}
