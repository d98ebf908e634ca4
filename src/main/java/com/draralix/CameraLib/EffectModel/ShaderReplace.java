package com.draralix.CameraLib.EffectModel;

/**
 * Replaces the text find with replace in a fragment source.
 */
public class ShaderReplace {
    public String find, replace;
}
