package app.camera;

/**
 * The settings panel: the settings button opens it, back closes it.
 */
public class PanelController {
    public static int openCount;
    public final CameraActivity2 activity;
    public boolean open;

    public PanelController(CameraActivity2 activity) {
        this.activity = activity;
    }

    public void show() {
    }

    public void close() {
    }
}
