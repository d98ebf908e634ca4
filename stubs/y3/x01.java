/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.os.RemoteException;

/** The ad manager's service: E4 sets options, F0 starts, h2 initializes with a listener. */
public class x01 {
    public boolean started;

    public void E4(z8_2 options) throws RemoteException {
    }

    public void F0() throws RemoteException {
        started = true;
    }

    public void h2(Object unused, w3.b_2<e60> listener) throws RemoteException {
    }
}
