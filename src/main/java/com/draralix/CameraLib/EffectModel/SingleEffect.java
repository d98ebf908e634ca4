package com.draralix.CameraLib.EffectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One effect: its name, icon drawable name, the product that sells it (none when free) and its
 * frame buffer passes.
 */
public class SingleEffect {
    public String name;
    public String icon;
    public String productId;
    public List<FBO_def> FBOs_list = new ArrayList<>();
}
