package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.database.DataSetObservable;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The effect chooser: a row of icons, one per item, with a lock mark where the listener says so.
 */
public class Horizontal_items extends HorizontalScrollView {
    public class Adapter {
        public final DataSetObservable observable = new DataSetObservable();

        public void select(HorizontalItem item) {
        }
    }

    public final Adapter adapter = new Adapter();

    public Horizontal_items(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
