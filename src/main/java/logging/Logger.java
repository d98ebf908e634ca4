/*
 * Routes crash keys, breadcrumbs and exceptions to logcat under one tag. Analytics events go to
 * FirebaseAnalytics when the analytics field is set, otherwise to logcat.
 */
package logging;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Crash keys, breadcrumbs, exceptions and analytics events, written to logcat.
 */
public class Logger {
    public static final String TAG = "ShadowCamera";
    public static FirebaseAnalytics analytics;

    public static void setKey(String key, String value) {
        Log.i(TAG, "key " + key + "=" + value);
    }

    public static void setIntKey(String key, int value) {
        setKey(key, Integer.toString(value));
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(Throwable t) {
        Log.w(TAG, t);
    }

    public static void log(String key, String value) {
        // Treated the same as a crash key.
        setKey(key, value);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    public static void recordException(Throwable t) {
        // Recorded only in logcat, like logException.
        logException(t);
    }

    public static void logEvent(String category, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        // Without an analytics instance the event is written to logcat instead of being lost.
        if (analytics != null) analytics.logEvent(category, bundle);
        else Log.i(TAG, "event " + category + " " + key + "=" + value);
    }
}
