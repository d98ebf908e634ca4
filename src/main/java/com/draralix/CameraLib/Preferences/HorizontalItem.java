package com.draralix.CameraLib.Preferences;

/**
 * One entry of the chooser: its key (the effect's name) and the object it stands for.
 */
public class HorizontalItem {
    public interface Listener {
        void onItemSelected(HorizontalItem item);

        void onSelectAndScroll(HorizontalItem item);

        /** True where the item gets a lock mark. */
        boolean isItemAllowed(HorizontalItem item, int position);
    }

    public final String key;
    public final Object data;
    public final int iconId;

    public HorizontalItem(String key, Object data, int iconId) {
        this.key = key;
        this.data = data;
        this.iconId = iconId;
    }
}
