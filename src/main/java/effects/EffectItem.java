package effects;

import android.content.Context;

import com.draralix.CameraLib.EffectModel.ScreenTouchEvent;

import render.Effect;

/**
 * An effect the chooser offers: its name, icon, whether it is free, and what it uses.
 */
public class EffectItem extends Effect {
    public final Context context;
    public String name;
    public int iconId;
    public boolean free = true;
    public boolean usesMask;
    public boolean usesTouch;

    public EffectItem(Context context, String name, int iconId) {
        this.context = context;
        this.name = name;
        this.iconId = iconId;
    }

    /** Builds the effect's passes and its controls. */
    public void initPasses() {
    }

    public boolean onTouchEvent(ScreenTouchEvent ev) {
        return false;
    }

    public void commitMouseDrag() {
    }
}
