/*
 * Robolectric tests of the effect chooser, effect controls and locking, on a camera activity built
 * fresh before each test. A GLES20 shadow captures float uniforms: it hands out each uniform
 * name's hashCode as its location and remembers the name. glUniform1f can then store the value
 * under that name, so tests can read what a frame pass sent to GL. Controls are found by position,
 * with cell giving a chooser entry and param an effect control. StoreManager's singleton is
 * dropped after each test so unlocks don't carry over.
 */
package effects;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.draralix.CameraLib.EffectModel.ScreenTouchEvent;
import com.draralix.CameraLib.Preferences.*;
import com.draralix.CameraLib.widget.TimeLayout;
import com.draralix.android.ShadowCamera.R;
import com.draralix.flavors.CameraActivity;
import com.draralix.flavors.ImageActivity;
import common.AppState;
import effect.controls.ShaderEffect;
import items.StoreItem;
import items.StoreManager;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EffectsTest.GL.class)
public class EffectsTest {
    /** Records the float uniforms by name. */
    @Implements(GLES20.class)
    public static class GL {
        /**
         * Both maps are static and aren't cleared here, so values from an earlier draw remain
         * until overwritten.
         */
        static final Map<String, Float> uniforms = new HashMap<>();
        static final Map<Integer, String> names = new HashMap<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            // Names with equal hash codes share one location, and the later name wins in names.
            names.put(name.hashCode(), name);
            return name.hashCode();
        }

