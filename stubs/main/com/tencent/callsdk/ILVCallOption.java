// Stand-in for the Tencent call SDK (com.tencent.callsdk), not the real SDK: no peer is reached.
package com.tencent.callsdk;

/** Options of a call made or accepted: its type and a free text passed to the peer. */
public class ILVCallOption {

    private int callType = ILVCallConstants.CALL_TYPE_VIDEO;
    private String customParam = "";

    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public int getCallType() {
        return callType;
    }

    public ILVCallOption setCustomParam(String customParam) {
        this.customParam = customParam;
        return this;
    }

    public String getCustomParam() {
        return customParam;
    }
}
