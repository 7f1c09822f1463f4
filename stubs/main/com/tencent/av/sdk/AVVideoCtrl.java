// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), not the real SDK: there is no camera, so
// no preview frame arrives by itself.
package com.tencent.av.sdk;

/** Video control of the AV engine: keeps the listener that each preview frame goes through. */
public class AVVideoCtrl {

    private AfterPreviewListener afterPreviewListener;

    public void setAfterPreviewListener(AfterPreviewListener listener) {
        afterPreviewListener = listener;
    }

    public AfterPreviewListener getAfterPreviewListener() {
        return afterPreviewListener;
    }

    /** Hears every camera preview frame before it is sent. */
    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame videoFrame);
    }

    /** One preview frame: pixels, size, rotation in quarter turns and pixel format. */
    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
    }
}
