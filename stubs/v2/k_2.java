/* Stand-in for the mobile ads SDK (not served): a plain ad service, nothing in it pays or buys. */
package v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import common.PermissionUtils;
import y3.b21;

/**
 * An interstitial ad: a(request) loads it (it loads when the device is online), e() shows a loaded
 * one, which runs the listener's opened (A) then closed (a) events.
 */
public class k_2 {
    public final b21 a = new b21();
    public final Context context;
    public b_2 listener;
    public String adUnitId;

    public k_2(Context context) {
        this.context = context;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 request) {
        final boolean online = PermissionUtils.isOnline(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a.e.loaded = online;
                if (listener == null) return;
                if (online) listener.y();
                else listener.d(2);
            }
        });
    }

    public void e() {
        if (!a.e.loaded) return;
        a.e.loaded = false;
        if (listener != null) {
            listener.A();
            listener.a();
        }
    }
}
