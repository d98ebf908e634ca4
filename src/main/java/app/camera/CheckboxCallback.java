/*
 * Turns the max-brightness check box into a brightness override on the controller's activity
 * window.
 */
package app.camera;

import android.view.Window;
import android.view.WindowManager;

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
        Window window = controller.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 1f forces full brightness for this window; BRIGHTNESS_OVERRIDE_NONE hands brightness
        // back to the system setting.
        attributes.screenBrightness = checked ? 1f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        // Changing the fields alone does not update the window; setAttributes applies them.
        window.setAttributes(attributes);
    }
}
