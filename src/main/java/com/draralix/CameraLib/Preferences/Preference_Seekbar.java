package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A titled seekbar over a range, whose value is kept under a preference key. A locked one shows
 * its lock button instead of taking changes.
 */
public class Preference_Seekbar extends LinearLayout {
    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }

    public String key;

    public Preference_Seekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(int min, int max) {
    }

    public void setNotifyApp(OnValueChangeListener listener) {
    }

    public void setLocked(boolean locked) {
    }

    public View getLockBtn() {
        return null;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
