// Stand-in for the Tencent IM SDK (com.tencent TIM*), not the real SDK: no server is reached.
package com.tencent;

/** Kinds of conversation; the app only talks one to one. */
public enum TIMConversationType {
    C2C
}
