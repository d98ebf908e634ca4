package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Offers the stored palettes; the chosen one's colours are kept as RGBA floats for the shader.
 */
public class PalettePreference extends LinearLayout {
    public String selectedPalette;
    public String paletteKey = "palette";
    public int colorCount;
    public float[] colors = new float[40];

    public PalettePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
    }
}
