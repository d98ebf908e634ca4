/*
 * Shows the current palette's name as "title: name"; each tap selects the next palette from
 * PaletteData, wrapping after the last one. Selecting a palette unpacks up to ten of its colours
 * into `colors` as RGBA floats, four per colour.
 */
package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import palettes.PaletteData;

/**
 * Offers PaletteData's palettes, a tap the next one; the chosen one's colours (up to 10) as RGBA
 * floats.
 */
public class PalettePreference extends TextView {
    public String selectedPalette;
    public String paletteKey = "palette";
    public int colorCount;
    /**
     * Ten colours times four channels. Only the first colorCount * 4 entries are valid; entries
     * past them keep older values.
     */
    public float[] colors = new float[40];
    final List<PaletteData.Palette> palettes;
    String title;
    /**
     * Position of the last matched palette. A tap selects index + 1, wrapping, so with 3 palettes
     * and index 2 the tap goes to palette 0.
     */
    int index;

    public PalettePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        palettes = PaletteData.getPalettes(context);
        setOnClickListener(v -> {
            if (!palettes.isEmpty()) select(palettes.get((index + 1) % palettes.size()).a);
        });
    }

    public void setTitle(String text) {
        title = text;
    }

    public void select(String name) {
        selectedPalette = name;
        setText(title + ": " + name);
        // An unknown name leaves colorCount at 0 and index unchanged.
        colorCount = 0;
        for (PaletteData.Palette p : palettes) {
            if (!p.a.equals(name)) continue;
            index = palettes.indexOf(p);
            colorCount = Math.min(10, p.b.length);
            // The shift table reads an ARGB int in R, G, B, A order. For example, 0xFF336699 gives
            // 0.2, 0.4, 0.6, 1.0.
            for (int i = 0; i < colorCount * 4; i++) colors[i] = (p.b[i / 4] >> new int[]{16, 8, 0, 24}[i % 4] & 255) / 255f;
        }
    }
}
