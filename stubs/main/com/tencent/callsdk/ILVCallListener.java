// Stand-in for the Tencent call SDK (com.tencent.callsdk), not the real SDK: no peer is reached.
package com.tencent.callsdk;

/** Hears the calls this side takes part in connect and end. */
public interface ILVCallListener {

    void onCallEstablish(int callId);

    /** endResult is an ILVCallConstants.CALL_END_* reason. */
    void onCallEnd(int callId, int endResult, String endInfo);
}
