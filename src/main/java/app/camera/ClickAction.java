package app.camera;

import android.view.View;

/**
 * Click actions of the camera screen: 1 opens the settings, 2 resets the photo filters, 3 offers
 * the vignette unlock.
 */
public class ClickAction implements View.OnClickListener {
    public final PhotoController controller;
    public final int action;

    public ClickAction(PhotoController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
    }
}
