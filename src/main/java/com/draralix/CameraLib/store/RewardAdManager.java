/*
 * Runs interstitial and rewarded ads through static state shared by every caller. showUnlockDialog
 * offers either the store or an ad, and on "Watch an ad" it stores the listener and calls
 * showRewardAd. showRewardAd plays an ad that is already loaded, or shows a loading dialog with a
 * 10 second timeout while rewardedCallback waits for an ad event. rewardedCallback unlocks
 * currentItem for its reward hours, closes the dialog and timeout, and reloads.
 * tryShowInterstitial shows an interstitial only when it passes a purchase check and a cooldown
 * check. currentActivity must be set before loadRewardedAd can do anything.
 */
package com.draralix.CameraLib.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;

import c.j_2;

import h3.c_2;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import items.StoreItem;
import items.StoreManager;

import utils.Constants;
import common.PermissionUtils;

import v2.b_2;

import y3.a21;
import y3.az0;
import y3.b21;
import y3.be;
import y3.bz0;
import y3.ie;
import y3.j01;
import y3.ne;
import y3.nl;
import y3.pe;
import y3.x11;

public class RewardAdManager {
    public interface RewardListener
    {
        void onStoreRequested();
        void onRewardEarned();
    }
    /**
     * Item the pending reward is for. showRewardAd sets it, and logRewardEvent and the reward
     * handler read it, so a later request replaces it.
     */
    public static StoreItem currentItem;
    public static List<String> testDeviceIds = Arrays.asList(
            "F16BC7B9C9504D525EB61993F209B5AE",
            "C1520B8973C4BA5D989213E2DC7ABFD2",
            "CB66EB72F27E9CD78B4E0E29D80A28CE",
            "E77CDFD07E5BDAD0B6374A4CC865102C",
            "8B54769F3022E3477A520598CAC7DE0A",
            "F9886EE433EC85EDC245A95DB2146327",
            "D5EA2F3D9F0F9D23848A93EC22098082");
    public static Activity currentActivity = null;
    public static RewardListener rewardListener = null;
    public static String adUnitId;
    public static v2.k_2 interstitialAd = null;
    public static h3.b_2 rewardedAd = null;
    public static ProgressDialog loadingDialog = null;
    /**
     * True only from the point where showRewardAd opens the loading dialog until cleanup or the
     * timeout runnable clears it.
     */
    public static boolean isLoading = false;
    public static Handler timeoutHandler = null;
    public static Runnable timeoutRunnable;
    private static final int REWARD_TIMEOUT_MS = 10000; // 10 seconds
    private static final long INTERSTITIAL_COOLDOWN_MS = 60000; // 1 minute
    /**
     * Starts at 0, so the first cooldown check always passes. Both a shown interstitial and the
     * rewarded callback's e0 update it.
     */
    public static long lastInterstitialTime = 0;

    /**
     * Set only while an interstitial is showing. interstitialCallback.a() runs it and then clears
     * it.
     */
    public static nl pendingCallback = null;

