/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package c;

import android.util.Log;

/** The SDK's log: F info, B and C errors. */
public class j_2 {
    public static void F(String message) {
        Log.i("Ads", message);
    }

    public static void B(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void C(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
