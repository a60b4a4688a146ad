// Stand-in for the Google Analytics tracker: no network; logs each hit.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.Map;

public class Tracker {
    private String screenName;

    /**
     * Does nothing here, while Google Analytics installs an uncaught-exception reporter.
     */
    public void enableExceptionReporting(boolean enable) {}

    public void enableAdvertisingIdCollection(boolean enable) {}

    public void enableAutoActivityTracking(boolean enable) {}

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", "send " + hit + " screen " + screenName);
    }
}
