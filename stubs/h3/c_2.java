/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package h3;

import y3.ie;

/**
 * Events of a rewarded ad: r0 loaded, a0 failed to load, B started, D completed, s0 rewarded,
 * e0 closed, g0 left the app, h0 opened.
 */
public abstract class c_2 {
    public void r0() {
    }

    public void a0(int code) {
    }

    public void B() {
    }

    public void D() {
    }

    public void s0(ie reward) {
    }

    public void e0() {
    }

    public void g0() {
    }

    public void h0() {
    }
}
