package app.camera;

import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.draralix.android.ShadowCamera.R;

/**
 * The camera screen's UI: lays it out by preference_ui_placement and closes its popup.
 */
public class PreviewHost {
    public final CameraActivity2 activity;

    public PreviewHost(CameraActivity2 activity) {
        this.activity = activity;
    }

    /** The controls sit on the right, at the top for ui_right, else at the bottom. */
    public void layoutUI() {
        String placement = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_ui_placement", "ui_right");
        ((LinearLayout) activity.findViewById(R.id.ui_container))
                .setGravity(Gravity.RIGHT | (placement.equals("ui_right") ? Gravity.TOP : Gravity.BOTTOM));
    }

    public void closePopup() {
        activity.findViewById(R.id.sliders_container).setVisibility(View.GONE);
    }
}
