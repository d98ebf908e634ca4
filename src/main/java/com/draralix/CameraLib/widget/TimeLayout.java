package com.draralix.CameraLib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows and gives the seconds the effect's clock has been running.
 */
public class TimeLayout extends LinearLayout {
    public TimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double getTime() {
        return 0;
    }
}
