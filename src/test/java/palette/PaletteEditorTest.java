/*
 * Robolectric tests cover the gradient palette editor, reached by pressing the palettes button on
 * MainMenu, which must start GradientEditActivity with request code 4. open builds the editor from
 * an intent, runs pending looper tasks and returns the fragment's stop adapter. click presses a
 * button in the fragment and idles again so that its effects land. The tests check that the stops,
 * row colours and preview gradient agree, and that adding, reordering, saving, resetting and
 * deleting act on the stored palettes read back through PaletteData.
 */
package palette;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.draralix.CameraApp.MainMenu;
import com.draralix.android.ShadowCamera.R;
import com.draralix.gradienteditor.GradientEditActivity;
import com.draralix.gradienteditor.GradientEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import adapters.GradientStopAdapter;
import palettes.PaletteData;

@RunWith(RobolectricTestRunner.class)
public class PaletteEditorTest {
    GradientEditActivity activity;
    GradientEditFragment fragment;

    GradientStopAdapter open(Intent intent) {
        activity = Robolectric.buildActivity(GradientEditActivity.class, intent).setup().get();
        // Runs pending main-looper tasks before the fragment and its adapter are read.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.fragment;
        return (GradientStopAdapter) fragment.getAdapter();
    }

    GradientStopAdapter openFromMenu() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.PalettesButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        return open(started.intent);
    }

    void click(int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsFirstPaletteWithRowsAndGradient() {
        GradientStopAdapter adapter = openFromMenu();
        assertEquals("Rainbow", fragment.paletteNameField.getText().toString());
        // The adapter's colours must equal the b array of the stored Rainbow palette.
        assertArrayEquals(PaletteData.getPalette(activity, "Rainbow").b, adapter.getColors());
        android.view.View row = fragment.dragListView.getRecyclerView().getChildAt(0);
        // The first row is tinted with its stop colour and labelled with that colour as #AARRGGBB
        // text.
        assertEquals(0xFFFF0000, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals("#FFFF0000", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertArrayEquals(adapter.getColors(), ((GradientDrawable) fragment.gradientView.getDrawable()).getColors());
    }

    @Test
    public void addsUpToTenStops() {
        GradientStopAdapter adapter = openFromMenu();
        // Five clicks reach the ten-stop cap and a click past it is refused with a toast; the
        // gradient follows the stop count.
        for (int i = 0; i < 5; i++) click(R.id.addStopButton);
        assertEquals(10, adapter.getItemCount());
        assertTrue(adapter.edited);
        assertEquals("Up to ten stops are allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(10, ((GradientDrawable) fragment.gradientView.getDrawable()).getColors().length);
    }

    @Test
    public void reorderSaveAndReopenByName() {
        GradientStopAdapter adapter = openFromMenu();
        // Moving the first stop to index 2 marks the adapter as edited and redraws the gradient in
        // the new order.
        adapter.changeItemPosition(0, 2);
        assertTrue(adapter.edited);
        int[] moved = adapter.getColors();
        assertEquals(0xFFFF0000, moved[2]);
        assertArrayEquals(moved, ((GradientDrawable) fragment.gradientView.getDrawable()).getColors());
        fragment.paletteNameField.setText("Mine");
        click(R.id.saveButton);
        // Saving under the new name adds a palette whose a is Mine at index 3, while Rainbow's
        // first colour in b stays unchanged.
        assertEquals("Mine", PaletteData.getPalettes(activity).get(3).a);
        assertEquals(0xFFFF0000, PaletteData.getPalette(activity, "Rainbow").b[0]);
        // Reopening with the palette extra set to the new name must load the reordered stops.
        adapter = open(new Intent(activity, GradientEditActivity.class).putExtra("palette", "Mine"));
        assertEquals("Mine", fragment.paletteNameField.getText().toString());
        assertArrayEquals(moved, adapter.getColors());
    }

    @Test
    public void resetRestoresStoredStops() {
        GradientStopAdapter adapter = openFromMenu();
        int[] stored = adapter.getColors();
        adapter.changeItemPosition(0, 3);
        // Reset drops the unsaved move; the adapter is read again from the fragment in case it was
        // replaced.
        click(R.id.resetButton);
        assertArrayEquals(stored, ((GradientStopAdapter) fragment.getAdapter()).getColors());
    }

    @Test
    public void deleteRemovesAndCloses() {
        openFromMenu();
        // Delete removes Rainbow from storage, makes Fire the first palette and closes the editor.
        click(R.id.deleteButton);
        assertNull(PaletteData.getPalette(activity, "Rainbow"));
        assertEquals("Fire", PaletteData.getPalettes(activity).get(0).a);
        assertTrue(activity.isFinishing());
        // Deleting two more palettes from the front leads back to Rainbow being shown when the
        // editor is opened from the menu.
        for (int i = 0; i < 2; i++) {
            openFromMenu();
            click(R.id.deleteButton);
        }
        openFromMenu();
        assertEquals("Rainbow", fragment.paletteNameField.getText().toString());
    }
}
