// Stand-in for the AdMob banner view: no network; logs what the game asks for.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {}

    /**
     * Needs no ad size or unit here, unlike AdMob, which throws if either is unset.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdMob", "banner loadAd " + adUnitId);
    }

    public void destroy() {
        Log.i("AdMob", "banner destroyed");
    }
}
