// Stand-in for the Tencent IM SDK (com.tencent TIM*), not the real SDK: no server is reached.
package com.tencent;

import java.util.List;

/** Hears newly received messages; returning true stops later listeners from hearing them. */
public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
