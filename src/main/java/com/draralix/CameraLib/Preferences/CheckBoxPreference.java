/*
 * Wraps a MaterialCheckBox in a LinearLayout, takes its label from the layout's android text
 * attribute, and forwards each checked change to the single callback, if one is set.
 */
package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import widget.MaterialCheckBox;

/**
 * A labelled check box whose state is kept under a preference key.
 */
public class CheckBoxPreference extends LinearLayout {
    public interface CheckboxCallback {
        void onCheckedChanged(boolean checked);
    }

    public final MaterialCheckBox checkBox;
    public CheckboxCallback callback;
    public String key;

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new MaterialCheckBox(context, null);
        if (attrs != null) {
            // The label is read from the android namespace attribute, so text set in the layout
            // shows on the inner box.
            CharSequence text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (text != null) checkBox.setText(text);
        }
        addView(checkBox);
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            // With no callback set, the change is simply dropped.
            if (callback != null) callback.onCheckedChanged(checked);
        });
    }

    public void setCheckboxCallback(CheckboxCallback callback) {
        this.callback = callback;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setText(CharSequence text) {
        checkBox.setText(text);
    }

    /**
     * The key is only stored here; nothing in this class reads or writes preferences with it.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        checkBox.setOnClickListener(listener);
    }
}
