/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.app.Activity;

/** Listens for the end of initialization. */
public class e60 {
    public final a21 manager;
    public final Activity activity;

    public e60(a21 manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
}
