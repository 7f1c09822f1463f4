/*
 * Holds the userAction codes of call signalling messages and two lenient parsers that return a
 * marker value instead of throwing: -1 for an action that cannot be read, and null for tips that
 * cannot be read.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The call's IM signalling: the userAction codes of the custom messages (CustomMessage), and
 * reading them and the server's call check back.
 */
public class CallMessageParser {

    /** The server ends the call: its time is used up. */
    public static final int ACTION_CALL_TIME_OVER = 1000;
    /** The peer's camera went off or on (desc-less; the data is CallVideoCamera's JSON). */
    public static final int ACTION_CAMERA_STATUS = 1001;
    /** A simulated call's status; desc is SimulateCallVideoModel's JSON. */
    public static final int ACTION_SIMULATE_CALL = 1002;
    /** The server's camera command; desc is cameraCommand's JSON. */
    public static final int ACTION_CAMERA_COMMAND = 1003;
    /** System tips for the call; desc is CallSystemTipsBean's JSON. */
    public static final int ACTION_SYSTEM_TIPS = 1004;
    /** A user in a call went offline; desc is the user id. */
    public static final int ACTION_OFFLINE = 1005;
    /** A call heartbeat (CallHeart.UserAction). */
    public static final int ACTION_HEARTBEAT = 0x88;

    /** The "userAction" of a custom message's data; -1 when there is none. */
    public static int parseUserAction(String json) {
        try {
            // optInt gives -1 for a missing key or a value that is not a number; malformed JSON
            // throws and is caught below, which also gives -1.
            return new JSONObject(json).optInt("userAction", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The server's answer to the check before a call; null when it cannot be read. */
    public static callTipsBean parseCallTips(String json) {
        try {
            // Only RuntimeExceptions from JsonUtils become null; anything else passes through to
            // the caller.
            return JsonUtils.fromJson(json, callTipsBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
