package preview;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import com.draralix.android.ShadowCamera.R;

import java.io.IOException;

import app.camera.CameraActivity2;
import controller.CameraController;
import render.VideoRecorder;

/**
 * The camera preview and its capture state. Each camera or video frame goes through the
 * activity's renderer, is shown, and is recorded while a recording runs.
 */
public class Preview implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {
    public boolean stopped;
    public boolean videoPaused;
    public boolean takingPhoto;
    public boolean video;
    public CameraController cameraController;
    public final CameraActivity2 activity;
    /** The latest frame the renderer handed on. */
    public Bitmap frame;

    public Preview(CameraActivity2 activity) {
        this.activity = activity;
        video = activity.mode == 2;
    }

    public boolean isVideo() {
        return video;
    }

    public void open(int cameraId) throws IOException {
        cameraController = new CameraController(cameraId);
        cameraController.start(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        onFrame(cameraController.decode(data));
    }

    public void onFrame(Bitmap raw) {
        frame = activity.renderer.drawFrame(raw);
        show(frame);
        VideoRecorder recorder = activity.videoRecorder;
        // a video is recorded from its first frame on
        if (activity.mode == 2 && !recorder.isRecording() && !stopped) activity.startRecording();
        if (recorder.isRecording() && !videoPaused) recorder.frame(frame);
    }

    /** Shows the bitmap; the second view is the right eye in VR mode. */
    public void show(Bitmap bitmap) {
        ((ImageView) activity.findViewById(R.id.preview_image)).setImageBitmap(bitmap);
        ((ImageView) activity.findViewById(R.id.preview_image2)).setImageBitmap(bitmap);
    }

    public void stop() {
        if (cameraController != null) cameraController.camera.stopPreview();
        if (activity.mediaPlayer != null) activity.mediaPlayer.pause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        activity.mediaPlayer.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        onFrame(((TextureView) activity.findViewById(R.id.video_view)).getBitmap());
    }
}
