/*
 * Turns a SingleEffect definition into GLSL programs plus the controls that tune them. initPasses
 * makes one ShaderPass per FBO definition, loads its shader assets and applies text replacements.
 * For each parameter it injects uniform declarations at the //__PARAMETERS__ marker and adds a
 * seekbar, checkbox, palette or timer to the parameter layout; those controls write into the
 * pass's uniformValues map. createPrograms reads passes 0 and 1, so it must run after initPasses.
 * Each frame, onFirstPass and onFinalPass upload the stored values, and touch drags feed the
 * iMousex and iMousey uniforms.
 */
package effect.controls;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;
import android.widget.LinearLayout;

import app.camera.CameraActivity2;

import com.draralix.CameraLib.EffectModel.EffectParameter;
import com.draralix.CameraLib.EffectModel.FBO_def;
import com.draralix.CameraLib.EffectModel.ScreenTouchEvent;
import com.draralix.CameraLib.EffectModel.ShaderReplace;
import com.draralix.CameraLib.EffectModel.SingleEffect;
import com.draralix.CameraLib.Preferences.CheckBoxPreference;
import com.draralix.CameraLib.Preferences.PalettePreference;
import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.CameraLib.widget.TimeLayout;
import com.draralix.android.ShadowCamera.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.PermissionUtils;
import common.UiHelper;

import effects.EffectItem;

import logging.Logger;

public class ShaderEffect extends EffectItem
{

    /**
     * Set when a parameter with uniform iMousex is found; while null, horizontal drags are
     * ignored.
     */
    public EffectParameter mouseXParam;
    public EffectParameter mouseYParam;

    /**
     * One entry per FBO definition, in definition order; index 0 feeds the first program and index
     * 1 the second.
     */
    public List<ShaderPass> passes = new ArrayList<>();

    public SingleEffect singleEffect;

    /**
     * Value reached at the end of the last committed drag, used as the base that each new drag
     * offsets.
     */
    public float dragStartX;
    public float dragStartY;

    @Override
    public boolean onTouchEvent(ScreenTouchEvent ev) {
        if (mouseXParam != null) {

            // Dragging left or up raises the value. For example, downX 500, x 300, imageWidth
            // 1000, valDivider 1 and dragStartX 0.1 give 0.2 + 0.1 = 0.3 before clamping.
            float value =
                    (ev.downX - ev.x) / ev.imageWidth
                            / mouseXParam.valDivider
                            + dragStartX;

            // setUniform updates every pass that already holds iMousex; the same clamped value is
            // kept in mouseX for the next commit.
            setUniform("iMousex", mouseXParam.clampParam(value));
            mouseX = mouseXParam.clampParam(value);
        }
        if (mouseYParam != null) {

            float value =
                    (ev.downY - ev.y) / ev.imageHeight
                            / mouseYParam.valDivider
                            + dragStartY;

            setUniform("iMousey", mouseYParam.clampParam(value));
            mouseY = mouseYParam.clampParam(value);
        }
        // Always returns false, whether or not a mouse parameter consumed the event.
        return false;
    }
    @Override
    public void commitMouseDrag() {
        if (mouseXParam != null) {
            dragStartX = mouseX;
        }
        if (mouseYParam != null) {
            dragStartY = mouseY;
        }
    }
    /**
     * Last clamped touch values; they stay at 0 until a touch event sets them.
     */
    public float mouseX;
    public float mouseY;


    public ShaderEffect(CameraActivity2 activity2, final SingleEffect se) {
        super(activity2, se.name, 0);
        singleEffect = se;
        // An effect with no product id, either null or empty, counts as free.
        free = se.productId == null || se.productId.isEmpty();
        // The icon is looked up by drawable name at runtime; getIdentifier yields 0 when no such
        // drawable exists.
        iconId = activity2.getResources().getIdentifier(singleEffect.icon, "drawable", activity2.getPackageName());

    }

