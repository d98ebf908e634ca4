/*
 * Keeps the effect screen's seekbar, checkbox and palette controls in one list, in the order they
 * were set up. saveState writes each control's value to default preferences under its key. resume
 * reads the values back and pushes them through each control's listener or callback so the effect
 * matches. refresh redraws the chooser's lock marks.
 */
package common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.draralix.CameraLib.Preferences.CheckBoxPreference;
import com.draralix.CameraLib.Preferences.EffectDelegate;
import com.draralix.CameraLib.Preferences.HorizontalItem;
import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.CameraLib.Preferences.PalettePreference;
import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.android.ShadowCamera.R;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraActivity2;
import items.StoreManager;

/** Sets up the effect controls (items); keeps their values in preferences under their keys. */
public class UiHelper {
    public final CameraActivity2 activity;
    /**
     * Holds only seekbars, checkboxes and palette controls; saveState and resume treat anything
     * else as a palette.
     */
    public final List<View> items = new ArrayList<>();

    public UiHelper(CameraActivity2 activity) {
        this.activity = activity;
    }

    public void setupChooser(View chooser, List<EffectDelegate> delegates, HorizontalItem.Listener listener) {
        ((Horizontal_items) chooser).setItems(delegates, listener);
    }

    public void setupSeekbar(Preference_Seekbar seekbar, int id, String title, int defValue, int minValue, int maxValue,
                             float multiplier, String sellItemId, Preference_Seekbar.OnValueChangeListener listener) {
        seekbar.setTitle(title);
        // The range is set before the value so that defValue maps into it.
        seekbar.setRange(minValue, maxValue);
        // The listener is attached before setValue, so it hears the default value.
        seekbar.setNotifyApp(listener);
        // a control sold on its own stays locked while its item is
        seekbar.setLocked(sellItemId != null && StoreManager.getInstance().isLocked(sellItemId));
        // setValue reports even to a locked bar, so the effect still gets its default.
        seekbar.setValue(defValue);
        items.add(seekbar);
    }

    public void bindCheckBox(CheckBoxPreference checkBox) {
        items.add(checkBox);
    }

    public void bindPalette(PalettePreference palette, String key) {
        palette.paletteKey = key;
        items.add(palette);
    }

    public void saveState() {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        for (View v : items) {
            if (v instanceof Preference_Seekbar) e.putInt(((Preference_Seekbar) v).key, ((Preference_Seekbar) v).getValue());
            else if (v instanceof CheckBoxPreference) e.putBoolean(((CheckBoxPreference) v).key, ((CheckBoxPreference) v).isChecked());
            else e.putString(((PalettePreference) v).paletteKey, ((PalettePreference) v).selectedPalette);
        }
        e.apply();
    }

    /** Stored values back, listeners told. */
    public void resume() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        for (View v : items) {
            if (v instanceof Preference_Seekbar) {
                Preference_Seekbar s = (Preference_Seekbar) v;
                // The current value is the fallback when nothing is stored. setValue reports the
                // value either way.
                s.setValue(sp.getInt(s.key, s.getValue()));
            } else if (v instanceof CheckBoxPreference) {
                CheckBoxPreference c = (CheckBoxPreference) v;
                c.setChecked(sp.getBoolean(c.key, c.isChecked()));
                // The callback is called directly, so the effect is told the checked state even
                // when it has not changed.
                c.callback.onCheckedChanged(c.isChecked());
            } else {
                PalettePreference p = (PalettePreference) v;
                // select also rebuilds the colour floats and the shown text.
                p.select(sp.getString(p.paletteKey, p.selectedPalette));
            }
        }
    }

    /** Redraws the chooser's lock marks. */
    public void refresh() {
        ((Horizontal_items) activity.findViewById(R.id.idEffectChoose)).adapter.observable.notifyChanged();
    }
}
