// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), not the real SDK: no audio is routed.
package com.tencent.av.sdk;

/** Audio control of the AV engine: keeps the chosen output (0 earpiece, 1 loudspeaker). */
public class AVAudioCtrl {

    private int audioOutputMode;

    public boolean setAudioOutputMode(int mode) {
        audioOutputMode = mode;
        return true;
    }

    public int getAudioOutputMode() {
        return audioOutputMode;
    }
}
