/*
 * Runs the camera screen in three modes held in mode: 0 edits AppState.sourceBitmap, 1 shows the
 * live camera through Preview, and 2 plays a video into a TextureView. It expects to be a
 * CameraActivity2 and reaches the subclass's presenter, video recorder and media player through
 * host(). The button handlers capture through takePicture or the VideoRecorder and record the
 * result in lastFile. refreshUI sets labels and visibility from recording, video and VR state.
 * Gallery, share and trash all act on lastFile.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.draralix.CameraLib.EffectModel.ScreenTouchEvent;
import com.draralix.android.ShadowCamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.camera.ActivityCallback;
import app.camera.CameraActivity2;
import app.camera.LayoutAnimationListener;
import app.camera.PreviewHost;
import common.AppState;
import controller.CameraController;
import effects.EffectItem;
import logging.Logger;
import preview.Preview;
import render.FrameRenderer;
import render.VideoRecorder;

/**
 * The camera screen: opens the camera, shows the preview and runs the capture controls. mode 0
 * edits an image, 1 is the camera, 2 edits a video.
 */
public class BaseCameraActivity extends Activity implements View.OnTouchListener {
    public CameraInterface applicationInterface;
    public PreviewHost mainUI;
    public Preview preview;
    public int mode = 1;
    public OrientationTracker orientationTracker;
    public final FrameRenderer renderer = new FrameRenderer();
    /** The last saved photo or video. */
    public File lastFile;
    /**
     * Start point of the current drag, kept between touch events.
     */
    private float downX, downY;

    private CameraActivity2 host() {
        // Valid only when the running activity is a CameraActivity2.
        return (CameraActivity2) this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        final CameraActivity2 a = host();
        mainUI = new PreviewHost(a);
        preview = new Preview(a);
        orientationTracker = new OrientationTracker(this);
        // Only mode 2 gets an ActivityCallback; the other modes pass null.
        a.videoRecorder = new VideoRecorder(mode == 2 ? new ActivityCallback(a) : null);
        // Whether a gyroscope exists decides if VR is offered.
        AppState.vrAvailable = ((SensorManager) getSystemService(SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
        ViewGroup ui = findViewById(R.id.ui_container);
        ui.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAnimationListener(mainUI, 0, ui));
        findViewById(R.id.preview_image).setOnTouchListener(this);
        // The capture controls are for the live camera only.
        if (mode != 1) findViewById(R.id.camera_controls).setVisibility(View.GONE);
        try {
            // Camera 0 opens first; clickedSwitchCamera cycles on from there.
            if (mode == 1) preview.open(0);
            else if (mode == 2) {
                MediaPlayer player = a.mediaPlayer = new MediaPlayer();
                // When playback ends, any recording made from it stops.
                player.setOnCompletionListener(mp -> stopRecording());
                player.setDataSource(this, Uri.parse(getIntent().getStringExtra("videoUri")));
                ((TextureView) findViewById(R.id.video_view)).setSurfaceTextureListener(preview);
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            // Any setup failure ends the screen with AppState.resultFailed.
            Logger.logException(e);
            setResult(AppState.resultFailed);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationTracker.enable();
        refreshUI(null, false);
        // Queued on the view, so the first render runs after this callback returns rather than
        // inside it.
        findViewById(R.id.preview_image).post(() -> applicationInterface.requestRender());
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationTracker.disable();
        // A recording does not outlive the paused screen; stopping it also shows its file.
        if (host().videoRecorder.isRecording()) stopRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (preview.cameraController != null) preview.cameraController.camera.release();
        if (host().mediaPlayer != null) host().mediaPlayer.release();
    }

    /** A drag on the preview moves the effect's touch parameters; the lift keeps them. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        EffectItem effect = host().presenter.currentEffect;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move passes the original down point with the current point, so the effect sees
            // the whole drag, not the step since the last event.
            effect.onTouchEvent(new ScreenTouchEvent(downX, downY, event.getX(), event.getY(), view.getWidth(), view.getHeight()));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            effect.commitMouseDrag();
        }
        applicationInterface.requestRender();
        // Returning true consumes ACTION_DOWN, which keeps move and up events coming to this
        // listener.
        return true;
    }

    public boolean isVideoMode() {
        return preview.isVideo();
    }

    public void refreshUI(Object unused, boolean animate) {
        // The take button reads Stop while recording, else Record in video mode or Photo. VR mode
        // hides the controls and shows the second preview.
        boolean recording = host().videoRecorder.isRecording();
        setVisible(R.id.ui_container, !AppState.vrMode);
        setVisible(R.id.bottom_bar, !AppState.vrMode);
        setVisible(R.id.preview_image2, AppState.vrMode);
        setVisible(R.id.pause_video, recording);
        setVisible(R.id.take_photo_video_snapshot, recording);
        ((Button) findViewById(R.id.take_photo)).setText(recording ? "Stop" : isVideoMode() ? "Record" : "Photo");
        ((Button) findViewById(R.id.pause_video)).setText(preview.videoPaused ? "Resume" : "Pause");
        ((Button) findViewById(R.id.switch_video)).setText(isVideoMode() ? "Photo" : "Video");
    }

    private void setVisible(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void closePopups(boolean animate) {
        mainUI.closePopup();
    }

    public void clickedTakePhoto(View view) {
        // In video mode the same button stops a recording, or starts one once the preview has a
        // frame.
        if (!isVideoMode()) takePicture();
        else if (host().videoRecorder.isRecording()) stopRecording();
        else if (preview.frame != null) startRecording();
    }

    public void clickedTakePhotoVideoSnapshot(View view) {
        takePicture();
    }

    /** Saves the edited image at full size (mode 0) or the latest frame as a JPEG. */
    private void takePicture() {
        final CameraActivity2 a = host();
        // Mode 0 renders AppState.sourceBitmap, not the preview bitmap that requestRender uses;
        // the other modes take the latest preview frame.
        Bitmap frame = mode == 0 ? renderer.drawFrame(AppState.sourceBitmap) : preview.frame;
        if (frame == null) return;
        // takingPhoto and the progress view stay on until the write thread finishes.
        preview.takingPhoto = true;
        a.setTakingPhotoProgressVisible(true);
        final Bitmap picture = a.applyEffect(frame, true);
        final File file = newFile(Environment.DIRECTORY_PICTURES, ".jpg");
        // JPEG encoding and the file write run off the UI thread; state and view updates go back
        // to it through runOnUiThread.
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                Logger.logException(e);
            }
            runOnUiThread(() -> {
                saved(file);
                preview.takingPhoto = false;
                a.setTakingPhotoProgressVisible(false);
            });
        }).start();
    }

