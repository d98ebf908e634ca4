/*
 * Opens one camera by id and previews it into a throwaway texture. Raw frames arrive through the
 * PreviewCallback passed to start. decode turns each frame into an ARGB bitmap turned by the
 * sensor orientation and mirrored for the front camera. start must run before decode, because
 * decode reads the preview size that start stores.
 */
package controller;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * One opened android.hardware.Camera, previewing off screen; its NV21 frames become bitmaps.
 */
public class CameraController {
    public final int cameraId;
    public final Camera camera;
    public final Camera.CameraInfo info = new Camera.CameraInfo();
    int width, height;

    /** Throws a RuntimeException when the camera cannot be opened. */
    public CameraController(int cameraId) {
        this.cameraId = cameraId;
        // Reads the facing and orientation before opening; decode uses both.
        Camera.getCameraInfo(cameraId, info);
        this.camera = Camera.open(cameraId);
    }

    public boolean isFrontFacing() {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void start(Camera.PreviewCallback callback) throws IOException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;
        // The camera needs a preview target before startPreview; this texture is never shown.
        camera.setPreviewTexture(new SurfaceTexture(0));
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    /** An NV21 frame as an upright bitmap (mirrored for the front camera). */
    public Bitmap decode(byte[] data) {
        int w = width, h = height;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // NV21 stores interleaved V,U after the w*h luma bytes, one pair per 2x2 block.
                // For example, with w=4 and h=2, pixel (3,1) reads V at 10 and U at 11.
                int i = w * h + (y >> 1) * w + (x & ~1);
                int l = data[y * w + x] & 0xff, v = (data[i] & 0xff) - 128, u = (data[i + 1] & 0xff) - 128;
                // Fixed-point coefficients scaled by 256 (359/256 is about 1.40); results are
                // clamped because the sums can leave 0..255.
                px[y * w + x] = 0xff000000 | clamp(l + 359 * v / 256) << 16
                        | clamp(l - (88 * u + 183 * v) / 256) << 8 | clamp(l + 454 * u / 256);
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        if (isFrontFacing()) matrix.postScale(-1, 1);
        // createBitmap with a rotation matrix swaps width and height when the orientation is 90 or
        // 270.
        return Bitmap.createBitmap(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888), 0, 0, w, h, matrix, false);
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }
}
