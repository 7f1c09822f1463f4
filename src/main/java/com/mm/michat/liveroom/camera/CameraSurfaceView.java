/*
 * A SurfaceView whose getSurfaceHolder returns the same holder that getHolder gives.
 */
package com.mm.michat.liveroom.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The surface the local camera preview (CameraManager) is drawn on. */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout, where the XML attributes arrive in attrs.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }
}
