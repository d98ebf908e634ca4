package com.draralix.CameraLib.EffectModel;

import java.util.List;

/**
 * One render pass: its shader assets, source replacements and parameters.
 */
public class FBO_def {
    public String vertexAsset;
    public String fragmentAsset;
    public List<ShaderReplace> shaderReplaceList;
    public List<EffectParameter> parameters;
}
