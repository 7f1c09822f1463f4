/*
 * Holds one message of a simulated call. The fields are public, and CallVideoTopView reads
 * nickname and headpho directly, while the getters cover only the status fields. Being
 * Serializable, it can be put in an Intent or Bundle.
 */
package com.mm.michat.call.model;

import java.io.Serializable;

/**
 * A simulated call's status as the two sides exchange it: who sent it (userId and card), the
 * status type (SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE), when it was sent and how long it
 * holds (seconds), the simulated call's id, and for an invitation the anchor's talent video and
 * tips.
 */
public class SimulateCallVideoModel implements Serializable {

    public String userId;
    public String nickname;
    public String headpho;
    public String call_tips;
    public String talent_video_url;
    /**
     * Identifies the simulated call, so statuses from different calls can be told apart.
     */
    public long callid;
    /**
     * Takes one of the simulated call status codes.
     */
    public int type;
    public long timestamp;
    /**
     * How long, in seconds, the status holds after it was sent.
     */
    public long timeout;

    public String getCall_tips() {
        return call_tips;
    }

    public String getTalent_video_url() {
        return talent_video_url;
    }

    public long getCallid() {
        return callid;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTimeout() {
        return timeout;
    }
}
