package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.camera.PreviewHost;
import preview.Preview;
import render.FrameRenderer;

/**
 * The camera screen: opens the camera, shows the preview and runs the capture controls. mode 0
 * edits an image, 1 is the camera, 2 edits a video.
 */
public class BaseCameraActivity extends Activity {
    public CameraInterface applicationInterface;
    public PreviewHost mainUI;
    public Preview preview;
    public int mode = 1;
    public OrientationTracker orientationTracker = new OrientationTracker();
    public final FrameRenderer renderer = new FrameRenderer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean isVideoMode() {
        return false;
    }

    public void refreshUI(Object unused, boolean animate) {
    }

    public void closePopups(boolean animate) {
    }

    public void clickedTakePhoto(View view) {
    }

    public void clickedTakePhotoVideoSnapshot(View view) {
    }

    public void clickedPauseVideo(View view) {
    }

    public void clickedSwitchCamera(View view) {
    }

    public void clickedSwitchVideo(View view) {
    }

    public void clickedGallery(View view) {
    }

    public void clickedShare(View view) {
    }

    public void clickedTrash(View view) {
    }

    public void clickedExposure(View view) {
    }

    public void clickedExposureLock(View view) {
    }

    public void clickedSettings(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
