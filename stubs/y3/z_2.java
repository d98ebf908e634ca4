/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.content.Context;

/** The SDK's flags. G2: whether initialization is offered. */
public class z_2 {
    public static final n_2<Boolean> G2 = new n_2<>(true);

    public static void a(Context context) {
    }
}
