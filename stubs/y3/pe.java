/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.content.Context;

/**
 * A rewarded ad: b sets its callback, a tells whether it is loaded, c shows it. Showing runs the
 * callback's started (B), completed (D), rewarded (s0) and closed (e0) events in that order.
 */
public class pe extends h3.b_2 {
    public final Object c_4 = new Object();
    public final be a;
    public final Context b;
    public h3.c_2 callback;
    public boolean loaded;

    public pe(Context context) {
        this.b = context;
        this.a = new be(this);
    }

    public void b(h3.c_2 callback) {
        this.callback = callback;
    }

    public boolean a() {
        return loaded;
    }

    public void c() {
        if (!loaded || callback == null) return;
        loaded = false;
        h3.c_2 listener = callback;
        listener.B();
        listener.D();
        listener.s0(new ie("reward", 1));
        listener.e0();
    }
}
