package com.draralix.CameraLib.EffectModel;

import java.util.List;

/** An effect: name, icon drawable name, productId (none: free), passes. */
public class SingleEffect {
    public String name, icon, productId;
    public List<FBO_def> FBOs_list;
}
