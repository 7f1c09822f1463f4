/*
 * Built through Builder, which hands over the context, starting orientation, beauty switch and
 * listener. The beauty panel's callbacks only store levels in volatile fields, and renderFrame
 * copies them into the preprocessor before every frame, so a slider change applies from the next
 * frame on. The preprocessor lives between onSurfaceCreated and release; renderFrame before it
 * exists or after it is freed leaves frames untouched.
 */
package unnamed;

import android.content.Context;

import com.faceunity.beautycontrolview.OnFUControlListener;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;

/**
 * The call's beauty filter: each camera preview frame goes through the LiteAV preprocessor with
 * the smoothing and whitening levels picked on the beauty panel (it is the panel's listener).
 * Build it with Builder; onSurfaceCreated, renderFrame and release run on the caller's GL thread.
 */
public class beautyRendererImpl implements OnFUControlListener {

    /** Hears each frame that was filtered. */
    public interface OnRenderListener {
        /**
         * Called on the rendering thread after each frame is filtered, with that frame's size.
         */
        void onFrameRendered(int width, int height);
    }

    /** The preview frames' pixel format (I420). */
    private static final int FRAME_FORMAT = 1;
    /** The preprocessor's highest level. */
    private static final int MAX_LEVEL = 9;

    private final Context context;
    private final boolean beautyEnabled;
    private final OnRenderListener listener;
    /**
     * Starts from the builder and is replaced by setRotation. Each frame reads it as the rotation
     * passed to processFrame.
     */
    private int orientation;
    private TXCVideoPreprocessor preprocessor;
    /**
     * volatile because the panel callbacks write it while the GL thread reads it for each frame;
     * both levels start at 0 until a level is chosen.
     */
    private volatile int blurLevel;
    private volatile int colorLevel;

    private beautyRendererImpl(Builder builder) {
        context = builder.context;
        orientation = builder.orientation;
        beautyEnabled = builder.beautyEnabled;
        listener = builder.listener;
    }

    /** Makes the preprocessor (on the GL thread). */
    public void onSurfaceCreated() {
        preprocessor = new TXCVideoPreprocessor(context, true);
        preprocessor.setBeautyStyle(0);
        // Levels chosen before the surface existed are applied here, so the first frame already
        // uses them.
        preprocessor.setBeautyLevel(blurLevel);
        preprocessor.setWhitenessLevel(colorLevel);
    }

    /**
     * cameraFacing 1 the front camera, 0 the back one; rotation in degrees. The LiteAV filter
     * needs only the rotation.
     */
    public void setRotation(int cameraFacing, int rotation) {
        this.orientation = rotation;
    }

    /** Filters one I420 frame in place (nothing happens with the beauty off or before onSurfaceCreated). */
    public void renderFrame(byte[] data, int width, int height) {
        // With beauty off the frame is not processed and the listener is not called either.
        if (!beautyEnabled || preprocessor == null) {
            return;
        }
        // The levels are set again for every frame, which is how panel changes reach the
        // preprocessor without locking.
        preprocessor.setBeautyLevel(blurLevel);
        preprocessor.setWhitenessLevel(colorLevel);
        // data is overwritten in place. The same format is given for input and output, so the
        // buffer keeps its I420 layout and size.
        preprocessor.processFrame(data, width, height, orientation, FRAME_FORMAT, FRAME_FORMAT);
        if (listener != null) {
            listener.onFrameRendered(width, height);
        }
    }

    /** Frees the preprocessor (on the GL thread). */
    public void release() {
        if (preprocessor != null) {
            preprocessor.release();
            // Nulling it stops renderFrame, and lets onSurfaceCreated build a new preprocessor
            // when the surface is recreated.
            preprocessor = null;
        }
    }

    @Override
    public void onBlurLevelSelected(float level) {
        // The level is scaled by MAX_LEVEL and rounded: 0.5 gives round(4.5) = 5, 0.33 gives
        // round(2.97) = 3, and 1.0 gives 9.
        blurLevel = Math.round(level * MAX_LEVEL);
    }

    @Override
    public void onColorLevelSelected(float level) {
        colorLevel = Math.round(level * MAX_LEVEL);
    }

    /**
     * Settings of the renderer: orientation the frames' rotation and beauty on or off. The camera
     * it starts with (cameraMode, 1 front) and stickers are FaceUnity settings that the LiteAV
     * filter has no use for.
     */
    public static class Builder {
        private final Context context;
        private int orientation;
        /**
         * Beauty stays on unless setBeautyEnabled(false) is called.
         */
        private boolean beautyEnabled = true;
        private OnRenderListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCameraMode(int cameraMode) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBeautyEnabled(boolean beautyEnabled) {
            this.beautyEnabled = beautyEnabled;
            return this;
        }

        public Builder setStickerEnabled(boolean stickerEnabled) {
            return this;
        }

        public Builder setListener(OnRenderListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each build makes a new renderer from the builder's current values; it has no
         * preprocessor until onSurfaceCreated.
         */
        public beautyRendererImpl build() {
            return new beautyRendererImpl(this);
        }
    }
}
