/*
 * Wraps a TIM message and classifies it by its first element only. getDesc returns that element's
 * text, or, for any non-text element, its custom data decoded as UTF-8. CustomMessage writes its
 * data in the same UTF-8 encoding. getMessageType compares the sender with the logged-in user and
 * checks whether the first element is text. Elements after the first are never read.
 */
package com.mm.michat.chat.entity;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.nio.charset.StandardCharsets;

/**
 * An IM message as the app handles it: the TIM message, who sent it, and whether it is a text or
 * a custom (signalling) message sent or received by this user.
 */
public class ChatMessage {

    public enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_CUSTOM, RECEIVE_CUSTOM
    }

    protected TIMMessage timMessage;

    public ChatMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getSender() {
        return timMessage.getSender();
    }

    /**
     * The text of a text message, or the data (JSON) of a custom message; "" for an empty
     * message.
     */
    public String getDesc() {
        if (timMessage.getElementCount() == 0) {
            return "";
        }
        // Only the first element counts; a message whose later elements hold text still returns
        // the first element's content.
        TIMElem elem = timMessage.getElement(0);
        if (elem.getType() == TIMElemType.Text) {
            return ((TIMTextElem) elem).getText();
        }
        // Any first element that is not text is treated as custom, and its bytes are decoded as
        // UTF-8 to match CustomMessage.
        return new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8);
    }

    /** Sent or received by the logged-in user, text or custom by its first element. */
    public MessageType getMessageType() {
        // An empty sender counts as this user's own. For example, sender "u1" while logged in as
        // "u1" gives a SEND_ type, and "u2" gives a RECEIVE_ type.
        boolean self = getSender().isEmpty() || getSender().equals(TIMManager.getInstance().getLoginUser());
        // A message with no elements is not text, so it falls through to SEND_CUSTOM or
        // RECEIVE_CUSTOM.
        boolean text = timMessage.getElementCount() > 0 && timMessage.getElement(0).getType() == TIMElemType.Text;
        if (text) {
            return self ? MessageType.SEND_TEXT : MessageType.RECEIVE_TEXT;
        }
        return self ? MessageType.SEND_CUSTOM : MessageType.RECEIVE_CUSTOM;
    }
}
