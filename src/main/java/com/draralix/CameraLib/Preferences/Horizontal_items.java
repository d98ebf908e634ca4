/*
 * Builds one cell per chooser item in a horizontal row and restyles all cells whenever its Adapter
 * notifies. select records the chosen item's key; the observer then marks the cell with that key
 * as selected with a half-white background, and shows each cell's lock icon where the listener's
 * isItemAllowed returns true. setItems creates the cells and notifies once, so row child i stands
 * for item i.
 */
package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/** The effect chooser: a row of cells (icon, lock mark where the listener says). */
public class Horizontal_items extends HorizontalScrollView {
    public class Adapter {
        public final DataSetObservable observable = new DataSetObservable();
        /**
         * Key of the selected item; cells are matched by key, so two items with the same key are
         * both selected.
         */
        String selected;

        public void select(HorizontalItem item) {
            selected = item.key;
            observable.notifyChanged();
        }
    }

    public final Adapter adapter = new Adapter();
    public final LinearLayout row;
    List<? extends HorizontalItem> items;
    HorizontalItem.Listener listener;

    public Horizontal_items(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(row = new LinearLayout(context));
        adapter.observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Needs setItems to have run first: it walks items and expects row child i to
                // belong to item i.
                for (int i = 0; i < items.size(); i++) {
                    ViewGroup cell = (ViewGroup) row.getChildAt(i);
                    cell.setSelected(items.get(i).key.equals(adapter.selected));
                    cell.setBackgroundColor(cell.isSelected() ? 0x80FFFFFF : 0);
                    // Child 1 is the lock icon, added second in setItems.
                    cell.getChildAt(1).setVisibility(listener.isItemAllowed(items.get(i), i) ? VISIBLE : GONE);
                }
            }
        });
    }

    public void setItems(List<? extends HorizontalItem> list, HorizontalItem.Listener listener) {
        items = list;
        this.listener = listener;
        // 56 dp in pixels: density 2 gives 112 px icons and 56 px lock icons.
        int size = (int) (getResources().getDisplayMetrics().density * 56);
        for (HorizontalItem item : list) {
            FrameLayout cell = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconId);
            cell.addView(icon, size, size);
            ImageView lock = new ImageView(getContext());
            lock.setImageResource(android.R.drawable.ic_lock_lock);
            cell.addView(lock, size / 2, size / 2);
            // A click reports the item through both listener methods, selection first.
            cell.setOnClickListener(v -> {
                listener.onItemSelected(item);
                listener.onSelectAndScroll(item);
            });
            row.addView(cell);
        }
        // One notification gives the new cells their selection and lock state.
        adapter.observable.notifyChanged();
    }
}
