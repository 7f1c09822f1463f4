// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk), not the real SDK.
package com.tencent.ilivesdk;

/** Result of an iLive call: a value, or the failing module with an error code and message. */
public interface ILiveCallBack<T> {

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
