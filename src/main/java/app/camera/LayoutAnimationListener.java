/*
 * On the next layout pass, lays out the host's UI, unregisters itself and plays a short grow-in
 * scale animation on the container after the given delay.
 */
package app.camera;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.preference.PreferenceManager;

public class LayoutAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final PreviewHost host;
    public final ViewGroup container;
    public final long delay;
    public LayoutAnimationListener(PreviewHost host, long delay, ViewGroup container)
    {
        this.host = host;
        this.container = container;
        this.delay = delay;
    }

    @Override
    public void onGlobalLayout()
    {
        this.host.layoutUI();

        // Removing itself means the animation is set up once per registration rather than on every
        // layout pass.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.host.activity);
        String ui_placement = sharedPreferences.getString("preference_ui_placement", "ui_right");

        // ui_right, which is also the default, puts the vertical pivot at the top (0); any other
        // placement puts it at the bottom (1).
        float align = ui_placement.equals("ui_right") ? 0.0F : 1.0F;

        // The container grows from 0 to full size around its right edge, at the chosen vertical
        // pivot.
        ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, align);

        // The grow-in lasts 100 ms and begins delay milliseconds later.
        animation.setDuration(100L);
        animation.setStartOffset(delay);

        this.container.setAnimation(animation);
    }
}
