/*
 * Backs a draggable list of colour stops, each a pair of a Long id and an ARGB colour, and mirrors
 * the list into a left-to-right gradient image. The data observer registered in the constructor
 * rebuilds the gradient on every full change, insertion or move, reading the colours in list order
 * through getColors. Each row shows its colour as background and as hex text. A drag reorder goes
 * through changeItemPosition, which also sets edited.
 */
package adapters;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.draralix.android.ShadowCamera.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * The palette editor's rows: one colour stop each.
 */
public class GradientStopAdapter extends DragItemAdapter<Pair<Long, Integer>, GradientStopAdapter.ViewHolder> {
    public final int layoutId;
    public final int grabHandleId;
    public final boolean dragOnLongPress;
    /**
     * Image whose drawable showGradient replaces after each observed list change.
     */
    public final ImageView gradientView;
    // Marks an edit since the palette was bound.
    public boolean edited;

    public GradientStopAdapter(ArrayList<Pair<Long, Integer>> stops, int layoutId, int grabHandleId, boolean dragOnLongPress, ImageView gradientView) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.gradientView = gradientView;
        // The gradient follows every change of the list, on screen or not.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { showGradient(); }
            @Override public void onItemRangeInserted(int start, int count) { showGradient(); }
            @Override public void onItemRangeMoved(int from, int to, int count) { showGradient(); }
        });
        // The list is set only after the observer is registered, so any change notification from
        // setItemList already updates the gradient.
        setItemList(stops);
    }

    /** The stop colours in list order. */
    public int[] getColors() {
        int[] colors = new int[getItemList().size()];
        // Array index i is stop i, so the gradient runs left to right in row order.
        for (int i = 0; i < colors.length; i++) colors[i] = getItemList().get(i).second;
        return colors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The library's own binding runs first, then the row is styled.
        super.onBindViewHolder(holder, position);
        // The ARGB colour becomes the row background and its label, padded to eight hex digits:
        // 0xFF336699 reads #FF336699.
        int color = getItemList().get(position).second;
        holder.itemView.setBackgroundColor(color);
        ((TextView) holder.itemView.findViewById(R.id.text)).setText(String.format("#%08X", color));
    }

    @Override
    public void changeItemPosition(int fromPos, int toPos) {
        // The library moves the item first; only then is the palette marked edited.
        super.changeItemPosition(fromPos, toPos);
        edited = true;
    }

    void showGradient() {
        gradientView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, getColors()));
    }

    @Override
    public long getUniqueItemId(int position) {
        // The pair's Long is the row's id for the drag library, so each stop needs its own.
        return getItemList().get(position).first;
    }

    /**
     * Inner rather than static, so its constructor can pass the adapter's grab handle id and
     * long-press flag.
     */
    public class ViewHolder extends DragItemAdapter.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView, grabHandleId, dragOnLongPress);
        }
    }
}
