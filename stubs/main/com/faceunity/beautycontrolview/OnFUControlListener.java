// Stand-in for the FaceUnity beauty panel (com.faceunity.beautycontrolview), not the real SDK.
package com.faceunity.beautycontrolview;

/** Hears the levels picked on MyBeautyControlView, each from 0 to 1. */
public interface OnFUControlListener {

    /** Skin smoothing. */
    void onBlurLevelSelected(float level);

    /** Whitening. */
    void onColorLevelSelected(float level);
}
