package com.draralix.CameraLib.EffectModel;

/**
 * A drag on the preview: where it went down, where it is now, and the image size.
 */
public class ScreenTouchEvent {
    public float downX;
    public float downY;
    public float x;
    public float y;
    public float imageWidth;
    public float imageHeight;

    public ScreenTouchEvent(float downX, float downY, float x, float y, float imageWidth, float imageHeight) {
        this.downX = downX;
        this.downY = downY;
        this.x = x;
        this.y = y;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
