/*
 * Checks what start() builds and what time does next. This covers the camera size, orientation,
 * the view tree with its ad container, the log lines the ad and analytics code writes, the splash
 * turning into the menu, the loading scene, and the interstitial controller's load and show cycle.
 * log() joins the messages logged under a tag and is also used by LifecycleTest.
 */
package com.norrania.chhotabheem.adventure;

import static com.norrania.chhotabheem.adventure.Game.idle;
import static com.norrania.chhotabheem.adventure.Game.resources;
import static com.norrania.chhotabheem.adventure.Game.scene;
import static com.norrania.chhotabheem.adventure.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.norrania.chhotabheem.adventure.manager.SceneManager.SceneType;
import com.norrania.chhotabheem.adventure.scene.SplashScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start, the loading scene and the interstitials. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each message is followed by a newline, and a tag with no messages gives an empty string.
     */
    static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startsWithTheSplashAndTheAdsThenShowsTheMenu() throws Exception {
        GameActivity activity = start();
        assertEquals(1200, resources().camera.getWidth(), 0);
        assertEquals(704, resources().camera.getHeight(), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The first child of the content frame is the game's root layout, with the render view at
        // index 0 and the ad container at index 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content.getChildAt(0) instanceof RenderSurfaceView);
        ViewGroup ads = (ViewGroup) content.getChildAt(1);
        assertEquals(View.GONE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(ads.getChildAt(1) instanceof com.ejxtirbzut.clhzobtloy88516.AdView);
        // The Airpush banner finds no ad, so the AdMob banner takes its place.
        assertEquals(View.VISIBLE, ads.getChildAt(0).getVisibility());
        assertTrue(log("Chartboost").contains("start "));
        assertTrue(log("Analytics").contains("screen MainActivity"));

        assertEquals(SceneType.SCENE_SPLASH, scene());
        assertTrue(resources().engine.getScene() instanceof SplashScene);
        // A one-element array lets the anonymous handler count updates.
        final int[] updates = {0};
        resources().engine.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float secondsElapsed) {
                updates[0]++;
            }

            @Override
            public void reset() {
            }
        });
        idle(1.9);
        assertEquals(SceneType.SCENE_SPLASH, scene());
        // At 60 updates per second, 1.9 s gives 1.9 × 60 = 114, within one update.
        assertEquals(114, updates[0], 1);
        // Another 0.2 s crosses the two-second mark, and the menu replaces the splash.
        idle(0.2);
        assertEquals(SceneType.SCENE_MENU, scene());
        assertTrue(log("AdMob").contains("interstitial show"));
        assertTrue(log("AdMob").contains("banner loadAd"));
    }

    @Test
    public void loadingSceneAsksForTheInterstitialAndATouchSwitchesScenes() throws Exception {
        GameActivity activity = start();
        idle(3);
        // A short touch at (600,100) on the menu first shows the loading scene.
        Game.touch(activity, 600, 100, 0.05);
        assertEquals(SceneType.SCENE_LOADING, scene());
        idle(0.05);
        assertTrue(log("Chartboost").contains("showInterstitial Leaderboard"));
        // The first Text found in the loading scene is the localized loading string.
        assertEquals(activity.getString(R.string.loading),
                Game.find(resources().engine.getScene(), Text.class).get(0).getText());
        // A tap's release loads level select.
        Game.press(activity, android.view.MotionEvent.ACTION_DOWN, 10, 10);
        Game.press(activity, android.view.MotionEvent.ACTION_UP, 10, 10);
        idle(1);
        assertEquals(SceneType.SCENE_LEVELSELECT, scene());
    }

    @Test
    public void interstitialIsShownWhenLoadedAndAskedForAgainAfterClosing() throws Exception {
        GameActivity activity = start();
        // Clearing the log lets the next assertion compare the exact sequence.
        ShadowLog.clear();
        InterstitialAdsController controller = new InterstitialAdsController(activity);
        controller.loadAd();
        idle(0.1);
        // In order: load, show once loaded, then load again after closing. These are exactly three
        // lines.
        assertEquals("interstitial loadAd\ninterstitial show\ninterstitial loadAd\n", log("AdMob"));
        activity.showInterstitialAds();
        assertTrue(log("Chartboost").endsWith("showInterstitial Leaderboard\n"));
    }
}
