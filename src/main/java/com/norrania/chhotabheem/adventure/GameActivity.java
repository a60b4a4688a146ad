/*
 * Hosts the game: configures a 60-frame-capped AndEngine engine on a fixed-landscape 1200x704
 * camera, loads resources through ResourcesManager and lets SceneManager show the splash scene,
 * then the menu scene two seconds after population. The content view lays an ad overlay over the
 * render surface; the second banner replaces the AdMob banner once it loads, and the AdMob banner
 * comes back if the second one fails. Interstitials go through an InterstitialAdsController and
 * Chartboost. Lifecycle callbacks forward to Chartboost and Google Analytics, mute audio on pause
 * and restore saved volumes on resume.
 */
package com.norrania.chhotabheem.adventure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.ejxtirbzut.clhzobtloy88516.AdCallbackListener;
import com.facebook.Session;
import com.facebook.Settings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.norrania.chhotabheem.adventure.manager.ResourcesManager;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import java.io.IOException;
import java.security.MessageDigest;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity 
{

	// ===========================================================
	// Fields
	// ===========================================================

	private BoundCamera camera;

	// ===========================================================
	//Ads
	// ===========================================================	
	private InterstitialAd interstitial;
	/**
	 * AdMob banner built in loadAdvertise; destroyAdView sets it back to null.
	 */
	private AdView adView;
	/**
	 * Full-screen overlay holding both banners, laid over the render surface; setAdVisible shows
	 * or hides both together.
	 */
	private FrameLayout adViewLayout;
	/**
	 * Last created instance, set at the start of onCreate so other classes can reach the activity
	 * statically.
	 */
	public static GameActivity app;

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps updates and rendering at 60 frames per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		//Log Hash Key
		try {
			// Logs the Base64 SHA digest of each signing certificate under the tag KeyHash:; any
			// failure is swallowed so engine setup still goes on.
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (Exception e) {
		}
		// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// /////////////////////////////////////////////////////////
		// Create the camera with the scene size
		this.camera = new BoundCamera(0, 0,
				1200f,
				704f);
		// With bounds off the camera can move past the 0..1200 by 0..704 area without being
		// clamped.
		camera.setBoundsEnabled(false);

		// ////////////////////////////////////////////////////////

		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				this.camera);
		// Fullscreen and fixed landscape; FillResolutionPolicy stretches the 1200x704 camera over
		// the whole display without keeping its aspect ratio. Music and sound are enabled so the
		// engine has the music and sound managers whose volumes onPause and onResume set.
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);

		// Keep the screen on
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		// Multi Touch Activate here
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		// Dithering Active here
		engineOptions.getRenderOptions().setDithering(true);

		return engineOptions;
	}

	// ===========================================================
	// Liftcycle methods
	// ===========================================================

	private static Tracker mTracker;

	private void trackGoogleAnalytics() {
		// The tracker is static, so it is built, and the single MainActivity screen view sent,
		// once per process; later instances of the activity reuse it.
		if (mTracker == null) {
			// Propertie identifier (UA-xxx-y) is obtained from the website
			// administration
			mTracker = GoogleAnalytics.getInstance(this).newTracker(
					"UA-XXXXXXXX-X");
			mTracker.enableExceptionReporting(true);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
			mTracker.setScreenName("MainActivity");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Set before super.onCreate, which builds the engine and content view, so the static
		// reference is already valid during that work.
		app = this;
		super.onCreate(pSavedInstanceState);
		// Analytics and the interstitial controller are set up after the engine and views built by
		// super.onCreate.
		trackGoogleAnalytics();
		// Create the interstitial ads controller
		interstitialController = new InterstitialAdsController(this);
		
	}

	// ////////////////////////////////////////////////////////////////////
	// Chartboost Variables
	// ////////////////////////////////////////////////////////////////////
	private ChartboostDelegate delegate;
	/**
	 * Log tag used by showInterstitialAds.
	 */
	private static final String TAG = "Chartboost";
    private InterstitialAdsController interstitialController;


	// Prepare the Scene Resources
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws IOException {
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Load the Resources
		ResourcesManager.prepareManager(mEngine, this, camera,
				getVertexBufferObjectManager());
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Return the Fininshed Method Call
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Create Init Scene and Create the SceneManager
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Create the First Scene (Splash Scene)
		// Scene Manager Call
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	// After the Init Scene
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Create the FPS Logger and Timer Handler for 2 seconds (Loading)
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// One-shot two-second timer: the splash scene stays up meanwhile, then the handler
		// unregisters itself, switches to the menu scene and starts the ad requests.
		// onPopulateSceneFinished is called right away below, not when the timer fires.
		this.mEngine.registerUpdateHandler(new TimerHandler(2f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// Unregister the Timerhandler
				mEngine.unregisterUpdateHandler(pTimerHandler);

				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// Scene Manager Create the Menu Scene
				SceneManager.getInstance().createMenuScene();

				// Ad views belong to the UI thread, while the timer fires on the engine's update
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {

						loadInterstitial();
						// adView already exists here, as onSetContentView created it during
						// onCreate.
						adView.loadAd(new AdRequest.Builder().build());
						
					}
				});

			}
		}));
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Return the Finnished Method
		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}

	@Override
	protected void onSetContentView() {

		// Create Advertisement View and Content View
		loadAdvertise();

	}

	/**
	 * Builds the content view: the render surface first, then the ad overlay on top filling the
	 * parent, with each banner anchored at the bottom centre.
	 */
	private void loadAdvertise() {
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Creating the RenderSurfaceView
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine renders through this surface view, in place of the one BaseGameActivity would
		// build in its own onSetContentView.
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		// Creating the SurfaceViewLayoutParams
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super
				.createSurfaceViewLayoutParams());
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Creating the FrameLayout but with parameter instance of Android
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Intialize the Chartboost Delegate
		Chartboost.startWithAppId(this, getResources().getString(R.string.appId),
				getResources().getString(R.string.appSignature));
		// Verbose SDK logging; the id and signature used to start the SDK above come from string
		// resources.
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate);
		// Notify the beginning of a user session
		Chartboost.onCreate(this);
		this.adViewLayout = new FrameLayout(this);
		// Starts with the overlay hidden. This runs on the UI thread, so runOnUiThread applies it
		// at once, and adViewLayout is already assigned just above.
		setAdVisible(false);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// SMART_BANNER sizes the banner to the screen width; no ad is requested until the splash
		// timer in onPopulateScene fires.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.refreshDrawableState();

		//Airpush Ads Created
		final com.ejxtirbzut.clhzobtloy88516.AdView airpushBanner = new com.ejxtirbzut.clhzobtloy88516.AdView(this,"inappad", "interstitial",45, false, false, "left_to_right");

		// Ad listener: show the AdMob banner on error, the Airpush banner once loaded
		airpushBanner.setAdListener(new AdCallbackListener.MraidCallbackListener() {

			@Override
			public void onErrorListener(String arg0) {
				
				GameActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						// On a failed load the second banner is hidden and the AdMob banner is
						// shown in its place.
						if (airpushBanner.getVisibility() == AdView.VISIBLE) {
							airpushBanner.setVisibility(AdView.GONE);
						}
						adView.setVisibility(AdView.VISIBLE);
						Log.e("Ads", "Admob banner loaded");
					}
				});
			}

			@Override
			public void onCloseListener() {

			}

			@Override
			public void onAdLoadingListener() {

			}

			@Override
			public void onAdLoadedListener() {
				GameActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						// Once loaded, the second banner takes over and the AdMob banner is
						// hidden, so each callback leaves exactly one of the two banners visible.
						if (adView.getVisibility() == AdView.VISIBLE) {
							adView.setVisibility(AdView.GONE);
						}
						airpushBanner.setVisibility(AdView.VISIBLE);
						Log.e("Ads", "Airpush banner loaded");
					}
				});
			}

			@Override
			public void onAdExpandedListner() {

			}

			@Override
			public void onAdClickListener() {

			}
		});

		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Add Banner here
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER);
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Airpush Layout Set
		DisplayMetrics mDM = new DisplayMetrics();
		// Screen size in pixels, logged before the swap below.
		getWindowManager().getDefaultDisplay().getMetrics(mDM);
		int adWidth = mDM.widthPixels;
		int adHeight = mDM.heightPixels;

		Log.e("Ads", adWidth + " x " + adHeight);

		if (mDM.heightPixels > mDM.widthPixels) { // portrait: use the shorter side
			adWidth = mDM.heightPixels;
			adHeight = mDM.widthPixels;
		}

		// The second banner is 16% of the shorter screen side tall; e.g. a 1080x1920 display gives
		// adHeight 1080 after the swap and a height of (int)(1080 * 0.16) = 172 pixels.
		FrameLayout.LayoutParams airpushLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, (int)(adHeight * 0.16f),
				Gravity.BOTTOM | Gravity.CENTER);
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		this.adViewLayout.addView(adView, adViewLayoutParams);


		// Added after adView, so it is drawn above it wherever both are visible.
		this.adViewLayout.addView(airpushBanner, airpushLayoutParams);
		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Add the ROot View of the Game Scene
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		//Add the Ad View to Frame Layout
		frameLayout.addView(this.adViewLayout, frameLayoutLayoutParams);
		//Set to the Main Apps
		this.setContentView(frameLayout, frameLayoutLayoutParams);

	}
	
	/**
	 * Public entry for other classes; it and loadInterstitial both just ask the controller for a
	 * new ad.
	 */
	public void reloadInterstitial(){
		interstitialController.loadAd();
	}
	
	private void loadInterstitial(){
		interstitialController.loadAd();
	}
	
	public void showInterstitialAds(){
		
		runOnUiThread(new Runnable() {
            public void run() {
            	 String message = "Loading Interstitial";
                 // The cache check only changes the log text; showInterstitial is called for the
                 // Leaderboard location either way.
                 if (Chartboost.hasInterstitial("Leaderboard"))
                     message += " From Cache";
                 Log.i(TAG, message);
                 Chartboost.showInterstitial("Leaderboard");
            }
		});

	}

	/**
	 * Callable from any thread, since the change is posted to the UI thread; it toggles the whole
	 * overlay, so both banners appear or disappear together.
	 */
	public void setAdVisible(final boolean visibility) {

		runOnUiThread(new Runnable() {
			public void run() {
				if (visibility) {
					adViewLayout.setVisibility(AdView.VISIBLE);// visible
				} else {
					adViewLayout.setVisibility(AdView.GONE);// gone

				}
			}
		});



	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the current scene's onBackKeyPressed, every other key to onKeyPressed. Any
		// exception thrown while routing is swallowed, and the method always returns false,
		// reporting the key as not handled.
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			} else {
				SceneManager.getInstance().getCurrentScene()
				.onKeyPressed(keyCode, event);
			}
		} catch (Exception e) {

		}
		return false;
	}




	@Override
	protected void onPause() {
		super.onPause();
		// Both volumes are zeroed on pause; onResume restores them from the saved settings.
		mEngine.getMusicManager().setMasterVolume(0);
		mEngine.getSoundManager().setMasterVolume(0);
		Chartboost.onPause(this);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		Chartboost.onResume(this);
		// Volumes come from the sound preferences, defaulting to 0.25 for music and 1 for effects
		// when nothing is stored.
		SharedPreferences prefs = getSharedPreferences("sound",
				Context.MODE_PRIVATE);
		mEngine.getMusicManager().setMasterVolume(
				prefs.getFloat("sound_music", 0.25f));
		mEngine.getSoundManager().setMasterVolume(
				prefs.getFloat("sound_effects", 1f));
		try {
			// Reports the install to Facebook with the app id from string resources; any failure
			// is ignored.
			Settings.publishInstallAsync(this, getString(R.string.app_id));

		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called on the UI thread here, so the runnable in destroyAdView runs at once and the
		// banner is destroyed before System.exit ends the process.
		destroyAdView();
		System.exit(0);
		 Chartboost.onDestroy(this);
	}

	public void destroyAdView() {
		
		if(adView!=null){
			// Keep a reference, the field is cleared before the runnable may run
			final AdView viewToDestroy = adView;
			// From the UI thread the runnable runs immediately; from any other thread it runs
			// later.
			runOnUiThread(new Runnable() {
				public void run() {
					viewToDestroy.destroy();  
				}
			});
		}

		// Fields are cleared right away, even if the destroy is still pending, so a second call
		// does nothing with the old banner.
		adView = null;
		interstitial = null;
	}

	@Override
	public void onActivityResult(
			final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Hands the result to the active Facebook session; any exception, for instance when no
			// session is active, is swallowed.
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		} catch (Exception e) {
		}

	}


	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start and stop are reported in onStart and onStop, pairing with the tracker's
		// automatic activity tracking.
		Chartboost.onStart(this);
		// onStart of first Start
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		// onStop of Last Stop
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
		Chartboost.onStop(this);
	}
}
