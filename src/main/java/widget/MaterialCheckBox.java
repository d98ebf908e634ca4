/*
 * Check box that can tint its button from the current theme instead of a fixed color. The
 * constructor wraps the context in a theme overlay, applies buttonTint if the attributes set one,
 * and reads useMaterialThemeColors. On attach, if that flag is on and no tint is set yet,
 * setUseMaterialThemeColors builds a four-state tint from theme colors, caches it in tintList and
 * applies it. Turning the flag off clears the button tint.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.draralix.android.ShadowCamera.R;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Rows are matched in order and the first match wins; a negative attribute means that state
     * must be absent. Each row pairs with the color at the same index in the array built below.
     */
    public static final int[][] CHECKED_STATES = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs, R.attr.checkboxStyle);
        Context ctx = this.getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(ctx, attrs, com.google.android.material.R.styleable.MaterialCheckBox, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // Attribute indices are material's R.styleable.MaterialCheckBox_* constants. An
        // explicit tint is set only when the attribute is present.
        if (attributes.hasValue(com.google.android.material.R.styleable.MaterialCheckBox_buttonTint)) {
            this.setButtonTintList(MaterialResources.getColorStateList(ctx, attributes, com.google.android.material.R.styleable.MaterialCheckBox_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and then reused, so theme colors are resolved only on the first call.
        if (this.tintList == null) {
            int[] colors = new int[CHECKED_STATES.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            // MaterialColors.layer blends the second color over colorSurface at the given alpha.
            // Enabled and checked shows the full activated color, enabled and unchecked shows
            // onSurface at 54%, and both disabled rows show it at 38%.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            this.tintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return this.tintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when a tint already exists, for example one set from buttonTint in the
        // constructor, so an explicit tint wins over theme colors.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        } else {
            this.setButtonTintList(null);
        }

    }
}
