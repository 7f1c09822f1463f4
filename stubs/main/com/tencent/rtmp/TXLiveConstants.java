// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK.
package com.tencent.rtmp;

/**
 * Event codes, bundle keys and render settings the app reads. The values are the stand-in's own.
 */
public class TXLiveConstants {

    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2;
    public static final int PLAY_EVT_PLAY_END = 3;
    public static final int PLAY_EVT_PLAY_LOADING = 4;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 5;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;

    /** Bundle keys of a progress event: seconds played and total seconds. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";

    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
}
