package controller;

import android.hardware.Camera;

/**
 * One opened android.hardware.Camera.
 */
public class CameraController {
    public final int cameraId;
    public final Camera camera;

    public CameraController(int cameraId) {
        this.cameraId = cameraId;
        this.camera = Camera.open(cameraId);
    }

    public boolean isFrontFacing() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
