package common;

import android.graphics.Bitmap;

import com.draralix.CameraLib.store.billing.BillingDataSource;

/**
 * State shared by the menu, the camera screens and the store.
 */
public class AppState {
    public static Bitmap sourceBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap workingBitmap;
    public static Bitmap resultBitmap;

    public static boolean vrMode = false;
    public static boolean vrAvailable = false;
    public static boolean useCrop = true;
    public static boolean isLoading = false;

    // Result code of a screen that could not open its camera, image or video.
    public static final int resultFailed = 2;

    public static String fullVersionSku = "full_version";
    public static String premiumProductId = "premium";
    public static String noWatermarkProductId = "no_watermark";
    // The reward item and the feature key name the same item, so an earned reward opens the
    // sold effects until it expires.
    public static String rewardProductId = "effects_pack";
    public static String featureKey = rewardProductId;

    public static String versionName;
    public static String storeIntro;
    public static BillingDataSource billingDataSource;
    public static int previewSize = 1024;
    public static AppConfig appConfig;
    public static AppConfig activeConfig;
}
