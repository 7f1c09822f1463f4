// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.ui), not the real SDK.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The surface a player draws into: a plain FrameLayout, since the stand-in draws nothing. */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The SDK's debug overlay of player status; the stand-in shows none. */
    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void onDestroy() {
    }
}
