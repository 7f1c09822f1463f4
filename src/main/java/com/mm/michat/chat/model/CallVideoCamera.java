/*
 * Holds the camera notice as two public fields, which Gson turns into the keys userId and
 * camera_status when CustomMessage builds its JSON.
 */
package com.mm.michat.chat.model;

/**
 * Tells the other side of a call that this user's camera went off ("0") or on ("1"); sent as a
 * CustomMessage, read back as cameraEvent's JSON.
 */
public class CallVideoCamera {

    public String userId;
    public String camera_status;

    public CallVideoCamera(String userId, String cameraStatus) {
        this.userId = userId;
        this.camera_status = cameraStatus;
    }
}
