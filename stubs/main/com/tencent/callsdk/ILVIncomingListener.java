// Stand-in for the Tencent call SDK (com.tencent.callsdk), not the real SDK: no peer is reached.
package com.tencent.callsdk;

/** Hears a call coming in from sponsorId, with the caller's type and custom text. */
public interface ILVIncomingListener {

    void onNewIncomingCall(int callId, int callType, String sponsorId, String customParam);
}
