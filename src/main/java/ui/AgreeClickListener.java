/*
 * Handles the welcome dialog's Agree button: it stores "done_first_time" as true through the
 * shared editor, applies it asynchronously, then after 150 ms posts a DelayedMenuTask with action
 * 1, which runs that task's default branch and calls saveVersionCode.
 */
package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.draralix.CameraApp.MainMenu;

public final class AgreeClickListener implements DialogInterface.OnClickListener {
    public final MainMenu menu;
    public final SharedPreferences.Editor editor;

    public AgreeClickListener(MainMenu menu, SharedPreferences.Editor editor) {
        this.menu = menu;
        this.editor = editor;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("done_first_time", true);
        editor.apply();
        new Handler().postDelayed(new DelayedMenuTask(menu, 1), 150L);
    }
}
