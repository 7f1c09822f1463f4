// Stand-in for the Tencent call SDK (com.tencent.callsdk), not the real SDK: no peer is reached.
package com.tencent.callsdk;

/** Call types and end reasons. The values are the stand-in's own. */
public class ILVCallConstants {

    public static final int CALL_TYPE_AUDIO = 1;
    public static final int CALL_TYPE_VIDEO = 2;

    /** The call was hung up (endCall). */
    public static final int CALL_END_HANGUP = 1;
    /** The call was rejected (rejectCall). */
    public static final int CALL_END_REJECT = 2;
}
