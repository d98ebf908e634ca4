/*
 * Starts a visible Chronometer as soon as it is built and reports the time since then in seconds,
 * read from the same base the clock displays.
 */
package com.draralix.CameraLib.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.LinearLayout;

/** Shows and gives the seconds since it started. */
public class TimeLayout extends LinearLayout {
    final Chronometer clock;

    public TimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(clock = new Chronometer(context));
        clock.start();
    }

    public double getTime() {
        // Milliseconds since the chronometer's base, as seconds. For example, 2500 ms gives 2.5.
        return (SystemClock.elapsedRealtime() - clock.getBase()) / 1000.0;
    }
}