    @Override
    public void initPasses() {

        LinearLayout layout =
                ((CameraActivity2) context)
                        .findViewById(R.id.effect_parameters);

        // Clearing the controls and the passes first lets initPasses run again without duplicating
        // views or passes.
        layout.removeAllViews();
        passes.clear();

        usesMask = false;

        int passIndex = 0;

        for (FBO_def fbo : singleEffect.FBOs_list) {

            // The pass is added before it is filled, so passIndex always matches this FBO's
            // position in passes.
            passes.add(new ShaderPass());

            StringBuilder extraUniforms = new StringBuilder();
            StringBuilder helperFunctions = new StringBuilder();
            StringBuilder postShader = new StringBuilder();

            // If a read throws, that assignment and any later one are skipped, so the pass keeps
            // ShaderPass's empty-string defaults.
            try {

                passes.get(passIndex).fragmentSource =
                        PermissionUtils.readAsset(context, fbo.fragmentAsset);

                passes.get(passIndex).vertexSource =
                        PermissionUtils.readAsset(context, fbo.vertexAsset);

            } catch (IOException e) {
                Logger.log(e);
            }

            if (fbo.shaderReplaceList != null) {

                // Replacements run in list order, each on the output of the previous one, and
                // String.replace swaps every occurrence.
                for (ShaderReplace r : fbo.shaderReplaceList) {

                    passes.get(passIndex).fragmentSource =
                            passes.get(passIndex).fragmentSource
                                    .replace(r.find, r.replace);
                }
            }

            // A pass with no parameter list skips the marker substitution below, so both markers
            // stay in its source as GLSL line comments.
            if (fbo.parameters == null) {
                passIndex++;
                continue;
            }

            for (EffectParameter p : fbo.parameters) {

                if (p == null) continue;


                // The checks run in this order: special titles first, then mouse uniform names,
                // then type. A parameter titled iTime therefore becomes a timer even if its type
                // is FLOAT.
                if (p.title.equals("PALETTES")) {

                    UiHelper uiHelper = ((CameraActivity2) context).uiHelper;
                    passes.get(passIndex).paletteView = new PalettePreference(context, null);
                    passes.get(passIndex).paletteView.setTitle("Palette");
                    passes.get(passIndex).paletteView.selectedPalette = "Rainbow";
                    uiHelper.bindPalette(passes.get(passIndex).paletteView, passes.get(passIndex).paletteView.paletteKey);
                    layout.addView(passes.get(passIndex).paletteView);
                    // The Color mix seekbar drives the color_mix uniform declared below, through
                    // addSeekbar's usual path.
                    addSeekbar(context, layout, new EffectParameter("Color mix", "color_mix", 100.0f, 100.0f, 100.0f), uiHelper, passIndex);
                    extraUniforms.append("uniform float maxPaletteColors;\n");
                    extraUniforms.append("uniform vec4 palette[10];\n");
                    extraUniforms.append("uniform float color_mix;\n");
                }
                else if (p.title.equals("iTime")) {

                    passes.get(passIndex).timeView =
                            new TimeLayout(context, null);

                    layout.addView(passes.get(passIndex).timeView);

                    // The visible flag only hides the timer view; iTime is still declared and
                    // uploaded.
                    passes.get(passIndex).timeView.setVisibility(
                            p.visible ? View.VISIBLE : View.GONE
                    );

                    extraUniforms.append("uniform float iTime;\n");

                }
                else if (p.title.equals("MASK")) {
                    // The mask uniforms are declared but not placed in uniformValues, so
                    // applyUniforms does not set them.
                    usesMask = true;
                    extraUniforms.append("uniform sampler2D maskTexture;\n");
                    extraUniforms.append("uniform vec4 selectedColors[2];\n");
                    extraUniforms.append("uniform float maskIntensity;\n");
                    extraUniforms.append("uniform float maskFading;\n");
                    extraUniforms.append("uniform float flatEffect;\n");
                    // The injected GLSL reads uv and the post line reads rgb, so the fragment
                    // source must define both where the markers sit. Because the smoothstep edges
                    // are reversed, maskAlpha is 1 when the color distance is at or below
                    // maskIntensity-maskFading-0.001 and 0 at or above maskIntensity; the 0.001
                    // keeps the edges apart when maskFading is 0. The result is then weighted by
                    // in2's alpha and the mask texture's alpha.
                    helperFunctions.append("vec4 colorMask(vec4 in1, vec4 in2, float maskIntensity)\n"+
                    "{\n"
                    +"    float colorDistance = distance(in1.rgb, selectedColors[0].rgb);\n"
                    +"    float maskAlpha = smoothstep(maskIntensity, maskIntensity-maskFading-0.001, colorDistance);\n"
                    +"    maskAlpha*=in2.a;\n"
                    +"    maskAlpha*= smoothstep(0., 0.5, texture2D(maskTexture, uv).a);\n"
                    +"    maskAlpha += smoothstep(0.5, 1., texture2D(maskTexture, uv).a)*in2.a;\n"
                    +"    return vec4(mix( in1.rgb, in2.rgb, maskAlpha), 1.);\n"
                    +"}\n"
                    );
                    postShader.append("gl_FragColor = colorMask(rgb, gl_FragColor, maskIntensity );");

                }
                else if (p.uniformName.equals("iMousex")) {

                    usesTouch = true;

                    // Storing the default gives the uniform a value before the first drag.
                    passes.get(passIndex)
                            .uniformValues.put("iMousex", p.defValue);

                    extraUniforms.append("uniform float iMousex;\n");

                    mouseXParam = p;
                }
                else if (p.uniformName.equals("iMousey")) {

                    usesTouch = true;

                    passes.get(passIndex)
                            .uniformValues.put("iMousey", p.defValue);

                    extraUniforms.append("uniform float iMousey;\n");

                    mouseYParam = p;
                }
                else if (p.type == null || p.type.equals("FLOAT")) {

                    addSeekbar(context, layout, p,
                            ((CameraActivity2) context).uiHelper, passIndex);

                    passes.get(passIndex)
                            .uniformValues.put(p.uniformName, p.defValue);

                    extraUniforms.append(
                            "uniform float " + p.uniformName + ";\n"
                    );
                }
                else if (p.type.equals("BOOL")) {

                    UiHelper uiHelper = ((CameraActivity2) context).uiHelper;

                    CheckBoxPreference cb =
                            new CheckBoxPreference(context, null);

                    // The box starts checked for any non-zero default. Its key pairs the effect
                    // name with the title, the same pattern seekbars use.
                    cb.setChecked(p.defValue != 0.0f);
                    cb.setText(p.title);
                    cb.setKey(name + "_" + p.title);

                    cb.setCheckboxCallback(
                            new CheckBoxValueListener(this, cb, p, passIndex)
                    );

                    uiHelper.bindCheckBox(cb);

                    layout.addView(cb);

                    passes.get(passIndex)
                            .uniformValues.put(p.uniformName, p.defValue);

                    extraUniforms.append(
                            "uniform float " + p.uniformName + ";\n"
                    );
                }
            }
            // Helpers are placed after the uniform declarations so they can refer to them;
            // together they replace the //__PARAMETERS__ marker.
            extraUniforms.append(helperFunctions);
            passes.get(passIndex).fragmentSource =
                    passes.get(passIndex).fragmentSource
                            .replace("//__PARAMETERS__", extraUniforms.toString());
            // When no mask is used, postShader is empty and the end marker is simply removed.
            passes.get(passIndex).fragmentSource =
                    passes.get(passIndex).fragmentSource
                            .replace("//__PROGRAM_END__", postShader.toString());

            passIndex++;
        }
    }

