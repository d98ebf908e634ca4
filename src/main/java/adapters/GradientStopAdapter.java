package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * The palette editor's rows: one colour stop each.
 */
public class GradientStopAdapter extends DragItemAdapter<Pair<Long, Integer>, GradientStopAdapter.ViewHolder> {
    public final int layoutId;
    public final int grabHandleId;
    public final boolean dragOnLongPress;
    public final ImageView gradientView;
    // Marks an edit since the palette was bound.
    public boolean l;

    public GradientStopAdapter(ArrayList<Pair<Long, Integer>> stops, int layoutId, int grabHandleId, boolean dragOnLongPress, ImageView gradientView) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.gradientView = gradientView;
        setItemList(stops);
    }

    /** The stop colours in list order. */
    public int[] k() {
        int[] colors = new int[getItemList().size()];
        for (int i = 0; i < colors.length; i++) colors[i] = getItemList().get(i).second;
        return colors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public long getUniqueItemId(int position) {
        return getItemList().get(position).first;
    }

    public class ViewHolder extends DragItemAdapter.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView, grabHandleId, dragOnLongPress);
        }
    }
}
