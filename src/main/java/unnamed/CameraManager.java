/*
 * A singleton holding at most one android.hardware.Camera: openCamera opens it on the first call
 * and then calls back, startPreview sets it up and starts drawing on a surface, and closeCamera
 * stops and releases it. All three methods lock on the instance, so their calls do not interleave
 * across threads. Failures are logged and swallowed, which leaves camera null after a failed open
 * and no preview running after a failed start.
 */
package unnamed;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * The local camera preview (the front camera), apart from the live SDK: open it, draw its preview
 * on a surface, close it.
 */
public class CameraManager {

    /** Told once the camera is open; then startPreview may be called. */
    public interface CameraOpenCallback {
        void onCameraOpened();
    }

    private static final CameraManager instance = new CameraManager();
    private Camera camera;

    public static CameraManager getInstance() {
        return instance;
    }

    /** Opens the front camera (the first one when there is none) and tells callback. */
    public synchronized void openCamera(CameraOpenCallback callback) {
        try {
            // A second openCamera reuses the camera already open and only calls back again.
            if (camera == null) {
                // Falls back to camera 0 when no front-facing camera is found; Camera.open throws
                // when that camera cannot be opened, which is caught below.
                int id = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        id = i;
                        break;
                    }
                }
                camera = Camera.open(id);
            }
            if (callback != null) {
                // Runs while the lock is held, so the callback may call startPreview on the same
                // thread, since Java monitors are reentrant.
                callback.onCameraOpened();
            }
        } catch (RuntimeException e) {
            // After a failed open the callback is not called and camera stays null.
            AppLog.error("open camera: " + e);
        }
    }

    /**
     * Draws the preview on holder, in portrait, with the preview size whose width/height is
     * closest to ratio (any size when ratio is not positive).
     */
    public synchronized void startPreview(SurfaceHolder holder, float ratio) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (ratio > 0 && sizes != null && !sizes.isEmpty()) {
                // Picks the size whose width/height is closest to ratio; for example, with ratio
                // 1.78, 1280x720 (1.78) beats 640x480 (1.33). On a tie the earlier size is kept.
                Camera.Size best = sizes.get(0);
                for (Camera.Size size : sizes) {
                    if (Math.abs((float) size.width / size.height - ratio) < Math.abs((float) best.width / best.height - ratio)) {
                        best = size;
                    }
                }
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            // A fixed 90 degrees for portrait; the camera's own sensor orientation is not read.
            camera.setDisplayOrientation(90);
            // setPreviewDisplay can throw IOException, which is caught below along with everything
            // else.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            AppLog.error("camera preview: " + e);
        }
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            // The preview is stopped before release, and the field is cleared so a later
            // openCamera opens a fresh camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