        @Implementation
        protected static void glUniform1f(int location, float x) {
            uniforms.put(names.get(location), x);
        }
    }

    ActivityController<CameraActivity> ac;
    CameraActivity a;

    @Before
    public void start() {
        // A default CameraInfo has facing 0, which is CAMERA_FACING_BACK.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ac = Robolectric.buildActivity(CameraActivity.class).setup();
        a = ac.get();
    }

    @After
    public void reset() {
        StoreManager.instance = null;
    }

    /** Premium unlocked, the first effect selected again: its sold Strength control opens. */
    void unlockPremium() {
        StoreItem premium = StoreManager.getInstance().getItem(AppState.premiumProductId);
        premium.unlocked = true;
        // An expiry one minute ahead keeps the unlock valid for the rest of the test.
        premium.expiryTime = System.currentTimeMillis() + 60000;
        cell(0).performClick();
    }

    ViewGroup cell(int i) {
        // In each cell, child 1 is the lock mark that the tests check.
        return (ViewGroup) ((Horizontal_items) a.findViewById(R.id.idEffectChoose)).row.getChildAt(i);
    }

    View param(int i) {
        return ((LinearLayout) a.findViewById(R.id.effect_parameters)).getChildAt(i);
    }

    ShaderEffect effect() {
        return (ShaderEffect) a.presenter.currentEffect;
    }

    @Test
    public void chooserListsEffectsWithLockMarks() {
        assertEquals("Shadow", a.presenter.effects.get(0).name);
        assertEquals("Thermal", a.presenter.effects.get(1).name);
        // The chooser row holds exactly two cells, one per listed effect.
        assertEquals(2, ((ViewGroup) cell(0).getParent()).getChildCount());
        assertTrue(cell(0).isSelected());
        assertEquals(View.GONE, cell(0).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, cell(1).getChildAt(1).getVisibility());
    }

    @Test
    public void controlsReachUniformsInFramePass() {
        unlockPremium();
        // With premium unlocked, the third control is a TimeLayout.
        assertTrue(param(2) instanceof TimeLayout);
        ((Preference_Seekbar) param(0)).bar.setProgress(80);
        ((CheckBoxPreference) param(1)).checkBox.performClick();
        // Slider progress 80 becomes 0.8 in the pass's uniform values before anything is drawn.
        assertEquals(0.8f, effect().passes.get(0).uniformValues.get("strength"), 1e-6);
        // Drawing a frame sends those values to GL, where the shadow records them: strength 0.8,
        // and invert 1 after the checkbox click.
        a.renderer.drawFrame(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(0.8f, GL.uniforms.get("strength"), 1e-6);
        assertEquals(1f, GL.uniforms.get("invert"), 0);
        assertEquals(View.VISIBLE, a.presenter.tabs.get(1).getVisibility());

        // Choosing Thermal rebuilds the controls: a palette control comes first, color_mix is 1,
        // the second tab is hidden, and the locked shutter shows because Thermal is sold.
        cell(1).performClick();
        assertTrue(param(0) instanceof PalettePreference);
        assertEquals(1f, effect().passes.get(0).uniformValues.get("color_mix"), 0);
        assertEquals(View.GONE, a.presenter.tabs.get(1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.take_photo_locked).getVisibility());
    }

    @Test
    public void dragMovesMouseWithinRange() {
        effect().onTouchEvent(new ScreenTouchEvent(600, 0, 300, 0, 1200, 800));
        // iMousex is a fraction of the image width; 0.25 of the 1200 px width is 300 px.
        assertEquals(0.25f, effect().passes.get(0).uniformValues.get("iMousex"), 1e-6);
        effect().commitMouseDrag();
        effect().onTouchEvent(new ScreenTouchEvent(1200, 0, 0, 0, 1200, 800));
        assertEquals(1f, effect().passes.get(0).uniformValues.get("iMousex"), 0);
    }

    @Test
    public void onePassEffectBuildsOneProgram() {
        ShaderEffect one = effect();
        // Dropping the second FBO entry and rerunning initPasses leaves the effect with one pass.
        one.singleEffect.FBOs_list.remove(1);
        one.initPasses();
        // secondProgram is zeroed first so that a program left from setup can't pass the check;
        // createPrograms must then leave it at 0.
        one.secondProgram = 0;
        one.createPrograms();
        assertEquals(0, one.secondProgram);
    }

    @Test
    public void valuesAndEffectComeBackAfterRecreate() {
        unlockPremium();
        ((Preference_Seekbar) param(0)).bar.setProgress(80);
        cell(1).performClick();
        // recreate tears the activity down and builds a new one, so a has to be read again from
        // the controller.
        a = ac.recreate().get();
        assertEquals("Thermal", a.presenter.currentEffect.name);
        cell(0).performClick();
        // Shadow's strength of 80 comes back when Shadow is chosen again, both in the control and
        // in its uniform.
        assertEquals(80, ((Preference_Seekbar) param(0)).getValue());
        assertEquals(0.8f, effect().passes.get(0).uniformValues.get("strength"), 1e-6);
    }

    @Test
    public void soldEffectLockedUntilUnlock() {
        assertFalse(a.presenter.isEffectLocked("Shadow"));
        assertTrue(a.presenter.isEffectLocked("Thermal"));
        StoreItem item = StoreManager.getInstance().getItem("effects_pack");
        item.unlocked = true;
        item.expiryTime = System.currentTimeMillis() + 60000;
        assertFalse(a.presenter.isEffectLocked("Thermal"));
        // refresh hides Thermal's lock mark. The item is then locked again without another refresh
        // and the mark stays hidden, so marks follow refresh rather than the store.
        a.uiHelper.refresh();
        item.unlocked = false;
        assertEquals(View.GONE, cell(1).getChildAt(1).getVisibility());
    }

    @Test
    public void soldControlLockedWhilePremiumIs() {
        Preference_Seekbar strength = (Preference_Seekbar) param(0);
        assertEquals(View.VISIBLE, strength.getLockBtn().getVisibility());
        strength.bar.setProgress(80);
        // While premium is locked, moving the slider leaves strength at 0.5.
        assertEquals(0.5f, effect().passes.get(0).uniformValues.get("strength"), 1e-6);
        unlockPremium();
        // unlockPremium rebuilds the controls, so the slider has to be fetched again.
        strength = (Preference_Seekbar) param(0);
        assertEquals(View.GONE, strength.getLockBtn().getVisibility());
        strength.bar.setProgress(80);
        assertEquals(0.8f, effect().passes.get(0).uniformValues.get("strength"), 1e-6);
    }

    @Test
    public void photoFiltersInImageMode() {
        AppState.previewBitmap = AppState.sourceBitmap = AppState.workingBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ImageActivity im = Robolectric.buildActivity(ImageActivity.class).setup().get();
        // Before premium is unlocked, the vignette control shows its lock button in image mode
        // too.
        assertEquals(View.VISIBLE, im.presenter.vignetteSeekbar.getLockBtn().getVisibility());
        im.presenter.brightnessSeekbar.bar.setProgress(120);
        Bitmap grey = Bitmap.createBitmap(new int[]{0xFF808080}, 1, 1, Bitmap.Config.ARGB_8888);
        // Brightness progress 120 turns a 128 grey into 179 (0x80 to 0xB3) in each colour channel,
        // with false as the second applyEffect argument.
        assertEquals(0xFFB3B3B3, im.applyEffect(grey, false).getPixel(0, 0));
    }
}