    @Override
    public void onFinalPass(int program)
    {
        // Uploads pass 1's values, so passes must hold at least two entries by then, or get(1)
        // throws.
        renderer.bindTexture("fbo", program);
        applyUniforms(program, 1);
    }

    @Override
    public void onFirstPass(int program)
    {
        applyUniforms(program, 0);
    }

    @Override
    public void createPrograms()
    {
        // At least one pass must exist. The second program is built only when a second pass exists
        // and both its sources are non-null.
        firstProgram = buildProgram(passes.get(0).fragmentSource, passes.get(0).vertexSource);
        if (passes.size() > 1 && passes.get(1).fragmentSource != null && passes.get(1).vertexSource != null) {
            secondProgram = buildProgram(passes.get(1).fragmentSource, passes.get(1).vertexSource);
        }
    }

    public final void addSeekbar(Context ctx,
                            LinearLayout layout,
                            EffectParameter p,
                            UiHelper uiHelper,
                            int passIndex) {
        // A uniform shared by several passes gets only one seekbar
        boolean exists = false;
        // A uniform already stored by any pass, including this one, gets no second seekbar, so a
        // value shared across passes appears once in the UI.
        for (ShaderPass sp : passes) {
            if (sp.uniformValues.containsKey(p.uniformName)) {
                exists = true;
                break;
            }
        }

        if (!exists) {

            Preference_Seekbar seekbar = new Preference_Seekbar(ctx, null);

            // Converts 4 dp to pixels, rounding half up; for example, density 2.75 gives 11.5,
            // which truncates to 11.
            int padding = (int) (ctx.getResources().getDisplayMetrics().density * 4.0f + 0.5f);
            seekbar.setPadding(padding, padding, padding, padding);
            seekbar.setAlpha(0.9f);
            // The default and the range are cast to int, so fractional values are truncated; for
            // example, 0.5 becomes 0.
            uiHelper.setupSeekbar(seekbar, -1, p.title, (int) p.defValue, (int) p.minValue, (int) p.maxValue, p.multiplier, p.sellItemId, new SeekbarValueListener(this, p, passIndex));
            seekbar.setKey(name + "_" + p.title);

            layout.addView(seekbar);
        }

        // The default is stored whether or not a seekbar was made, so every pass that uses the
        // uniform uploads it.
        passes.get(passIndex).uniformValues.put(p.uniformName, p.defValue);
    }

