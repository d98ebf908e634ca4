package app.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TabHost;

import com.draralix.CameraLib.Preferences.Preference_Seekbar;

import java.util.ArrayList;
import java.util.List;

import effects.EffectItem;

/**
 * The camera screen's presenter: the effects and the selected one, the tabs, and the photo
 * filters of image mode.
 */
public class PhotoController {
    public final CameraActivity2 activity;
    public PanelController panel;
    public TabHost tabHost;
    public final List<EffectItem> effects = new ArrayList<>();
    public EffectItem currentEffect;

    public Preference_Seekbar brightnessSeekbar;
    public Preference_Seekbar contrastSeekbar;
    public Preference_Seekbar redSeekbar;
    public Preference_Seekbar greenSeekbar;
    public Preference_Seekbar blueSeekbar;
    public Preference_Seekbar saturationSeekbar;
    public Preference_Seekbar vignetteSeekbar;

    public final Preference_Seekbar.OnValueChangeListener seekbarListener = new Preference_Seekbar.OnValueChangeListener() {
        @Override
        public void onValueChanged(float value) {
        }
    };

    public PhotoController(CameraActivity2 activity) {
        this.activity = activity;
    }

    public boolean isLocked(String buyid) {
        return false;
    }

    public boolean isEffectLocked(String name) {
        return isLocked(name);
    }

    public void addTab(CameraActivity2 activity, TabHost tabHost, int titleRes, int iconRes, int contentId) {
    }

    public void selectEffect(EffectItem effect) {
    }

    public void restoreInstanceState(Bundle state) {
    }

    public Bitmap applyEffect(Bitmap bitmap, boolean canPostProcess) {
        return bitmap;
    }
}
