/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.content.Context;

/** Load parameters: the context that asks. */
public class az0 {
    public final Context context;

    public az0(Context context) {
        this.context = context;
    }
}
