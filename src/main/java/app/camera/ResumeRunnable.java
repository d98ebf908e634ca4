/*
 * Runs on the main thread after recording stops, flagging the activity's preview as stopped before
 * calling its stop method.
 */
package app.camera;

import preview.Preview;

public class ResumeRunnable implements Runnable
{
    public final ActivityCallback callback;

    public ResumeRunnable(ActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        Preview preview = callback.activity.preview;
        preview.stopped = true;
        preview.stop();
    }
}
