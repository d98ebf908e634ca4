package com.draralix.gradienteditor;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the palette editor on the palette to edit.
 */
public class GradientEditActivity extends AppCompatActivity implements GradientEditFragment.EditActions {
    @Override
    public void onSave() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDelete() {
    }
}
