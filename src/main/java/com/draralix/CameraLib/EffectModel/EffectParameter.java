package com.draralix.CameraLib.EffectModel;

/** A pass parameter: seekbar value v gives add + v / valDivider, a check box add + 0|1 * multiplier. */
public class EffectParameter {
    public String title, uniformName, type, sellItemId;
    public float defValue, minValue, maxValue = 100, multiplier = 1, add, valDivider = 1;
    public boolean visible = true;

    // Gson needs it for the defaults above
    public EffectParameter() {
    }

    public EffectParameter(String title, String uniformName, float defValue, float maxValue, float valDivider) {
        this.title = title;
        this.uniformName = uniformName;
        this.defValue = defValue;
        this.maxValue = maxValue;
        this.valDivider = valDivider;
    }

    public float clampParam(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }
}
