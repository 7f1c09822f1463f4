/*
 * Builds a new TIM message with one custom element. The element's data is a JSON object that
 * always holds "userAction", and its desc is the payload text. The camera constructor puts the
 * CallVideoCamera's fields into that JSON as well. Both constructors go through addElement, which
 * encodes the data as UTF-8, the encoding ChatMessage.getDesc decodes.
 */
package com.mm.michat.chat.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mm.michat.chat.model.CallVideoCamera;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.nio.charset.StandardCharsets;

import unnamed.CallMessageParser;

/**
 * A signalling message: one custom element whose data is JSON carrying "userAction" (what it
 * means, CallMessageParser's codes) and whose desc is the payload text.
 */
public class CustomMessage extends ChatMessage {

    public CustomMessage(int userAction, String desc) {
        super(new TIMMessage());
        JsonObject data = new JsonObject();
        data.addProperty("userAction", userAction);
        // For example, userAction 5 with desc "hi" gives data {"userAction":5} and desc "hi".
        addElement(data.toString(), desc);
    }

    /** A camera off/on notice: the data is the CallVideoCamera's JSON plus its userAction. */
    public CustomMessage(CallVideoCamera camera) {
        super(new TIMMessage());
        // Gson names the keys after the fields, so the data reads like
        // {"userId":"u1","camera_status":"0","userAction":...}; userAction is added after the
        // camera's own fields.
        JsonObject data = new Gson().toJsonTree(camera).getAsJsonObject();
        data.addProperty("userAction", CallMessageParser.ACTION_CAMERA_STATUS);
        addElement(data.toString(), "");
    }

    private void addElement(String data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        // A null desc is stored as "", so readers never see a null desc.
        elem.setDesc(desc == null ? "" : desc);
        timMessage.addElement(elem);
    }
}
