package com.draralix.gradienteditor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.n_2;
import androidx.fragment.app.z_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.woxthebox.draglistview.DragListView;
import com.draralix.android.ShadowCamera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapters.GradientStopAdapter;
import palettes.PaletteData.Palette;

/**
 * Fragment that edits one palette's name and colour stops. The host activity must implement
 * EditActions, because the save, reset and delete buttons cast it to that type.
 */
public class GradientEditFragment extends n_2  {

    public DragListView dragListView;
    public MySwipeRefreshLayout swipeRefreshLayout;

    public EditText paletteNameField;
    public ImageView gradientView;
    public Palette palette;
    public ArrayList<j0.b_2<Long, Integer>> stops;

    @Override
    public void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);

        g.h_2 activity = (g.h_2) g();
        activity.z().p("Palette editor");
    }

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        // turn on the options menu and let a visible host rebuild it
        if (!K) {
            K = true;
            z_2 host = B;
            if (host != null && t && !H) host.j();
        }
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listLayout = inflater.inflate(R.layout.gradient_edit, container, false);
        gradientView = listLayout.findViewById(R.id.idGradientView);

        swipeRefreshLayout = listLayout.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setEnabled(false);

        dragListView = (DragListView) listLayout.findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new DragListView.c_2() {});
        paletteNameField = (EditText) listLayout.findViewById(R.id.paletteName);
        // This must run after paletteNameField is found, because bindPalette writes the palette's
        // name into it. It must also run before the adapter is built, which takes the stops list.
        bindPalette(palette);

        swipeRefreshLayout.setScrollingView(dragListView.getRecyclerView());
        swipeRefreshLayout.setColorSchemeColors(b0.a_2.b(j(), R.color.app_color));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        dragListView.setSwipeListener(new com.woxthebox.draglistview.swipe.a_2.d_2() {});

        // vertical, not reversed
        dragListView.setLayoutManager(new LinearLayoutManager(1, false));
        com.woxthebox.draglistview.b_2 listAdapter =
                new GradientStopAdapter(stops, R.layout.gradient_item, R.id.image, false, gradientView);
        dragListView.a.setHasFixedSize(true);
        dragListView.a.setAdapter(listAdapter);
        listAdapter.d = new com.woxthebox.draglistview.e_2(dragListView);
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new GradientDragItem(j(), R.layout.gradient_item));

        listLayout.findViewById(R.id.addStopButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new stop goes at the end, and its id is the current count. With 3 stops it
                // becomes id and position 3.
                int position = getAdapter().a();
                if (position >= 10) {
                    Toast.makeText(j(), "Up to ten stops are allowed", Toast.LENGTH_SHORT).show();
                } else {
                    com.woxthebox.draglistview.b_2 adapter = getAdapter();
                    j0.b_2<Long, Integer> stop = new j0.b_2<>((long) position, 0xFFFFFF00);
                    List items = adapter.g;
                    // Inserting at index size() is allowed and appends. Only a larger position is
                    // skipped.
                    if (items != null && items.size() >= position) {
                        adapter.g.add(position, stop);
                        adapter.a.e(position, 1);
                    }
                    ((GradientStopAdapter) getAdapter()).l = true;
                }
            }
        });
        listLayout.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name and stops are copied into the palette before onSave, so the host reads
                // the edited values.
                palette.a = paletteNameField.getText().toString();
                palette.b = ((GradientStopAdapter)getAdapter()).k();
                ((EditActions)g()).onSave();
            }
        });
        listLayout.findViewById(R.id.resetButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditActions)g()).onReset();
            }
        });
        listLayout.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditActions)g()).onDelete();
            }
        });
        return listLayout;
    }

    public com.woxthebox.draglistview.b_2 getAdapter() {
        return dragListView.getAdapter();
    }

    private static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * The fragment is held weakly so this listener does not keep it alive.
         */
        private final WeakReference<GradientEditFragment> mActivity;

        public RefreshListener(GradientEditFragment listLayout) {
            mActivity = new WeakReference<>(listLayout);
        }

        @Override
        public void onRefresh() {
            GradientEditFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
        }
    }

    public static class GradientDragItem extends m8.a_2 {

        public GradientDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * This copies the pressed row's text and background colour onto the floating drag view.
         * The row background must be a ColorDrawable, since the cast comes before the try block.
         */
        @Override
        public void b(View view, View clickedView) {
            CharSequence text = ((TextView) view.findViewById(R.id.text)).getText();
            ((TextView) clickedView.findViewById(R.id.text)).setText(text);
            Drawable background = view.findViewById(R.id.item_layout).getBackground();
            ColorDrawable color = (ColorDrawable)background;
            int c = color.getColor();
            try{
                clickedView.findViewById(R.id.item_layout).setBackgroundColor(c);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }


    }

    /**
     * Null palettes, palettes with null stops and palettes with no stops are ignored, which leaves
     * the previous palette and stops in place. Each stop's id is its index, so stops 0..n-1 get
     * ids 0..n-1.
     */
    public void bindPalette(Palette p) {
        if (p == null) return;
        if (p.b == null) return;
        if (p.b.length == 0) return;
        palette = p;
        stops = new ArrayList<>();
        for (int k = 0; k < p.b.length; k++) {
            stops.add(new j0.b_2<>((long)k, p.b[k]));
        }
        String name = p.a;
        paletteNameField.setText(name);
    }

    public void refreshPalette(Palette newPalette) {
        // If newPalette is ignored, the adapter is handed the existing stops again.
        bindPalette(newPalette);
        getAdapter().g = stops;
        getAdapter().a.b();
        getAdapter().a.b();
    }

    public interface EditActions {
        void onSave();
        void onReset();
        void onDelete();
    }

}
