/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.content.Context;

/** The SDK's client singleton (c); B prepares it for a context. */
public class p7_2 {
    public static p7_2 c;

    public p7_2(int version) {
    }

    public void B(Context context, Object options) {
    }
}
