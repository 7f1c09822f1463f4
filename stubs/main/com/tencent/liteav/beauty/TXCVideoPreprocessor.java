// Stand-in for the Tencent LiteAV beauty filter (com.tencent.liteav.beauty), not the real SDK:
// frames pass through unchanged.
package com.tencent.liteav.beauty;

import android.content.Context;

/** Beauty filter applied to camera frames: style and levels, then one call per frame. */
public class TXCVideoPreprocessor {

    public TXCVideoPreprocessor(Context context, boolean useGL) {
    }

    public void setBeautyStyle(int style) {
    }

    /**
     * The level is ignored in this stub, whereas the real filter applies it to frames passed to
     * processFrame.
     */
    public void setBeautyLevel(int level) {
    }

    public void setWhitenessLevel(int level) {
    }

    public void setRuddyLevel(int level) {
    }

    /** Filters one frame in place; the stand-in leaves it as it is. Returns 0. */
    public int processFrame(byte[] data, int width, int height, int rotation, int inFormat, int outFormat) {
        return 0;
    }

    public void release() {
    }
}
