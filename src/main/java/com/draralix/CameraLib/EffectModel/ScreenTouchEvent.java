package com.draralix.CameraLib.EffectModel;

/** A drag on the preview: down point, current point, image size. */
public class ScreenTouchEvent {
    public float downX, downY, x, y, imageWidth, imageHeight;

    public ScreenTouchEvent(float downX, float downY, float x, float y, float imageWidth, float imageHeight) {
        this.downX = downX;
        this.downY = downY;
        this.x = x;
        this.y = y;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
