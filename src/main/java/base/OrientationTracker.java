/*
 * Rounds orientation sensor degrees to the nearest quarter turn.
 */
package base;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * The device's current rotation in degrees: 0, 90, 180 or 270.
 */
public class OrientationTracker extends OrientationEventListener {
    public int rotation;

    public OrientationTracker(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Adding 45 rounds to the nearest 90: 44 gives 0, 46 gives 90, and 316 gives 361 / 90 = 4,
        // % 4 = 0. Unknown readings keep the last rotation.
        if (degrees != ORIENTATION_UNKNOWN) rotation = (degrees + 45) / 90 % 4 * 90;
    }
}
