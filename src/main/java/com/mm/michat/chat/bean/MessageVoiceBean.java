/*
 * Identifies a voice message being uploaded by its msg_id, which has only a getter.
 */
package com.mm.michat.chat.bean;

/**
 * A voice message of the chat while its sound file is uploaded; msg_id names the message.
 */
public class MessageVoiceBean {
    private String msg_id;

    public String getMsg_id() {
        return msg_id;
    }
}
