/*
 * Checks the main menu through touches in scene coordinates and the two preference files it uses,
 * "sound" and "facebook". menu() starts the game and passes three seconds so the splash is gone.
 * prefs() reads the same private files the game writes. window() builds the rate or connect window
 * as the menu does and presses one of its buttons. The tests cover sound defaults, the cookie
 * notice, the like prompt's count of starts, store intents with and without a store app, and the
 * sound screen's steps and limits.
 */
package com.norrania.chhotabheem.adventure;

import static com.norrania.chhotabheem.adventure.Game.dialog;
import static com.norrania.chhotabheem.adventure.Game.idle;
import static com.norrania.chhotabheem.adventure.Game.resources;
import static com.norrania.chhotabheem.adventure.Game.scene;
import static com.norrania.chhotabheem.adventure.Game.start;
import static com.norrania.chhotabheem.adventure.Game.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrania.chhotabheem.adventure.extras.FacebookConnect;
import com.norrania.chhotabheem.adventure.extras.SoundAdjustScreen;
import com.norrania.chhotabheem.adventure.manager.SceneManager;
import com.norrania.chhotabheem.adventure.manager.SceneManager.SceneType;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main menu, more games, the sound screen and the rate window. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Three seconds of game time pass the splash, which ends near two seconds.
     */
    private static GameActivity menu() throws Exception {
        GameActivity activity = start();
        idle(3);
        return activity;
    }

    /**
     * Private preference files are per app, so the application context reads what the activity
     * wrote.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void menuStoresSoundDefaultsPlaysMusicAndShowsTheCookieNoticeUntilClosed() throws Exception {
        menu();
        assertEquals(SceneType.SCENE_MENU, scene());
        // The default of -1 makes a missing key fail the test. The stored defaults are 0.2 for
        // music and 1 for effects.
        assertEquals(0.2f, prefs("sound").getFloat("sound_music", -1), 0);
        assertEquals(1f, prefs("sound").getFloat("sound_effects", -1), 0);
        assertEquals(0.2f, resources().engine.getMusicManager().getMasterVolume(), 0);
        assertEquals(1f, resources().engine.getSoundManager().getMasterVolume(), 0);
        assertTrue(resources().menu_music.isPlaying());
        ((AlertDialog) dialog("Cookies")).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Starting again keeps the preferences, so once the notice is closed it does not come
        // back.
        menu();
        assertNull(dialog("Cookies"));
    }

    @Test
    public void facebookLikePromptShowsOnEveryThirdStartUntilAnswered() throws Exception {
        GameActivity activity = menu();
        StringBuilder shown = new StringBuilder();
        // The six calls are starts 2 to 7, so Y falls on calls 1 and 4, giving "Y--Y--".
        for (int i = 0; i < 6; i++) {
            int before = ShadowDialog.getShownDialogs().size();
            FacebookLikeByQ.showDialog(activity);
            shown.append(ShadowDialog.getShownDialogs().size() > before ? 'Y' : '-');
        }
        // The menu's own start was the first; the prompt shows on the second, fifth, eighth.
        assertEquals("Y--Y--", shown.toString());
        ((AlertDialog) dialog("Facebook Like")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Without the negative answer, the first of these three calls would be start 8 and would
        // show the prompt.
        int before = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 3; i++) {
            FacebookLikeByQ.showDialog(activity);
        }
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void moreGamesOpensTheStoreSearch() throws Exception {
        GameActivity activity = menu();
        // (820,100) is more games, and it opens a store search intent.
        touch(activity, 820, 100, 0.1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Example+Studio", intent.getDataString());
    }

    @Test
    public void withoutAStoreAppMoreGamesAndRateKeepTheMenu() throws Exception {
        GameActivity activity = menu();
        // Nothing resolves store intents now. More games must leave the menu in place, and the
        // rate confirm must not set rate_accepted.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        touch(activity, 820, 100, 0.1);
        assertEquals(SceneType.SCENE_MENU, scene());
        window(activity, true, 598, 230);
        assertFalse(prefs("facebook").getBoolean("rate_accepted", false));
    }

    @Test
    public void soundScreenChangesStoresAndAppliesLevelsThenGivesTheMenuBack() throws Exception {
        GameActivity activity = menu();
        Scene menu = resources().engine.getScene();
        // The menu's item scene is kept to check that the sound screen hands it back.
        Scene items = menu.getChildScene();
        // (380,100) opens the sound screen as the menu's child scene.
        touch(activity, 380, 100, 0.1);
        assertTrue(menu.getChildScene() instanceof SoundAdjustScreen);
        // The right button on the top row raises music one step, 0.2 to 0.3. The left button on
        // the bottom row lowers effects one step, 1 to 0.9. The tolerance allows for float sums.
        touch(activity, 806, 400, 0.1);
        touch(activity, 394, 305, 0.1);
        assertEquals(0.3f, prefs("sound").getFloat("sound_music", -1), 0.001);
        assertEquals(0.3f, resources().engine.getMusicManager().getMasterVolume(), 0.001);
        assertEquals(0.9f, prefs("sound").getFloat("sound_effects", -1), 0.001);
        assertEquals(0.9f, resources().engine.getSoundManager().getMasterVolume(), 0.001);
        // (884,485) closes the screen and restores the same item scene, and the menu still opens
        // level select.
        touch(activity, 884, 485, 0.1);
        assertSame(items, menu.getChildScene());
        touch(activity, 600, 100, 0.1);
        idle(1);
        assertEquals(SceneType.SCENE_LEVELSELECT, scene());
    }

    @Test
    public void soundLevelsStopAtZeroAndOne() throws Exception {
        GameActivity activity = menu();
        touch(activity, 380, 100, 0.1);
        // Four rounds lower music from 0.2 to 0 after two steps, where it stays, and raise
        // effects, which stay at 1.
        for (int i = 0; i < 4; i++) {
            touch(activity, 394, 400, 0.1);
            touch(activity, 806, 305, 0.1);
        }
        assertEquals(0f, prefs("sound").getFloat("sound_music", -1), 0);
        assertEquals(1f, prefs("sound").getFloat("sound_effects", -1), 0);
        assertEquals(0f, resources().engine.getMusicManager().getMasterVolume(), 0);
    }

    /** Shows the rate or connect window over the menu as the menu builds it, and presses a button. */
    private static void window(GameActivity activity, boolean rate, float x, float y) {
        Scene menu = resources().engine.getScene();
        MenuScene items = (MenuScene) menu.getChildScene();
        // rate set to true builds the rate window and false builds the connect window, each given
        // the items to return to.
        menu.setChildScene(new FacebookConnect(resources().vbom, menu, items, rate));
        idle(0.3);
        touch(activity, x, y, 0.1);
        idle(0.1);
        // Every press must close the window and give back the menu's items.
        assertSame(items, menu.getChildScene());
    }

    @Test
    public void rateWindowConfirmOpensTheStorePageAndRecordsTheRating() throws Exception {
        GameActivity activity = menu();
        // (598,230) is the confirm button.
        window(activity, true, 598, 230);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.norrania.chhotabheem.adventure", intent.getDataString());
        assertTrue(prefs("facebook").getBoolean("rate_accepted", false));
    }

    @Test
    public void connectWindowConfirmClearsTheConnectedFlagAndCancelAddsThree() throws Exception {
        // The connected flag is seeded true and the rate counter 1, so each change is visible.
        prefs("facebook").edit().putBoolean("connected", true).putInt("when_show_rate_dialog", 1).commit();
        GameActivity activity = menu();
        window(activity, false, 598, 230);
        // The default of true makes a missing key fail as well. Confirm must store false.
        assertFalse(prefs("facebook").getBoolean("connected", true));
        // (884,505) is cancel, which adds 3 to the counter: 1 + 3 = 4.
        window(activity, false, 884, 505);
        assertEquals(4, prefs("facebook").getInt("when_show_rate_dialog", 0));
    }
}
