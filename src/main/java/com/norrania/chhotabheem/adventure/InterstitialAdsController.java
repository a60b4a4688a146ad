/*
 * Keeps one AdMob interstitial loading and shows it on request. The constructor makes the first
 * request, and the listener asks for a fresh ad whenever one closes or fails to load, so the same
 * object is reloaded after every use.
 */
package com.norrania.chhotabheem.adventure;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdsController {
	private InterstitialAd interstitial;
	private Activity activity;
	private String adMobID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	public InterstitialAdsController(Activity activity) {
		this.activity=activity;
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(adMobID);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.e("InterstitialController", "Ad Closed, loading new interstitial");
				requestNewInterstitial();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("InterstitialController", "Ad failed to load");
				requestNewInterstitial();
			}			
		});
		requestNewInterstitial();
	}
	
	public void loadAd(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If no ad has finished loading, the call does nothing and nothing is queued for
				// later.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} 
			}
		});
	}
	
	public void requestNewInterstitial(){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
}
