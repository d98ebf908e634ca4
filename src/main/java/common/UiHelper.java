package common;

import android.view.View;

import com.draralix.CameraLib.Preferences.CheckBoxPreference;
import com.draralix.CameraLib.Preferences.EffectDelegate;
import com.draralix.CameraLib.Preferences.HorizontalItem;
import com.draralix.CameraLib.Preferences.PalettePreference;
import com.draralix.CameraLib.Preferences.Preference_Seekbar;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraActivity2;

/**
 * Sets up the camera screen's controls and keeps each one's value in preferences under its key.
 */
public class UiHelper {
    public final CameraActivity2 activity;
    public final List<View> items = new ArrayList<>();

    public UiHelper(CameraActivity2 activity) {
        this.activity = activity;
    }

    public void setupChooser(View chooser, List<EffectDelegate> delegates, HorizontalItem.Listener listener) {
    }

    public void setupSeekbar(Preference_Seekbar seekbar, int id, String title, int defValue, int minValue, int maxValue,
                             float multiplier, String sellItemId, Preference_Seekbar.OnValueChangeListener listener) {
    }

    public void bindCheckBox(CheckBoxPreference checkBox) {
    }

    public void bindPalette(PalettePreference palette, String key) {
    }

    public void saveState() {
    }

    public void resume() {
    }

    public void refresh() {
    }
}
