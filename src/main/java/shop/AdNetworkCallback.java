package shop;

import android.net.ConnectivityManager;
import android.net.Network;

import com.draralix.CameraLib.store.RewardAdManager;

import common.PermissionUtils;

/**
 * When a network comes up, loads the interstitial and the rewarded ad and enables rewards.
 */
public class AdNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final String interstitialAdId;

    public AdNetworkCallback(String interstitialAdId) {
        this.interstitialAdId = interstitialAdId;
    }

    @Override
    public void onAvailable(Network network) {
        // The ads are created on the main thread, where their events arrive.
        PermissionUtils.runDelayed(RewardAdManager.currentActivity, 0, new Runnable() {
            @Override
            public void run() {
                if (RewardAdManager.interstitialAd == null) {
                    RewardAdManager.interstitialAd = new v2.k_2(RewardAdManager.currentActivity);
                    RewardAdManager.interstitialAd.setAdListener(RewardAdManager.interstitialCallback);
                    RewardAdManager.interstitialAd.setAdUnitId(interstitialAdId);
                    RewardAdManager.interstitialAd.a(RewardAdManager.buildAdRequest());
                }
                if (RewardAdManager.rewardedAd == null) RewardAdManager.loadRewardedAd();
                RewardAdManager.rewardsEnabled = true;
            }
        });
    }
}
