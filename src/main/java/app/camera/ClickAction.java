/*
 * Routes a click to one of three camera-screen actions picked by the number given at construction;
 * any other number does nothing. All the work goes through the shared PhotoController: its panel,
 * its seven filter seekbars and the vignette seekbar's lock.
 */
package app.camera;

import android.view.View;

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
            // Zero is the neutral value for every filter: applyEffect then uses contrast scale 1,
            // offset 0, saturation 1, unit channel gains and a fully transparent vignette.
            for (Preference_Seekbar bar : new Preference_Seekbar[]{c.brightnessSeekbar, c.contrastSeekbar, c.redSeekbar,
                    c.greenSeekbar, c.blueSeekbar, c.saturationSeekbar, c.vignetteSeekbar}) bar.setValue(0);
        } else if (action == 3) {
            RewardAdManager.showUnlockDialog(c.activity, AppState.premiumProductId, new RewardAdManager.RewardListener() {
                @Override
                public void onRewardEarned() {
                    // Only an earned reward unlocks the vignette; a store request does nothing
                    // here.
                    c.vignetteSeekbar.setLocked(false);
                }

                @Override
                public void onStoreRequested() {
                }
            });
        }
    }
}
