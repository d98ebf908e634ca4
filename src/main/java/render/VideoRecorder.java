package render;

/**
 * Records the effect's output with MediaRecorder, with pause and resume.
 */
public class VideoRecorder {
    public interface Callback {
    }

    public boolean showWatermark;
    public long pausedTime;
    public long pauseStart;
    public boolean resumed;

    public void pause() {
    }
}
