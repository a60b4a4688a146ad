/*
 * Checks sound levels across pause and resume, the install report, the back key and destroy ending
 * the process, and an activity result with no session. exits() installs a SecurityManager that
 * records each System.exit status and refuses it by throwing. An action that would end the JVM
 * therefore comes back to the test with the statuses it asked for.
 */
package com.norrania.chhotabheem.adventure;

import static com.norrania.chhotabheem.adventure.Game.controller;
import static com.norrania.chhotabheem.adventure.Game.idle;
import static com.norrania.chhotabheem.adventure.Game.resources;
import static com.norrania.chhotabheem.adventure.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pause and resume, keys, the end of the process and activity results. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /** The statuses the action asks the process to exit with; the exit itself is refused. */
    private static List<Integer> exits(Runnable action) {
        final List<Integer> statuses = new ArrayList<>();
        // checkPermission allows everything, so only exit is intercepted. The default
        // SecurityManager would otherwise deny ordinary operations the code needs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                statuses.add(status);
                // Throwing stops the exit. The exception unwinds out of the action and is
                // swallowed below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException refused) {
        } finally {
            // The manager is removed even on failure, so later tests run without it.
            System.setSecurityManager(null);
        }
        return statuses;
    }

    @Test
    public void pauseMutesAndResumeRestoresTheStoredLevelsAndReportsTheInstall() throws Exception {
        GameActivity activity = start();
        idle(3);
        // These levels are written after start, so resume must read them back rather than the
        // defaults.
        activity.getSharedPreferences("sound", Context.MODE_PRIVATE).edit()
                .putFloat("sound_music", 0.4f).putFloat("sound_effects", 0.6f).commit();
        // Pause sets both master volumes to 0, and resume restores them from the "sound"
        // preferences: 0.4 for music and 0.6 for effects.
        controller.pause();
        assertEquals(0, resources().engine.getMusicManager().getMasterVolume(), 0);
        assertEquals(0, resources().engine.getSoundManager().getMasterVolume(), 0);
        controller.resume();
        assertEquals(0.4f, resources().engine.getMusicManager().getMasterVolume(), 0);
        assertEquals(0.6f, resources().engine.getSoundManager().getMasterVolume(), 0);
        assertTrue(StartTest.log("Facebook").contains("publishInstall " + activity.getString(R.string.app_id)));
        // Nobody signed in to Facebook, so there is no session to hand the result to.
        activity.onActivityResult(1, 0, null);
    }

    @Test
    public void backKeyOnTheMenuAndDestroyEndTheProcess() throws Exception {
        final GameActivity activity = start();
        idle(3);
        // The back key on the menu asks for exactly one exit, with status 0.
        assertEquals(List.of(0), exits(() -> Game.back(activity)));
        assertTrue(StartTest.log("AdMob").contains("banner destroyed"));
        // The refused exit left the activity alive, so the same activity can still be paused,
        // stopped and destroyed, which asks for one more exit with 0.
        assertEquals(List.of(0), exits(() -> controller.pause().stop().destroy()));
    }
}
