/*
 * Robolectric tests check several small library helpers: the two-way mapping between transport
 * priorities and ints, array membership and stream copying in StreamUtils, reading the current
 * process name, and whether MaterialCheckBox takes a theme tint. Each test stands alone, and the
 * process-name test clears ProcessName's static pid and processName before it reads.
 */
package lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.draralix.android.ShadowCamera.R;
import com.google.android.datatransport.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import priority.PriorityMapping;
import util.ProcessName;
import util.StreamUtils;
import widget.MaterialCheckBox;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void priorityMapsBothWays() {
        assertEquals(2, PriorityMapping.getValue(Priority.HIGHEST));
        assertEquals(Priority.VERY_LOW, PriorityMapping.getPriority(1));
        // 3 has no priority mapped to it, so getPriority must reject it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.getPriority(3));
    }

    @Test
    public void containsComparesByEquals() {
        // new String("b") is a separate object equal to the literal "b", so this passes only if
        // contains compares with equals and not by identity.
        assertTrue(StreamUtils.contains(new String[]{"a", new String("b")}, "b"));
        assertFalse(StreamUtils.contains(new String[]{"a"}, "b"));
    }

    @Test
    public void copyStreamClosesOnlyWhenAsked() throws IOException {
        // Runs once without the close flag and once with it; the overridden close methods record
        // their calls in closed[0] for the input and closed[1] for the output.
        for (boolean close : new boolean[]{false, true}) {
            boolean[] closed = new boolean[2];
            ByteArrayInputStream in = new ByteArrayInputStream(new byte[10]) {
                @Override public void close() { closed[0] = true; }
            };
            ByteArrayOutputStream out = new ByteArrayOutputStream() {
                @Override public void close() { closed[1] = true; }
            };
            assertEquals(10, StreamUtils.copyStream(in, out, close, 4));
            assertEquals(10, out.size());
            // Both streams must be closed exactly when close is true, and neither of them
            // otherwise.
            assertArrayEquals(new boolean[]{close, close}, closed);
        }
    }

    @Test
    public void processNameReadsCmdline() {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ProcessName.pid = 0;
        ProcessName.processName = null;
        // The command line separates arguments with NUL bytes, so the first piece is the program
        // path, which for the host JVM ends in java.
        assertTrue(ProcessName.getProcessName().split("\0")[0].endsWith("java"));
    }

    @Test
    public void checkBoxTakesThemeTintOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialCheckBox on = new MaterialCheckBox(activity, null);
        MaterialCheckBox off = new MaterialCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "false").build());
        LinearLayout root = new LinearLayout(activity);
        root.addView(on);
        root.addView(off);
        activity.setContentView(root);
        // Runs pending main-looper tasks before the tints are read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] checked = {android.R.attr.state_enabled, android.R.attr.state_checked};
        // With no attribute set, the box takes its tint from the theme, and the colour for the
        // enabled, checked state must be 0xFF03DAC6.
        assertEquals(0xFF03DAC6, on.getButtonTintList().getColorForState(checked, 0));
        // useMaterialThemeColors set to false leaves the button with no tint list at all.
        assertNull(off.getButtonTintList());
    }
}
