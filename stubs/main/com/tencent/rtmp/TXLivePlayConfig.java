// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK.
package com.tencent.rtmp;

/** Settings of a TXLivePlayer; the app sets none. */
public class TXLivePlayConfig {
}
