// Stand-in for the Tencent IM SDK (com.tencent TIM*), not the real SDK: no server is reached.
package com.tencent;

/** Kinds of message element. */
public enum TIMElemType {
    Text,
    Custom
}
