package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** The status reported when initialization is unavailable. */
public class jj0 {
    public final a21 manager;

    public jj0(a21 manager) {
        this.manager = manager;
    }
}
