package common;

import android.graphics.Bitmap;

/**
 * What the capture path needs from the screen: the effect's post-processing and the progress
 * indicator.
 */
public interface CaptureHost {
    Bitmap applyEffect(Bitmap renderBitmap, boolean canPostProcess);

    void setTakingPhotoProgressVisible(boolean visible);
}
