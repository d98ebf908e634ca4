/*
 * Holds one render pass's shader sources, the float uniforms uploaded for it, and the optional
 * palette and timer controls that supply extra uniforms.
 */
package effect.controls;

import com.draralix.CameraLib.Preferences.PalettePreference;
import com.draralix.CameraLib.widget.TimeLayout;

import java.util.HashMap;
import java.util.Map;

public class ShaderPass{
    public String fragmentSource = "";
    public String vertexSource = "";
    public Map<String, Float> uniformValues = new HashMap<>();
    public PalettePreference paletteView = null;
    public TimeLayout timeView = null;

}