    /**
     * Only passes that already hold the name are updated; this never adds a key to a pass.
     */
    public final void setUniform(String name, float value) {

        for (ShaderPass sp : passes) {

            if (sp.uniformValues.containsKey(name)) {
                sp.uniformValues.put(name, value);
            }
        }
    }

    /**
     * glUniform calls apply to the program currently in use, so the given program must be the
     * bound one when this runs.
     */
    public final void applyUniforms(int program, int passIndex) {

        if (passes.get(passIndex).paletteView != null) {

            GLES20.glUniform1f(
                    GLES20.glGetUniformLocation(program, "maxPaletteColors"),
                    passes.get(passIndex).paletteView.colorCount
            );

            // colorCount vec4 values are taken from colors starting at offset 0.
            GLES20.glUniform4fv(
                    GLES20.glGetUniformLocation(program, "palette"),
                    passes.get(passIndex).paletteView.colorCount,
                    passes.get(passIndex).paletteView.colors,
                    0
            );
        }

        if (passes.get(passIndex).timeView != null) {

            GLES20.glUniform1f(
                    GLES20.glGetUniformLocation(program, "iTime"),
                    (float) passes.get(passIndex).timeView.getTime()
            );
        }

        for (Map.Entry<String, Float> entry :
                passes.get(passIndex).uniformValues.entrySet()) {

            String uniform = entry.getKey();

            // A uniform missing from the program, or removed by the compiler, gives location -1,
            // and GL ignores uploads to -1.
            int loc = GLES20.glGetUniformLocation(program, uniform);

            if (uniform.equals("phoneOrientation")) {

                // Orientation uniforms take the live tracker rotation, and their stored map value
                // is ignored.
                GLES20.glUniform1i(loc,
                        ((CameraActivity2) context).orientationTracker.rotation);

                continue;
            }

            if (uniform.equals("LANDSCAPE")) {

                int rotation = ((CameraActivity2) context).orientationTracker.rotation;

                // For example, rotation 90 or 270 uploads 1.0, while 0 or 180 uploads 0.0.
                GLES20.glUniform1f(
                        loc,
                        (rotation == 0 || rotation == 180) ? 0.0f : 1.0f
                );

                continue;
            }

            GLES20.glUniform1f(loc,
                    entry.getValue().floatValue());
        }
    }
}
