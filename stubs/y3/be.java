/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package y3;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import common.PermissionUtils;

/** The rewarded ad's service: q4 loads; the load succeeds when the device is online. */
public class be {
    public final pe ad;

    public be(pe ad) {
        this.ad = ad;
    }

    public void q4(final ne load) throws RemoteException {
        final boolean online = PermissionUtils.isOnline(load.params.context);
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
