/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.content.Context;

/** Makes load parameters from a request. */
public class bz0 {
    public static az0 a(Context context, x11 request) {
        return new az0(context);
    }
}
