/*
 * Connects the horizontal effect chooser to the lock policy. A tap selects the item in the
 * chooser's adapter, while select-and-scroll applies the item's effect and then scrolls the tab
 * view to its bottom.
 */
package effect.controls;

import android.widget.ScrollView;

import com.draralix.CameraLib.Preferences.HorizontalItem;
import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.android.ShadowCamera.R;

import effects.EffectItem;

public class ChooserListener implements HorizontalItem.Listener {

    public final EffectLockPolicy owner;
    public ChooserListener(EffectLockPolicy owner) {
        this.owner = owner;
    }
    @Override
    public void onItemSelected(HorizontalItem item) {

        ((Horizontal_items) owner.activity
                .findViewById(R.id.idEffectChoose))
                .adapter.select(item);
    }

    @Override
    public void onSelectAndScroll(HorizontalItem item) {
        owner.selectEffect((EffectItem) item.data);

        final ScrollView scrollView =
                owner.activity.findViewById(R.id.tab_scrollview);

        // Posting queues the scroll to run later on the UI thread, after selectEffect has
        // returned, so getBottom is read at that later point.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        });
    }

    @Override
    public boolean isItemAllowed(HorizontalItem item, int position) {
        // Allowance is answered with the owner's lock result for the item's key, unchanged.
        return owner.isLocked(item.key);
    }
}
