/*
 * A row with a title, a weighted seekbar and a lock icon that reports an integer value offset by a
 * minimum. Moving the bar, or calling setValue, passes getValue() to the listener set by
 * setNotifyApp. While the row is locked, the bar is disabled and bar moves are not reported, but
 * setValue still reports.
 */
package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** A seekbar titled by android:text; a locked one shows its lock button and ignores the user's changes. */
public class Preference_Seekbar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }

    public String key;
    public final SeekBar bar;
    final TextView title;
    final ImageView lock;
    int min;
    boolean locked;
    OnValueChangeListener listener;

    public Preference_Seekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(title = new TextView(context));
        // Reads the plain android:text attribute from the layout XML by namespace.
        if (attrs != null) title.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        // The bar has zero width and weight 1, so it fills the space the title and lock leave.
        addView(bar = new SeekBar(context), new LayoutParams(0, -2, 1));
        addView(lock = new ImageView(context));
        lock.setImageResource(android.R.drawable.ic_lock_lock);
        lock.setVisibility(GONE);
        bar.setOnSeekBarChangeListener(this);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Reads the value before changing min, so the value survives the new range. For example,
     * progress 30 with min 0 gives value 30; after setRange(10, 110) the progress is 20 and the
     * value is still 30. A value outside the new range is clamped by the SeekBar.
     */
    public void setRange(int min, int max) {
        int value = getValue();
        this.min = min;
        bar.setMax(max - min);
        bar.setProgress(value - min);
    }

    public int getValue() {
        return bar.getProgress() + min;
    }

    // notifies even when unchanged or locked
    public void setValue(int value) {
        // If the progress changes, onProgressChanged may already have reported this value once,
        // before the report below.
        bar.setProgress(value - min);
        if (listener != null) listener.onValueChanged(getValue());
    }

    public void setNotifyApp(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        bar.setEnabled(!locked);
        lock.setVisibility(locked ? VISIBLE : GONE);
    }

    public View getLockBtn() {
        return lock;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for both user moves and setProgress calls; when locked, it reports neither.
        if (!locked && listener != null) listener.onValueChanged(getValue());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
