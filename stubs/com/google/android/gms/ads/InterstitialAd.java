// Stand-in for AdMob's interstitial: no network; logs, and closes itself when shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here, unlike AdMob, where isLoaded stays false until the request
        // completes.
        loaded = true;
        Log.i("AdMob", "interstitial loadAd");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("AdMob", "interstitial show");
        loaded = false;
        AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(l::onAdClosed);
        }
    }
}
