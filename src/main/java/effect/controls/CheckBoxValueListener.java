/*
 * Pushes a checkbox change into one shader pass's uniform map: the box's state becomes 1 or 0,
 * which is then scaled by the parameter's multiplier and offset by its add value.
 */
package effect.controls;

import com.draralix.CameraLib.EffectModel.EffectParameter;
import com.draralix.CameraLib.Preferences.CheckBoxPreference;

public class CheckBoxValueListener implements CheckBoxPreference.CheckboxCallback {

    public final ShaderEffect effect;
    public final EffectParameter parameter;
    public final int passIndex;
    public final CheckBoxPreference preference;

    public CheckBoxValueListener(
            ShaderEffect effect,
            CheckBoxPreference preference,
            EffectParameter parameter,
            int passIndex
    ) {
        this.effect = effect;
        this.preference = preference;
        this.parameter = parameter;
        this.passIndex = passIndex;
    }

    @Override
    public void onCheckedChanged(boolean checked) {

        // The state is read from the preference, not the argument. For example, add 0.2 with
        // multiplier 0.5 stores 0.7 when checked and 0.2 when unchecked.
        float value = preference.isChecked() ? 1.0f : 0.0f;

        effect.passes.get(passIndex).uniformValues.put(
                parameter.uniformName,
                parameter.add + (value * parameter.multiplier)
        );
    }
}
