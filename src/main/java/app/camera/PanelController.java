/*
 * Shows and hides the activity's tabs container and tracks whether it is open.
 */
package app.camera;

import android.view.View;

import com.draralix.android.ShadowCamera.R;

/**
 * The settings panel (the tabs): the settings button opens it, back closes it.
 */
public class PanelController {
    /**
     * Static, so the count is shared by every instance; show adds one only when the panel was
     * closed.
     */
    public static int openCount;
    public final CameraActivity2 activity;
    public boolean open;

    public PanelController(CameraActivity2 activity) {
        this.activity = activity;
    }

    public void show() {
        if (open) return;
        activity.findViewById(R.id.tabs_container).setVisibility(View.VISIBLE);
        open = true;
        openCount++;
    }

    public void close() {
        activity.findViewById(R.id.tabs_container).setVisibility(View.GONE);
        open = false;
        openCount--;
    }
}
