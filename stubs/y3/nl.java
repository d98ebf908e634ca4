package y3;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** A callback run when an interstitial is done with (h). */
public abstract class nl {
    public nl(int kind) {
    }

    public abstract void h();
}
