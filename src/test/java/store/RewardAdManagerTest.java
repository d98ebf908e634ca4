/*
 * Robolectric tests cover RewardAdManager, whose static fields hold the current activity, the
 * loaded ads, the loading dialog, the reward switch and the last interstitial time. The tests set
 * those fields directly, and reset puts them back after each test along with the StoreManager
 * singleton. They cover when an interstitial may show, the unlock dialog's text and buttons, the
 * reward for watching an ad, the timeout while an ad loads, and the delayed reload after a failed
 * load. The nl callback counts calls to h, and dialog opens an unlock dialog whose listener
 * records a store request or a reward.
 */
package store;

import static org.junit.Assert.*;
import static com.draralix.CameraLib.store.RewardAdManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.draralix.CameraLib.store.StoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.AppState;
import items.StoreItem;
import items.StoreManager;
import shop.AdNetworkCallback;
import utils.Constants;
import y3.nl;
import y3.pe;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final StoreManager catalog = StoreManager.getInstance();
    int calls;
    boolean rewarded, store;
    final nl callback = new nl(0) {
        public void h() { calls++; }
    };

    @After
    public void reset() {
        currentActivity = null;
        interstitialAd = null;
        rewardedAd = null;
        loadingDialog = null;
        rewardsEnabled = false;
        lastInterstitialTime = 0;
        StoreManager.instance = null;
    }

    private void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /**
     * Sets currentActivity before showing, then returns the latest dialog that Robolectric
     * recorded.
     */
    private AlertDialog dialog(String id) {
        currentActivity = activity;
        showUnlockDialog(activity, id, new RewardListener() {
            public void onStoreRequested() { store = true; }
            public void onRewardEarned() { rewarded = true; }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String message(String id) {
        return shadowOf(dialog(id)).getMessage().toString();
    }

    private void click(String id, int button) {
        dialog(id).getButton(button).performClick();
        idle(0);
    }

    @Test
    public void interstitialRules() {
        currentActivity = activity;
        // With no ad loaded yet, the interstitial is refused.
        assertFalse(tryShowInterstitial("none", callback));
        // A network becoming available loads the ads and turns rewards on; idling lets that
        // finish.
        new AdNetworkCallback("unit").onAvailable(null);
        idle(0);
        assertTrue(rewardsEnabled && ((pe) rewardedAd).a());
        assertTrue(tryShowInterstitial("a", callback));
        idle(0);
        // A second interstitial right after one was shown is refused.
        assertFalse(tryShowInterstitial("b", callback));
        // These three attempts produce three callback calls in all.
        assertEquals(3, calls);
        pendingCallback = callback;
        // With a pending callback, firing the interstitial callback's k and a events adds exactly
        // one call.
        interstitialCallback.k();
        interstitialCallback.a();
        assertEquals(4, calls);
        // Moving the last show time back 60001 ms puts it just over a minute ago, so only the
        // remove-ads purchase can block the next interstitial.
        lastInterstitialTime -= 60001;
        StoreItem noAds = catalog.getItem(Constants.removeAdsItemId);
        noAds.purchased = true;
        assertFalse(tryShowInterstitial("c", callback));
        noAds.purchased = false;
        assertTrue(tryShowInterstitial("d", callback));
    }

    @Test
    public void unlockDialogVariants() {
        // The reward product's dialog offers a one-day unlock; the premium one uses its
        // rewardHours, here 6.
        assertTrue(message(AppState.rewardProductId).contains("Unlock for a day"));
        StoreItem premium = catalog.getItem(AppState.premiumProductId);
        premium.rewardHours = 6;
        assertTrue(message(AppState.premiumProductId).contains("Unlock for 6 hours"));
        // For the no-watermark product, the negative button, which watches an ad, is hidden.
        assertEquals(View.GONE, dialog(AppState.noWatermarkProductId).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        premium.available = false;
        // An unavailable premium item asks the user to log in instead.
        assertTrue(message(AppState.premiumProductId).contains("login"));
        // The positive button calls onStoreRequested and opens the store screen.
        click(AppState.rewardProductId, AlertDialog.BUTTON_POSITIVE);
        assertTrue(store);
        assertEquals(StoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no active network, the message asks the user to connect to the internet.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(message(AppState.premiumProductId).contains("connect to internet"));
    }

    @Test
    public void watchAnAdUnlocks() {
        click(AppState.rewardProductId, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rewarded);
        assertFalse(catalog.isLocked(AppState.featureKey));
        StoreItem saved = new StoreItem(activity, AppState.rewardProductId);
        // 86399000 ms is one second short of a day (86400000), so the saved expiry must be about a
        // day ahead.
        assertTrue(saved.unlocked && saved.expiryTime > System.currentTimeMillis() + 86399000);
    }

    @Test
    public void timeoutToast() {
        // With rewardedAd set to a new pe, the click shows the loading dialog instead of a reward;
        // after ten seconds the dialog closes with a toast.
        rewardedAd = new pe(activity);
        click(AppState.rewardProductId, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(loadingDialog.isShowing());
        idle(10);
        assertFalse(loadingDialog.isShowing());
        assertEquals("Could not load ad, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadReloadsAfterDelay() {
        currentActivity = activity;
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Loading while offline fails, and the network is restored before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        loadRewardedAd();
        idle(0);
        Object failed = rewardedAd;
        shadowOf(cm).setActiveNetworkInfo(online);
        // The reload waits ten seconds: after nine the failed object is still there, and after one
        // more second and a drain the reload has run.
        idle(9);
        assertSame(failed, rewardedAd);
        idle(1);
        idle(0);
        assertTrue(((pe) rewardedAd).a());
    }
}
