// Stand-in for the Tencent IM SDK (com.tencent TIM*), not the real SDK: no server is reached.
package com.tencent;

/** Result of an IM call without a value. */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
