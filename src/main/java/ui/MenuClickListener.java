/*
 * One listener class serves several menu buttons, picked by the action code given at construction.
 * Each click logs its button under "LastClick", then calls menu.launchOption, opens a store
 * listing, or starts StoreActivity. Action 2 launches option 1 only when the write-storage
 * permission is already granted to this process.
 */
package ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.draralix.CameraApp.MainMenu;
import com.draralix.CameraLib.store.StoreActivity;

import logging.Logger;

import common.PermissionUtils;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MainMenu menu;
    public MenuClickListener(MainMenu menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    // action: 0 = camera, 1 = more apps, 2 = photo, anything else = store
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Logger.log("LastClick", "OpenCameraButton");
                menu.launchOption(0);
            }
            break;
            case 1: {
                Logger.log("LastClick", "MoreAppsButton");
                try {
                    // The market: URI needs an installed store app; if no activity handles it,
                    // ActivityNotFoundException sends control to the web-page fallback below.
                    menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:sample+studio")));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sample+studio")));
                    } catch (Exception e) {
                        Toast.makeText(menu, "Can not open Google play", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            case 2: {
                Logger.log("LastClick", "OpenPhotoButton");
                // A result other than PERMISSION_GRANTED only asks for the permission; the photo
                // option is not launched, so the user must tap again.
                if (menu.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissions(menu);
                } else {
                    menu.launchOption(1);
                }
            }
            break;
            default: {
                Logger.log("LastClick", "OpenStoreButton");
                Logger.log("Activity", "Store");
                Intent intent = new Intent(menu, StoreActivity.class);
                menu.startActivity(intent);
            }
            break;
        }
    }
}
