/*
 * Holds the camera screen's effect list, the chosen effect and the tab and seekbar views, and
 * turns seekbar values into photo filters. selectEffect swaps the effect's controls in UiHelper,
 * hands the effect to the renderer, updates the chooser, lock mark and mask tab, and stores the
 * effect name, which restoreInstanceState reads back. applyEffect draws the filters and watermark
 * onto a copy of a frame. Every seekbar change asks for a new render through seekbarListener.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.draralix.CameraLib.Preferences.EffectDelegate;
import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.android.ShadowCamera.R;

import java.util.ArrayList;
import java.util.List;

import common.AppConfig;
import common.UiHelper;
import effects.EffectItem;

/** The camera screen's presenter: effects, the selected one, tabs, photo filters. */
public class PhotoController {
    public final CameraActivity2 activity;
    public PanelController panel;
    public TabHost tabHost;
    public final List<EffectItem> effects = new ArrayList<>();
    public EffectItem currentEffect;
    public final List<TextView> tabs = new ArrayList<>();

    public Preference_Seekbar brightnessSeekbar, contrastSeekbar, redSeekbar, greenSeekbar, blueSeekbar,
            saturationSeekbar, vignetteSeekbar;

    public final Preference_Seekbar.OnValueChangeListener seekbarListener;

    public PhotoController(CameraActivity2 activity) {
        this.activity = activity;
        // A seekbar change only asks for a redraw; applyEffect reads the current values at render
        // time.
        seekbarListener = value -> activity.applicationInterface.requestRender();
    }

    public boolean isLocked(String buyid) {
        return false;
    }

    /**
     * Effect locks are decided by name through isLocked, which returns false in this class.
     */
    public boolean isEffectLocked(String name) {
        return isLocked(name);
    }

    public void addTab(CameraActivity2 activity, TabHost tabHost, int titleRes, int iconRes, int contentId) {
        TextView tab = new TextView(activity);
        tab.setText(titleRes);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        tabs.add(tab);
        // The tab's text also serves as its tab spec tag, so titles should differ between tabs.
        tabHost.addTab(tabHost.newTabSpec(tab.getText().toString()).setIndicator(tab).setContent(contentId));
    }

    // The old controls are saved, the new ones get their stored values.
    public void selectEffect(EffectItem effect) {
        UiHelper ui = activity.uiHelper;
        // Order matters: saveState must see the old items before they are cleared, and resume runs
        // only after initPasses on the new effect.
        ui.saveState();
        ui.items.clear();
        currentEffect = effect;
        effect.initPasses();
        ui.resume();
        activity.renderer.setEffect(effect);
        ((Horizontal_items) activity.findViewById(R.id.idEffectChoose)).adapter.select(new EffectDelegate(effect));
        activity.findViewById(R.id.take_photo_locked).setVisibility(isEffectLocked(effect.name) ? View.VISIBLE : View.GONE);
        // Tab 1 shows only for mask effects, so at least two tabs must exist before the first
        // selection.
        tabs.get(1).setVisibility(effect.usesMask ? View.VISIBLE : View.GONE);
        // The name stored here is what restoreInstanceState matches on the next start.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("effect", effect.name).apply();
    }

    public void restoreInstanceState(Bundle state) {
        String name = PreferenceManager.getDefaultSharedPreferences(activity).getString("effect", null);
        // If several effects share the name, the last one wins; with no match, currentEffect keeps
        // its previous value and that is selected again.
        for (EffectItem e : effects) if (e.name.equals(name)) currentEffect = e;
        selectEffect(currentEffect);
    }

    /** The watermark choice that CameraActivity2 wrote; shown while unset. */
    public boolean showWatermark() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.pref_show_watermark_key), true);
    }

    /** Mode 0: photo filters; canPostProcess: the watermark if shown. */
    public Bitmap applyEffect(Bitmap bitmap, boolean canPostProcess) {
        boolean mark = canPostProcess && showWatermark();
        // Outside mode 0 with no watermark there is nothing to draw, so the input bitmap comes
        // back uncopied.
        if (activity.mode != 0 && !mark) return bitmap;
        // A mutable ARGB_8888 copy is needed because a Canvas draws only into a mutable bitmap.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        int w = out.getWidth(), h = out.getHeight();
        Paint paint = new Paint();
        if (activity.mode == 0) {
            // Contrast scales around mid grey and brightness shifts the result: contrast 20 and
            // brightness 10 give s = 1.2 and t = 128 × (-0.2) + 25.5 = -0.1.
            float s = 1 + contrastSeekbar.getValue() / 100f, t = 128 * (1 - s) + brightnessSeekbar.getValue() * 2.55f;
            ColorMatrix m = new ColorMatrix();
            m.setSaturation(1 + saturationSeekbar.getValue() / 100f);
            // postConcat applies this matrix after the saturation one. Each channel's gain is s
            // scaled by its own seekbar, so red 50 with s 1.2 gives 1.8.
            m.postConcat(new ColorMatrix(new float[]{s + s * redSeekbar.getValue() / 100f, 0, 0, 0, t,
                    0, s + s * greenSeekbar.getValue() / 100f, 0, 0, t, 0, 0, s + s * blueSeekbar.getValue() / 100f, 0, t, 0, 0, 0, 1, 0}));
            paint.setColorFilter(new ColorMatrixColorFilter(m));
            // The source is drawn through the colour filter onto the copy.
            canvas.drawBitmap(bitmap, 0, 0, paint);
            paint = new Paint();
            // The vignette runs from transparent at the centre to black with alpha value × 255 /
            // 100 at 0.7 of the longer side, and CLAMP holds that colour beyond. The shift binds
            // after the arithmetic, so value 100 gives 0xFF000000 and value 50 gives 0x7F000000.
            paint.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(w, h) * 0.7f, 0,
                    vignetteSeekbar.getValue() * 255 / 100 << 24, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            // A fresh Paint, so the watermark text gets no shader or filter.
            paint = new Paint();
        }
        if (mark) {
            paint.setColor(0x80FFFFFF);
            // Text size and margins scale with image height: h 2000 gives 100 px text whose
            // baseline sits 50 px from the left and bottom edges.
            paint.setTextSize(h / 20f);
            canvas.drawText(AppConfig.appName, h / 40f, h - h / 40f, paint);
        }
        return out;
    }
}
