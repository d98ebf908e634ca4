package v2;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/**
 * Events of an interstitial: y loaded, d failed to load, A opened, a closed, k left the app,
 * B clicked, D impression.
 */
public abstract class b_2 {
    public void y() {
    }

    public void d(int code) {
    }

    public void A() {
    }

    public void a() {
    }

    public void k() {
    }

    public void B() {
    }

    public void D() {
    }
}
