/* Stand-in for Firebase (not served): events go to logcat. */
package s9;

import android.util.Log;

/** The crash reporter's session, started on creation. */
public class f_2 {
    public f_2(Object options) {
        Log.i("Firebase", "crash reporting session");
    }
}
