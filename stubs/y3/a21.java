/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's settings manager: initialization state (d started, e done), its service c_4, and the
 * rewarded ads it makes (a).
 */
public class a21 {
    private static final a21 instance = new a21();
    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public x01 c_4;
    public Object h;

    public static a21 d() {
        return instance;
    }

    public void c(Context context) {
        if (c_4 == null) c_4 = new x01();
    }

    public String b() {
        return "21.0.0";
    }

    public h3.b_2 a(Activity activity) {
        return new pe(activity);
    }
}
