package palettes;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored palettes.
 */
public class PaletteData {
    /** a is the palette's name, b its colours in order. */
    public static class Palette {
        public String a;
        public int[] b;

        public Palette(String name, int[] colors) {
            this.a = name;
            this.b = colors;
        }
    }

    public static List<Palette> getPalettes(Context context) {
        return new ArrayList<>();
    }

    public static Palette getPalette(Context context, String name) {
        return null;
    }

    public static void save(Context context, Palette palette) {
    }

    public static void delete(Context context, String name) {
    }
}
