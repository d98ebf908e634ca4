package app.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.CameraLib.store.RewardAdManager;

import common.AppState;

/**
 * Click actions of the camera screen: 1 opens the settings, 2 resets the photo filters, 3 offers
 * the vignette unlock.
 */
public class ClickAction implements View.OnClickListener {
    public final PhotoController controller;
    public final int action;

    public ClickAction(PhotoController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        final PhotoController c = controller;
        if (action == 1) {
            c.panel.show();
        } else if (action == 2) {
            for (Preference_Seekbar bar : new Preference_Seekbar[]{c.brightnessSeekbar, c.contrastSeekbar, c.redSeekbar,
                    c.greenSeekbar, c.blueSeekbar, c.saturationSeekbar}) reset(bar, true);
            reset(c.vignetteSeekbar, false);
        } else if (action == 3) {
            RewardAdManager.showUnlockDialog(c.activity, AppState.premiumProductId, new RewardAdManager.RewardListener() {
                @Override
                public void onRewardEarned() {
                    c.vignetteSeekbar.setLocked(false);
                }

                @Override
                public void onStoreRequested() {
                }
            });
        }
    }

    /** Sets the seekbar inside to 0: the middle of -100..100, or the start of the vignette's range. */
    private static void reset(View view, boolean middle) {
        if (view instanceof SeekBar) ((SeekBar) view).setProgress(middle ? ((SeekBar) view).getMax() / 2 : 0);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) reset(((ViewGroup) view).getChildAt(i), middle);
        }
    }
}