    public static v2.d_2 buildAdRequest() {
        return new v2.d_2(new v2.d_2.a_2(), null);
    }
    /**
     * Logs nothing when there is no current item, so events from ads that were not started by
     * showRewardAd are dropped.
     */
    public static void logRewardEvent(String event) {
        if (currentItem != null) {
            Logger.logEvent("Reward_ad", event, currentItem.id);
        }
    }
    /**
     * With no currentActivity this method only detaches the old ad and requests nothing. When the
     * first branch runs and this one does not, rewardedAd stays pointing at the detached ad.
     */
    public static void loadRewardedAd() {
        if (rewardedAd != null) {
            ((pe) rewardedAd).b(null); // Clean up old ad
        }
        if (currentActivity != null) {
            // The new ad gets rewardedCallback before its load starts, so every event from this
            // load reaches the handlers below.
            rewardedAd = a21.d().a(currentActivity);
            ((pe) rewardedAd).b(rewardedCallback);
            v2.d_2 request = buildAdRequest();
            pe ad = (pe) rewardedAd;
            x11 requestParcel = request.a;
            // Hand the load request to the remote ad service
            synchronized (ad.c_4) {
                be adService = ad.a;
                // Without a bound service the load is skipped with no error. The retry in a0 or a
                // later showRewardAd is the only way to try again.
                if (adService != null) {
                    try {
                        az0 loadParams = bz0.a(ad.b, requestParcel);
                        // adUnitId goes along with each load, so it has to be assigned before the
                        // first call.
                        adService.q4(new ne(loadParams, adUnitId));
                    } catch (RemoteException e) {
                        j_2.C("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

    public static b_2 interstitialCallback = new b_2() {
        // Written by the callbacks below and never read in this class.
        public boolean adShowing = false;

        @Override
        public void a() {
            // pendingCallback runs when the ad closes, so the caller's flow goes on. It is then
            // cleared, so it never runs twice, and a new interstitial is requested.
            if(pendingCallback != null) {
                pendingCallback.h();
            }
            adShowing = false;
            pendingCallback = null;
            // A replacement interstitial is requested right away, so tryShowInterstitial can find
            // one loaded next time.
            interstitialAd.a(buildAdRequest());
        }

        @Override
        public void y() {

        }

        @Override
        public void D() {
            adShowing = false;
        }

        @Override
        public void B() {
            adShowing = false;
        }

        @Override
        public void k()
        {
            adShowing = true;
        }

        @Override
        public void A() {

        }

        @Override
        public void d(int code) {
            adShowing = false;

            // After a failure the next interstitial request waits 10 seconds rather than retrying
            // at once.
            PermissionUtils.runDelayed(currentActivity, 10000, new Runnable() {
                @Override
                public void run() {
                    interstitialAd.a(buildAdRequest());
                }
            });
        }

    };

    /**
     * Returns true only when an ad is shown. Otherwise callback runs right away, so the caller's
     * flow goes on either way, either now or later from interstitialCallback.
     */
    public static boolean tryShowInterstitial(String lastPlace, nl callback)
    {
        Logger.setKey("Last ad", lastPlace);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Place", lastPlace);
            // Analytics failures are swallowed so that logging can never stop the ad decision.
            Logger.analytics.logEvent("Inter_ad", bundle);
        } catch (Exception ignored) {}

        boolean shouldShow = false;
        if (interstitialAd != null) {
            // Ask the ad service directly whether an interstitial is loaded
            b21 adManager = interstitialAd.a;
            boolean loaded;
            try {
                j01 adService = adManager.e;
                loaded = adService != null && adService.j0();
            } catch (RemoteException e) {
                j_2.C("#007 Could not call remote method.", e);
                loaded = false;
            }
            // All three conditions must hold. For example, an ad shown at time t blocks the next
            // one until more than 60,000 ms later, and buying the remove-ads item blocks every
            // interstitial.
            if (loaded &&
                    !StoreManager.getInstance().isPurchased(Constants.removeAdsItemId) &&
                    (System.currentTimeMillis() - lastInterstitialTime) > INTERSTITIAL_COOLDOWN_MS) {
                shouldShow = true;
            }
        }

        if(shouldShow)
        {
            // Stored before e() so that the callback can hand it back. The timestamp is set here,
            // when the ad is shown, rather than when it closes.
            pendingCallback = callback;
            lastInterstitialTime = System.currentTimeMillis();
            interstitialAd.e();
            return true;
        }
        else
        {
            if(callback != null) {
                callback.h();
            }
            return false;
        }
    }

    public static boolean rewardsEnabled = false;
    public static c_2 rewardedCallback = new c_2() {

        @Override
        public void e0() {
            // Updating the interstitial timestamp here holds back interstitials for a full minute
            // after this rewarded-ad event, and then a fresh rewarded ad is loaded.
            lastInterstitialTime = System.currentTimeMillis();
            loadRewardedAd();
        }

        @Override
        public void a0(int code) {
            logRewardEvent("Failed to load");
            // Clears the loading dialog and timeout before the retry is scheduled, so the user is
            // not left waiting on a dialog for an ad that failed.
            cleanup();
            PermissionUtils.runDelayed(currentActivity, isLoading?0:REWARD_TIMEOUT_MS, new Runnable() {
                @Override
                public void run() {
                    loadRewardedAd();
                }
            });
        }

        @Override
        public void r0() {
            // Shows the ad only if the user is still waiting in the loading dialog. If the wait
            // already timed out, the ad stays loaded for the next showRewardAd.
            if(isLoading) {
                logRewardEvent("Show");
                ((pe) rewardedAd).c();
            }
            cleanup();
        }

        @Override
        public void g0()
        {
            logRewardEvent("Left app");
            cleanup();
        }

        @Override
        public void B() {
            // With no rewardListener the event is not logged as started.
            cleanup();
            if (rewardListener == null) return;
            logRewardEvent("Started");
            if(currentItem != null)
                Logger.logEvent("RewardVideo", "State", currentItem.name + " started");
        }

        @Override
        public void D() {
            logRewardEvent("Video completed");
        }

        @Override
        public void h0() {

        }

        @Override
        public void s0(ie reward) {
            logRewardEvent("Rewarded");
            if(currentItem != null)
            {
                currentItem.unlocked = true;
                currentItem.expiryTime = new Date().getTime() + TimeUnit.HOURS.toMillis(currentItem.rewardHours);
                currentItem.save(currentActivity);
                rewardListener.onRewardEarned();
                Logger.logEvent("RewardVideo", "State", currentItem.name + " rewarded");
            }
            else
            {
                // The exception is only built so it can be logged; it is never thrown, and no
                // reward is given.
                NullPointerException e = new NullPointerException("Reward error");
                try {
                    Logger.log("Error rewarding item");
                    Logger.logException(e);
                } catch (Exception ignored) {}
                return;
            }
        }

        // Can safely run more than once: the handler is set to null and isLoading is reset, so a
        // second call skips the timeout work and only tries to dismiss the dialog again.
        public final void cleanup() {
            // Cancel timeout using the runnable
            if (timeoutHandler != null) {
                if(!((pe) rewardedAd).a() && timeoutRunnable != null)
                {
                    timeoutHandler.post(timeoutRunnable);
                }
                // Removes every callback still pending on this handler, including the delayed
                // timeout.
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }

            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            isLoading = false;
        }
    };

    public static void showRewardAd(final Context context, StoreItem item, String source) {
        // A null item or context stops here with a toast, before any state changes.
        if (item == null || context == null) {
            Toast.makeText(context, "Error showing ad. Please try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        currentItem = item;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Source", source);
            bundle.putString("Requested", item.id);
            Logger.analytics.logEvent("Reward_ad", bundle);
        } catch (Exception ignored) {}

        // A first load can only start here if currentActivity is set. It runs at most once per
        // call, because this branch is skipped once rewardedAd exists.
        if (rewardedAd == null) {
            loadRewardedAd();
        }

        // If the ad is not ready, the loading branch below relies on rewardedCallback to show it
        // when it arrives.
        if(rewardedAd != null && ((pe) rewardedAd).a())
        {
            ((pe) rewardedAd).c();
        }
        else
        {
            // Show Loading Popup
            loadingDialog = ProgressDialog.show(context, "", "Loading, please wait...", true);
            loadingDialog.show();

            isLoading = true;

            // Runs after 10 seconds unless cleanup removes it first. It clears isLoading so that a
            // late load event does not play the ad.
            timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        logRewardEvent("Timeout");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                        Toast.makeText(context, "Could not load ad, please try again", Toast.LENGTH_SHORT).show();
                    }
            };

            // Set timeout
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(timeoutRunnable, REWARD_TIMEOUT_MS);
        }

    }

    public static void showUnlockDialog(final Context context, String item, final RewardListener listener) {
        // An unknown item falls back to the default item once. If the default item is missing too,
        // the recursion ends because the ids match.
        final StoreItem feature = StoreManager.getInstance().getItem(item);

        if(feature == null)
        {
            if(!item.equals(Constants.defaultItemId)) {
                showUnlockDialog(context, Constants.defaultItemId, listener);
            }
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(feature.titleRes))
                .setIcon(feature.iconRes);

        // Being offline is checked first, so an offline user sees only the connect message even
        // when the item is unavailable.
        if(!PermissionUtils.isOnline(context))
        {
            String message = String.format(Locale.getDefault(),
                    "Please connect to internet in order to unlock this item");
            dialog.setPositiveButton("Close", null).setMessage(message);
        }
        else if(!feature.available)
        {
            String message = String.format(Locale.getDefault(),
                    "Please login to your Google account to unlock this item");
            dialog.setPositiveButton("Close", null).setMessage(message);
        }
        else
        {
            String message;

            // rewardHours picks the text: 0 shows only the description, 24 says "a day", and any
            // other value such as 6 gives "Unlock for 6 hours".
            if (feature.rewardHours == 0) {
                message = String.format(Locale.getDefault(), "%s\n", feature.description);
            } else
            if (feature.rewardHours == 24)
                message = String.format(Locale.getDefault(), "%s\n\nUnlock for a day by watching an ad, or purchase forever from store", feature.description);
            else
                message = String.format(Locale.getDefault(),
                        "%s\n\nUnlock for %d hours by watching an ad, or purchase forever from store", feature.description, feature.rewardHours);

            dialog.setPositiveButton("Go to store", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logger.setKey("LastClick", "Go to store");

                    listener.onStoreRequested();

                    Intent intent = new Intent(context, StoreActivity.class);
                    context.startActivity(intent);
                }
            });

            // Items with 0 reward hours can only be bought, so they get no ad button.
            if (feature.rewardHours != 0)
                dialog.setNegativeButton("Watch an ad", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.setKey("LastClick", "Watch an ad");

                        // The listener is stored statically before the ad starts, because the
                        // reward handler calls rewardListener rather than this local listener.
                        rewardListener = listener;
                        showRewardAd(context, feature, "Popup");
                    }
                });

            dialog.setMessage(message);
        }

        dialog.create().show();
    }
}
