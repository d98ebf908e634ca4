package com.draralix.CameraLib.Preferences;

import effects.EffectItem;

/**
 * The chooser entry of one effect.
 */
public class EffectDelegate extends HorizontalItem {
    public EffectDelegate(EffectItem effect) {
        super(effect.name, effect, effect.iconId);
    }
}
