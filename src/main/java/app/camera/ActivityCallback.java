package app.camera;

import render.VideoRecorder;

public class ActivityCallback implements VideoRecorder.Callback
{
    /**
     * Fixed at construction, so recorder callbacks always reach this one activity.
     */
    public final CameraActivity2 activity;
    public ActivityCallback(CameraActivity2 cameraActivity2) {
        this.activity = cameraActivity2;

    }
}
