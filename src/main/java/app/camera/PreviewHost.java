package app.camera;

/**
 * The camera screen's UI: lays it out by preference_ui_placement and closes its popup.
 */
public class PreviewHost {
    public final CameraActivity2 activity;

    public PreviewHost(CameraActivity2 activity) {
        this.activity = activity;
    }

    public void layoutUI() {
    }

    public void closePopup() {
    }
}
