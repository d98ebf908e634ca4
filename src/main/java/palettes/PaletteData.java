/*
 * Keeps a list of named colour palettes as one JSON array string in the default shared preferences
 * under KEY. When nothing is stored, or the stored array is empty, DEFAULTS is used instead. Every
 * read parses the whole array again. save and delete each read the full list, change it in memory
 * and write all of it back through store. Palettes are matched on their a field with equals, and
 * the first match wins.
 */
package palettes;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored palettes, kept as JSON in the default preferences.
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

    static final String KEY = "palettes";
    static final String DEFAULTS = "[{a:'Rainbow',b:[-65536,-32768,-256,-16711936,-16776961,-7667457]},"
            + "{a:'Fire',b:[-16777216,-8388608,-65536,-32768,-256,-1]},"
            + "{a:'Ocean',b:[-16777088,-16776961,-16744193,-16711681,-1]}]";

    public static List<Palette> getPalettes(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, DEFAULTS);
        Palette[] stored = new Gson().fromJson(json, Palette[].class);
        // once every palette was deleted, the defaults come back
        if (stored.length == 0) stored = new Gson().fromJson(DEFAULTS, Palette[].class);
        // The array is copied into an ArrayList because Arrays.asList is fixed-size, and save and
        // delete add to and remove from this list.
        return new ArrayList<>(Arrays.asList(stored));
    }

    public static Palette getPalette(Context context, String name) {
        List<Palette> list = getPalettes(context);
        int i = indexOf(list, name);
        return i < 0 ? null : list.get(i);
    }

    public static void save(Context context, Palette palette) {
        List<Palette> list = getPalettes(context);
        int i = indexOf(list, palette.a);
        // A name already stored is replaced at its position; a new name is appended at the end.
        if (i < 0) list.add(palette); else list.set(i, palette);
        store(context, list);
    }

    public static void delete(Context context, String name) {
        List<Palette> list = getPalettes(context);
        int i = indexOf(list, name);
        // Deleting the last palette stores an empty array, and getPalettes then answers that with
        // the defaults.
        if (i >= 0) list.remove(i);
        store(context, list);
    }

    static int indexOf(List<Palette> list, String name) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).a.equals(name)) return i;
        return -1;
    }

    static void store(Context context, List<Palette> list) {
        // apply updates the in-memory preferences at once, so the next getPalettes sees the change
        // even before it reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }
}
