package com.draralix.flavors;

import android.os.Bundle;

import app.camera.CameraActivity2;

/**
 * The effect screen on the camera (mode 1).
 */
public class CameraActivity extends CameraActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.mode = 1;
        super.onCreate(savedInstanceState);
    }
}
