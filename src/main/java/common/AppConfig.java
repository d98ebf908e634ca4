package common;

import android.content.Context;

/**
 * App-wide settings: the app's name and whether captures carry a watermark.
 */
public class AppConfig {
    public static String appName;
    public static boolean showWatermark = false;

    public static AppConfig create(Context context, AppConfig config) {
        if (appName == null) appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return config;
    }
}
