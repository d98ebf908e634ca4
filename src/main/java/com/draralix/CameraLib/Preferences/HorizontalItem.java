package com.draralix.CameraLib.Preferences;

/** A chooser entry: key (effect name), the object, its icon. */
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
