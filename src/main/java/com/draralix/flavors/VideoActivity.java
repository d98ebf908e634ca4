package com.draralix.flavors;

import android.os.Bundle;

import app.camera.CameraActivity2;

/**
 * The effect screen on the video named by the extra videoUri (mode 2).
 */
public class VideoActivity extends CameraActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.mode = 2;
        super.onCreate(savedInstanceState);
    }
}
