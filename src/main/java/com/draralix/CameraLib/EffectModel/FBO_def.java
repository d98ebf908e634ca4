package com.draralix.CameraLib.EffectModel;

import java.util.List;

/** A render pass: shader assets, source replacements, parameters. */
public class FBO_def {
    public String vertexAsset, fragmentAsset;
    public List<ShaderReplace> shaderReplaceList;
    public List<EffectParameter> parameters;
}
