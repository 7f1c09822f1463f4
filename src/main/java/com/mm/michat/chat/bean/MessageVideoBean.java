/*
 * Identifies a video message being uploaded by its msg_id, which has only a getter.
 */
package com.mm.michat.chat.bean;

/**
 * A video message of the chat while its video file is uploaded; msg_id names the message.
 */
public class MessageVideoBean {
    private String msg_id;

    public String getMsg_id() {
        return msg_id;
    }
}
