package com.draralix.CameraLib.EffectModel;

/**
 * One parameter of a pass. A seekbar value v reaches its uniform as add + v / valDivider, a
 * checkbox as add + (0 or 1) * multiplier.
 */
public class EffectParameter {
    public String title;
    public String uniformName;
    public String type;
    public float defValue;
    public float minValue;
    public float maxValue = 100.0f;
    public float multiplier = 1.0f;
    public float add;
    public float valDivider = 1.0f;
    public boolean visible = true;
    public String sellItemId;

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
