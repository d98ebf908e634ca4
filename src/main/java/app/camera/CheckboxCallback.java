package app.camera;

import com.draralix.CameraLib.Preferences.CheckBoxPreference;

/**
 * The max brightness check box: sets the window's brightness.
 */
public class CheckboxCallback implements CheckBoxPreference.CheckboxCallback {
    public final PhotoController controller;

    public CheckboxCallback(PhotoController controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
    }
}
