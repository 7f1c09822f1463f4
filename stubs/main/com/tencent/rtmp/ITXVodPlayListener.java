// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK.
package com.tencent.rtmp;

import android.os.Bundle;

/** Hears a TXVodPlayer's events (TXLiveConstants.PLAY_*) and its network status. */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
