/*
 * Runnable posted with a delay to drive a MainMenu's first-run flow. Action 0 checks the default
 * shared preferences for "done_first_time": if present it calls saveVersionCode, otherwise it
 * shows the menu's cached dialog or builds a welcome dialog. That dialog's Agree button
 * (AgreeClickListener) stores the flag and schedules this class again with action 1, and its
 * Decline button finishes the menu. Any other action only calls saveVersionCode.
 */
package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import android.preference.PreferenceManager;

import com.draralix.CameraApp.MainMenu;
import com.draralix.android.ShadowCamera.R;

import logging.Logger;

public final class DelayedMenuTask implements Runnable {
    public final int action;
    public final MainMenu menu;

    public DelayedMenuTask(MainMenu menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // On first launch, show the welcome dialog before continuing
                SharedPreferences sp = menu.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(menu), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Only whether the key exists matters, not its value; AgreeClickListener writes it
                // as true.
                if (sp.contains("done_first_time")) {
                    menu.saveVersionCode();
                } else {
                    // A dialog cached on the menu by an earlier run is shown again instead of
                    // building a second one; a failure to show is logged, not thrown.
                    AlertDialog dialog = menu.alertDialog;
                    if (dialog != null) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    } else {
                        String welcome = menu.getString(R.string.welcome_text);
                        // With an empty welcome string no dialog is shown, and this branch does
                        // not call saveVersionCode either.
                        if (welcome.length() > 0) {
                            try {
                                WebView welcomeView = new WebView(menu);
                                welcomeView.loadData(welcome, "text/html", "utf-8");
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(menu, R.style.DialogStyle));
                                builder.setTitle(R.string.app_name);
                                builder.setView(welcomeView);
                                builder.setPositiveButton("Agree", new AgreeClickListener(menu, editor));
                                builder.setNegativeButton("Decline", new ExitClickListener(menu));
                                dialog = builder.create();
                                // Cached on the menu so a later action-0 run takes the reuse path
                                // above.
                                menu.alertDialog = dialog;
                                try {
                                    dialog.show();
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            } catch (Exception ignored) {
                                // ignored
                            }
                        }
                    }
                }
            }
            break;
            default: {
                menu.saveVersionCode();
            }
            break;
        }
    }
}
