/*
 * Writes a seekbar's value into one pass's uniform map after scaling it.
 */
package effect.controls;

import com.draralix.CameraLib.EffectModel.EffectParameter;
import com.draralix.CameraLib.Preferences.Preference_Seekbar;

public final class SeekbarValueListener implements Preference_Seekbar.OnValueChangeListener {

    public final ShaderEffect effect;
    public final EffectParameter parameter;
    public final int passIndex;

    public SeekbarValueListener(ShaderEffect effect, EffectParameter parameter, int passIndex) {
        this.effect = effect;
        this.parameter = parameter;
        this.passIndex = passIndex;
    }

    @Override
    public void onValueChanged(float value) {
        // The value is divided by valDivider and offset by add; for example, slider 50 with
        // valDivider 100 and add 0 stores 0.5, which reaches GL on the next applyUniforms.
        effect.passes.get(passIndex).uniformValues.put(
                parameter.uniformName,
                parameter.add + (value / parameter.valDivider)
        );
    }
}
