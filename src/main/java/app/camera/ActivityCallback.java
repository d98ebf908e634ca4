/*
 * Relays the video recorder's stop notification to the main thread, where a ResumeRunnable marks
 * the activity's preview stopped and stops it.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;

import render.VideoRecorder;

public class ActivityCallback implements VideoRecorder.Callback
{
    public final CameraActivity2 activity;
    public ActivityCallback(CameraActivity2 cameraActivity2) {
        this.activity = cameraActivity2;

    }

    @Override
    public void onStopped() {
        new Handler(Looper.getMainLooper()).post(new ResumeRunnable(this));
    }
}
