/*
 * Decides whether an effect is locked: a key matching an effect flagged free is never locked, and
 * any other key is locked exactly when the store reports the shared feature key locked.
 */
package effect.controls;

import app.camera.CameraActivity2;

import app.camera.PhotoController;

import common.AppState;

import effects.EffectItem;

import items.StoreManager;

public class EffectLockPolicy extends PhotoController{

    public EffectLockPolicy(CameraActivity2 activity) {
        super(activity);
    }

    @Override
    public boolean isLocked(String buyid) {
        // Free effects are never locked
        for (EffectItem i : effects) {
            if (i.name.equalsIgnoreCase(buyid) && i.free) {
                return false;
            }
        }

        if (StoreManager.getInstance().isLocked(AppState.featureKey)) return true;


        return false;
    }

}
