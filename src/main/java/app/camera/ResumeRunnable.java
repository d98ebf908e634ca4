package app.camera;

import preview.Preview;

public class ResumeRunnable implements Runnable
{
    public final ActivityCallback wrapper;

    public ResumeRunnable(ActivityCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run()
    {
        Preview preview = wrapper.activity.preview;
        // The flag is set before stopping, so onResume skips reselecting the effect on a stopped
        // preview.
        preview.stopped = true;
        preview.stop();
    }
}
