// Stand-in for the Tencent IM SDK (com.tencent TIM*), not the real SDK: no server is reached.
package com.tencent;

/** One element of a message. */
public abstract class TIMElem {

    public abstract TIMElemType getType();
}
