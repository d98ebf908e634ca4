/*
 * Wraps a MediaRecorder that takes its video from an input surface. start prepares and starts it,
 * frame draws each bitmap onto that surface, and stop ends and releases it. A non-null recorder
 * doubles as the recording flag, so frame and pause need start first. Pausing acts at once, but
 * resuming waits for the next frame through the resumed flag.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

import common.AppConfig;

/**
 * Records the effect's output with MediaRecorder (frames drawn on its surface), with pause and
 * resume.
 */
public class VideoRecorder {
    public interface Callback {
        /** A recording ended. */
        void onStopped();
    }

    public boolean showWatermark;
    public long pausedTime;
    public long pauseStart;
    /** Set on resume; the next frame resumes the recorder. */
    public boolean resumed;
    public final Callback callback;
    public MediaRecorder recorder;
    public File file;
    private Surface surface;

    public VideoRecorder(Callback callback) {
        this.callback = callback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void start(File file, int width, int height) throws IOException {
        MediaRecorder r = new MediaRecorder();
        r.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Clearing the lowest bit rounds each side down to an even size; for example, 1081 x 721
        // becomes 1080 x 720.
        r.setVideoSize(width & ~1, height & ~1);
        r.setVideoFrameRate(30);
        r.setVideoEncodingBitRate(8000000);
        r.setOutputFile(file.getPath());
        // MediaRecorder needs every setting made before prepare, and prepare before start.
        r.prepare();
        r.start();
        this.file = file;
        pausedTime = 0;
        resumed = false;
        surface = r.getSurface();
        // The recorder is assigned last, so if prepare or start throws, isRecording stays false.
        recorder = r;
    }

    public void frame(Bitmap bitmap) {
        if (resumed) {
            resumed = false;
            recorder.resume();
        }
        Canvas canvas = surface.lockHardwareCanvas();
        // A null source rect with the whole canvas as the target scales the bitmap to the video
        // size.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        if (showWatermark) {
            Paint paint = new Paint();
            paint.setColor(0x80FFFFFF);
            // The text height is a twentieth of the frame, for example 36 px on a 720 px frame. It
            // is drawn half-transparent, 20 px in from the left and bottom.
            paint.setTextSize(canvas.getHeight() / 20f);
            canvas.drawText(AppConfig.appName, 20, canvas.getHeight() - 20, paint);
        }
        surface.unlockCanvasAndPost(canvas);
    }

    public void pause() {
        recorder.pause();
    }

    /** Ends the recording, if one runs, and tells the callback. */
    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // no frame was recorded
                file.delete();
            }
            // Release and clearing the field run whether or not stop succeeded.
            recorder.release();
            recorder = null;
        }
        // The callback runs even when no recording was running.
        if (callback != null) callback.onStopped();
    }
}
