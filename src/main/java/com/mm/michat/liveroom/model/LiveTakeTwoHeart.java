/*
 * Serializable so it can travel in an Intent extra to LiveTakeTwoService. The sender sets its
 * three public fields.
 */
package com.mm.michat.liveroom.model;

import java.io.Serializable;

/**
 * What LiveTakeTwoService tells the server with each heartbeat: the kind (0 = the user waits in
 * their own take-two room), the room and the user.
 */
public class LiveTakeTwoHeart implements Serializable {
    public int type;
    public String roomId;
    public String userId;
}
