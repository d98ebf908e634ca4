/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.os.RemoteException;

/** The interstitial's service: j0 tells whether an ad is loaded. */
public class j01 {
    public boolean loaded;

    public boolean j0() throws RemoteException {
        return loaded;
    }
}
