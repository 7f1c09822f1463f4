// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK.
package com.tencent.rtmp;

/** Cache settings of a TXVodPlayer. The stand-in downloads nothing, so it keeps none. */
public class TXVodPlayConfig {

    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int maxItems) {
    }
}
