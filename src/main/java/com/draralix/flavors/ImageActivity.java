package com.draralix.flavors;

import android.os.Bundle;

import app.camera.CameraActivity2;

/**
 * The effect screen on the image from AppState's bitmaps (mode 0).
 */
public class ImageActivity extends CameraActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.mode = 0;
        super.onCreate(savedInstanceState);
    }
}
