package y3;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
/** The rewarded ad's service: q4 loads; the load succeeds when the device is online. */
public class be {
    public final pe ad;

    public be(pe ad) {
        this.ad = ad;
    }

    public void q4(final ne load) throws RemoteException {
        ConnectivityManager cm = (ConnectivityManager) load.params.context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad.loaded = online;
                if (ad.callback == null) return;
                if (online) ad.callback.r0();
                else ad.callback.a0(2);
            }
        });
    }
}
