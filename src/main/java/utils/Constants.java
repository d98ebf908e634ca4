package utils;

import common.AppState;

/**
 * Catalog ids named by the ad flows.
 */
public class Constants {
    public static final String removeAdsItemId = "remove_ads";
    // An unknown item in the unlock dialog falls back to this one.
    public static final String defaultItemId = AppState.rewardProductId;
}
