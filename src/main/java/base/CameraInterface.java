package base;

import android.os.Bundle;

import app.camera.CameraActivity2;
import common.AppState;
import effect.controls.EffectLockPolicy;

/**
 * Links the camera screen to its preview and capture path.
 */
public class CameraInterface {
    public final CameraActivity2 activity;

    public CameraInterface(CameraActivity2 activity, Bundle savedInstanceState) {
        this.activity = activity;
        // The screen's presenter decides the effect locks, so it is made as an EffectLockPolicy.
        activity.presenter = new EffectLockPolicy(activity);
    }

    /** Draws the current frame again (the edited image in image mode). */
    public void requestRender() {
        if (activity.mode == 0 && AppState.previewBitmap != null) {
            activity.preview.show(activity.applyEffect(activity.renderer.drawFrame(AppState.previewBitmap), false));
        }
    }
}
