// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK.
package com.tencent.rtmp;

import android.os.Bundle;

/** Hears a TXLivePlayer's events (TXLiveConstants.PLAY_*) and its network status. */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
