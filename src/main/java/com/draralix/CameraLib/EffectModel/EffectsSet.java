package com.draralix.CameraLib.EffectModel;

import java.util.List;

/**
 * The effects of effects.json, in file order.
 */
public class EffectsSet {
    public List<SingleEffect> singleEffects;
}
