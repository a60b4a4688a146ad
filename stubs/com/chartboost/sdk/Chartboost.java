// Stand-in for the Chartboost SDK: no network; logs what the game asks for.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;
import com.chartboost.sdk.Libraries.CBLogging;

public final class Chartboost {
    private Chartboost() {}

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i("Chartboost", "start " + appId);
    }

    public static void setLoggingLevel(CBLogging.Level level) {}

    public static void setDelegate(ChartboostDelegate delegate) {}

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onStop(Activity activity) {}

    public static void onDestroy(Activity activity) {}

    /**
     * Always false in this stub, unlike Chartboost, which reports whether an interstitial is
     * cached for the location.
     */
    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
        Log.i("Chartboost", "showInterstitial " + location);
    }
}
