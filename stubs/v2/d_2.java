/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package v2;

import y3.x11;

/** An ad request, made from its builder a_2. */
public class d_2 {
    public final x11 a = new x11();

    public d_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
