/*
 * Static helpers with no shared state apart from the default SharedPreferences: runtime permission
 * checks and requests, reading text assets, fitting and recycling bitmaps, a one-time rating
 * prompt, logging startup keys, main-thread delays and a connectivity check.
 */
package common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import logging.Logger;
import util.StreamUtils;

/**
 * Permissions, assets, preferences and bitmap helpers shared by the screens.
 */
public class PermissionUtils {
    // MainMenu.onRequestPermissionsResult launches the photo option on a grant of this code.
    public static final int REQUEST_PERMISSIONS = 1;
    /**
     * Request code used when only storage write access is asked for.
     */
    public static final int REQUEST_STORAGE = 2;
    /**
     * All three must be granted for checkPermissions to pass.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    public static boolean checkPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            // Stops at the first permission not granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(Activity activity) {
        // Asks only when at least one permission is missing, so a grant result comes back under
        // REQUEST_PERMISSIONS only then.
        if (!checkPermissions(activity)) ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    public static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtils.copyStream(in, out, true, 4096);
        // The asset bytes are read fully into memory, then decoded as UTF-8.
        return out.toString("UTF-8");
    }

    public static void setBooleanPreference(Context context, int keyRes, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(keyRes), value).apply();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null bitmaps and bitmaps already recycled.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    /** Fits the bitmap inside maxWidth x maxHeight, keeping its aspect; a smaller one is kept. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Uses the smaller axis ratio so both sides fit. For example, 4000x3000 into 1024x1024
        // gives 0.256 and a 1024x768 bitmap.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Returns the same object when no shrinking is needed, so callers cannot tell a copy from
        // the input.
        if (scale >= 1.0f) return bitmap;
        // Math.max keeps each side at least 1 pixel for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Counts the calls; on the n-th one the rating prompt is shown once. Returns whether it showed.
     */
    public static boolean maybeShowPrompt(final Activity activity, int n) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // The count is stored on every call, even after the prompt has shown.
        int count = sp.getInt("prompt_count", 0) + 1;
        sp.edit().putInt("prompt_count", count).apply();
        // Shows only on the call where the count equals n exactly. With n = 5, calls 1 to 4 return
        // false, call 5 shows the prompt, and later calls never show it; with n of 0 or less it
        // never shows.
        if (count != n || sp.getBoolean("prompt_shown", false)) return false;
        // The flag is saved before the dialog appears, so a dismissed dialog is not offered again.
        sp.edit().putBoolean("prompt_shown", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying " + AppConfig.appName + "? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    try {
                        // A market: link can fail when no app handles it; the exception is logged
                        // instead of crashing.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
        return true;
    }

    public static void initialize(Context context) {
        Logger.setKey("Version", AppState.versionName);
    }

    public static void finishSetup(Context context) {
        Logger.setKey("Online", Boolean.toString(isOnline(context)));
    }

    public static void runDelayed(Context context, long delayMs, Runnable runnable) {
        // Always runs on the main thread; the context parameter is not used.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the result is offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
