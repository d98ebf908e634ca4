/*
 * Opens GradientEditFragment on one stored palette and answers its save, reset and delete actions
 * through PaletteData, keyed by the palette's name field a.
 */
package com.draralix.gradienteditor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import palettes.PaletteData;

/**
 * Hosts the palette editor on the palette named by the "palette" extra, else the first stored one.
 */
public class GradientEditActivity extends AppCompatActivity implements GradientEditFragment.EditActions {
    public GradientEditFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("palette");
        fragment = new GradientEditFragment();
        // The fragment's palette is set before it is attached, so the fragment sees it when it
        // starts.
        fragment.palette = name == null ? PaletteData.getPalettes(this).get(0) : PaletteData.getPalette(this, name);
        // commitNow attaches the fragment synchronously, before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onSave() {
        PaletteData.save(this, fragment.palette);
    }

    @Override
    public void onReset() {
        // Reloads the stored copy by name, which drops unsaved edits.
        fragment.refreshPalette(PaletteData.getPalette(this, fragment.palette.a));
    }

    @Override
    public void onDelete() {
        // Deletes by name, then closes, because the fragment's palette no longer exists in
        // storage.
        PaletteData.delete(this, fragment.palette.a);
        finish();
    }
}
