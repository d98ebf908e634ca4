/* Stand-in for Firebase (not served): events go to logcat. */
package s5;

import android.content.Context;
import android.util.Log;

/** The Firebase app: e starts it for a context. */
public class c_2 {
    public static void e(Context context) {
        Log.i("Firebase", "started for " + context.getPackageName());
    }
}
