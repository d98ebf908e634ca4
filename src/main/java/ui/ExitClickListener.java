/*
 * Dialog button listener that finishes the given MainMenu whichever button or dialog fired it;
 * DelayedMenuTask attaches it as the Decline button.
 */
package ui;

import android.content.DialogInterface;

import com.draralix.CameraApp.MainMenu;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final MainMenu menu;
    public ExitClickListener(MainMenu menu) {
        this.menu = menu;
    }
    @Override
    public final void onClick (DialogInterface dialog, int which) {
        menu.finish();
    }
}