    private File newFile(String type, String extension) {
        File dir = getExternalFilesDir(type);
        dir.mkdirs();
        // The name is the current time in milliseconds plus the extension, in the app's external
        // files directory for that type.
        return new File(dir, System.currentTimeMillis() + extension);
    }

    private void saved(File file) {
        lastFile = file;
        TextView info = findViewById(R.id.info_Text);
        info.setText(file.getName());
        info.setVisibility(View.VISIBLE);
    }

    public void startRecording() {
        try {
            host().videoRecorder.showWatermark = host().presenter.showWatermark();
            host().videoRecorder.start(newFile(Environment.DIRECTORY_MOVIES, ".mp4"), preview.frame.getWidth(), preview.frame.getHeight());
        } catch (IOException e) {
            Logger.logException(e);
        }
        refreshUI(null, false);
    }

    private void stopRecording() {
        VideoRecorder recorder = host().videoRecorder;
        // The file is recorded before stop, while the recorder still reports recording.
        if (recorder.isRecording()) saved(recorder.file);
        preview.videoPaused = false;
        recorder.stop();
        refreshUI(null, false);
    }

    public void clickedPauseVideo(View view) {
        // Where a media player exists, it follows the pause flag; otherwise only the flag and
        // labels change.
        preview.videoPaused = !preview.videoPaused;
        MediaPlayer player = host().mediaPlayer;
        if (player != null) {
            if (preview.videoPaused) player.pause();
            else player.start();
        }
        refreshUI(null, false);
    }

    public void clickedSwitchCamera(View view) {
        CameraController controller = preview.cameraController;
        // No camera switch during a recording.
        if (host().videoRecorder.isRecording()) return;
        // The current camera is released before the next one is opened.
        controller.camera.release();
        try {
            // Ids cycle modulo the camera count: with two cameras, id 1 goes back to 0.
            preview.open((controller.cameraId + 1) % Camera.getNumberOfCameras());
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void clickedSwitchVideo(View view) {
        if (host().videoRecorder.isRecording()) return;
        preview.video = !preview.video;
        refreshUI(null, false);
    }

    public void clickedGallery(View view) {
        if (lastFile != null) startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(lastUri(), type())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public void clickedShare(View view) {
        if (lastFile != null) startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType(type())
                .putExtra(Intent.EXTRA_STREAM, lastUri()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
    }

    /** Other apps read the file through the app's FileProvider. */
    private Uri lastUri() {
        // The authority is the package name plus .files; the read permission flag lets the
        // receiving app open the URI.
        return FileProvider.getUriForFile(this, getPackageName() + ".files", lastFile);
    }

    private String type() {
        // The type is chosen from the extension: .mp4 is video, anything else JPEG.
        return lastFile.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
    }

    public void clickedTrash(View view) {
        // lastFile is cleared only if the file was actually deleted.
        if (lastFile != null && lastFile.delete()) {
            lastFile = null;
            findViewById(R.id.info_Text).setVisibility(View.GONE);
        }
    }

    /** Shows the exposure compensation slider. */
    public void clickedExposure(View view) {
        Camera.Parameters parameters = preview.cameraController.camera.getParameters();
        final int min = parameters.getMinExposureCompensation();
        SeekBar bar = findViewById(R.id.exposure_seekbar);
        // The seekbar starts at 0, so values are offset by min: min -12 and max 12 give range 24,
        // and compensation 0 maps to progress 12.
        bar.setMax(parameters.getMaxExposureCompensation() - min);
        bar.setProgress(parameters.getExposureCompensation() - min);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Parameters are read fresh on each change and written back with only the
                // compensation altered.
                Camera camera = preview.cameraController.camera;
                Camera.Parameters p = camera.getParameters();
                p.setExposureCompensation(progress + min);
                camera.setParameters(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setVisible(R.id.sliders_container, true);
    }

    public void clickedExposureLock(View view) {
        Camera camera = preview.cameraController.camera;
        Camera.Parameters parameters = camera.getParameters();
        // The lock toggles only where the camera supports it; otherwise the click does nothing.
        if (parameters.isAutoExposureLockSupported()) {
            parameters.setAutoExposureLock(!parameters.getAutoExposureLock());
            camera.setParameters(parameters);
        }
    }

    public void clickedSettings(View view) {
        host().presenter.panel.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
