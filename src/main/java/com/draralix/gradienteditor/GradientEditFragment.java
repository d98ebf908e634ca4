/*
 * Shows a palette as an editable, reorderable list of gradient stops and writes the edits back to
 * the same Palette object. bindPalette turns the palette's color array into the stops list, and
 * onCreateView hands that list to a GradientStopAdapter inside a DragListView. Buttons add stops,
 * copy the name and colors back on save, or pass save, reset and delete to the host activity,
 * which must implement EditActions. The palette field must be set before the view is created, or
 * no stops are built.
 */
package com.draralix.gradienteditor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.draralix.android.ShadowCamera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapters.GradientStopAdapter;
import palettes.PaletteData.Palette;

public class GradientEditFragment extends Fragment  {

    public DragListView dragListView;
    public MySwipeRefreshLayout swipeRefreshLayout;

    public EditText paletteNameField;
    public ImageView gradientView;
    public Palette palette;
    /**
     * Each stop pairs a Long item id with an Integer color. Ids start as the stop's index in the
     * palette.
     */
    public ArrayList<Pair<Long, Integer>> stops;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Palette editor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // turn on the options menu and let a visible host rebuild it
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listLayout = inflater.inflate(R.layout.gradient_edit, container, false);
        gradientView = listLayout.findViewById(R.id.idGradientView);

        swipeRefreshLayout = listLayout.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setEnabled(false);

        dragListView = listLayout.findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {});
        paletteNameField = listLayout.findViewById(R.id.paletteName);
        // This has to follow the paletteNameField lookup, because bindPalette writes the name into
        // that field. It also has to come before the adapter is built, so the stops list is filled
        // first.
        bindPalette(palette);

        swipeRefreshLayout.setScrollingView(dragListView.getRecyclerView());
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.app_color));
        // The layout is disabled above, so this listener only takes effect if refreshing is turned
        // on later.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        dragListView.setSwipeListener(new ListSwipeHelper.OnSwipeListenerAdapter() {});

        // vertical, not reversed
        dragListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DragItemAdapter listAdapter =
                new GradientStopAdapter(stops, R.layout.gradient_item, R.id.image, false, gradientView);
        dragListView.setAdapter(listAdapter, true);
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new GradientDragItem(getContext(), R.layout.gradient_item));

        listLayout.findViewById(R.id.addStopButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new stop goes at the end, and its index becomes its id. With 3 stops,
                // position is 3, so the stop is inserted at index 3 with id 3. A list already
                // holding 10 stops is refused.
                int position = getAdapter().getItemCount();
                if (position >= 10) {
                    Toast.makeText(getContext(), "Up to ten stops are allowed", Toast.LENGTH_SHORT).show();
                } else {
                    DragItemAdapter adapter = getAdapter();
                    Pair<Long, Integer> stop = new Pair<>((long) position, 0xFFFFFF00);
                    List items = adapter.getItemList();
                    // This keeps the insert index within the list's bounds, so add(position, ...)
                    // cannot throw.
                    if (items != null && items.size() >= position) {
                        adapter.getItemList().add(position, stop);
                        adapter.notifyItemInserted(position);
                    }
                    ((GradientStopAdapter) getAdapter()).edited = true;
                }
            }
        });
        listLayout.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This overwrites the name and colors of the bound palette object itself, then
                // lets the host persist them.
                palette.a = paletteNameField.getText().toString();
                palette.b = ((GradientStopAdapter)getAdapter()).getColors();
                ((EditActions)getActivity()).onSave();
            }
        });
        listLayout.findViewById(R.id.resetButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditActions)getActivity()).onReset();
            }
        });
        listLayout.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditActions)getActivity()).onDelete();
            }
        });
        return listLayout;
    }

    public DragItemAdapter getAdapter() {
        return dragListView.getAdapter();
    }

    private static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Holding the fragment weakly keeps the listener from keeping a destroyed fragment alive.
         */
        private final WeakReference<GradientEditFragment> fragmentRef;

        public RefreshListener(GradientEditFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh() {
            GradientEditFragment fragment = fragmentRef.get();
            // The fragment may already have been collected. In that case there is nothing to act
            // on.
            if (fragment == null) {
                return;
            }
        }
    }

    /**
     * Builds the floating view shown while a stop is dragged. It copies the label and color of the
     * pressed row.
     */
    public static class GradientDragItem extends DragItem {

        public GradientDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View view, View clickedView) {
            CharSequence text = ((TextView) view.findViewById(R.id.text)).getText();
            ((TextView) clickedView.findViewById(R.id.text)).setText(text);
            // This assumes the row's background is a ColorDrawable, as set by a plain background
            // color.
            int color = ((ColorDrawable) view.findViewById(R.id.item_layout).getBackground()).getColor();
            try{
                clickedView.findViewById(R.id.item_layout).setBackgroundColor(color);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }


    }

    /**
     * A null palette, a null color array or an empty color array is ignored. In that case palette,
     * stops and the name field keep their old values.
     */
    public void bindPalette(Palette p) {
        if (p == null) return;
        if (p.b == null) return;
        if (p.b.length == 0) return;
        palette = p;
        stops = new ArrayList<>();
        for (int k = 0; k < p.b.length; k++) {
            // Ids follow array order, so colors {c0, c1} become (0, c0) and (1, c1).
            stops.add(new Pair<>((long)k, p.b[k]));
        }
        paletteNameField.setText(p.a);
    }

    public void refreshPalette(Palette newPalette) {
        bindPalette(newPalette);
        // If bindPalette rejected the new palette, this reloads the previous stops list unchanged.
        getAdapter().setItemList(stops);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The host activity must implement this, because the save, reset and delete buttons cast
     * getActivity() to it.
     */
    public interface EditActions {
        void onSave();
        void onReset();
        void onDelete();
    }

}
