/*
 * Drives level select through the stored level preferences and screen touches in the camera's
 * scene coordinates. Records are ';'-terminated entries kept per world under points0, points1 and
 * so on, 15 entries to a world, plus world_unlocked flags. The tests seed these through levels(),
 * open level select, and compare what tiles() reports or the preferences themselves. They cover
 * locks from records, splitting the old single "points" entry, the arrows sliding the world strip,
 * back to the menu, and the reset confirm window.
 */
package com.norrania.chhotabheem.adventure;

import static com.norrania.chhotabheem.adventure.Game.find;
import static com.norrania.chhotabheem.adventure.Game.tiles;
import static com.norrania.chhotabheem.adventure.Game.idle;
import static com.norrania.chhotabheem.adventure.Game.levelSelect;
import static com.norrania.chhotabheem.adventure.Game.levels;
import static com.norrania.chhotabheem.adventure.Game.resources;
import static com.norrania.chhotabheem.adventure.Game.scene;
import static com.norrania.chhotabheem.adventure.Game.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.norrania.chhotabheem.adventure.extras.ConfirmWindowBase;
import com.norrania.chhotabheem.adventure.manager.SceneManager.SceneType;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level select, its records, worlds and reset. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    /**
     * The child indices are positional: child 1 of the scene, then its child 2, is the strip whose
     * X the arrows move.
     */
    private static Entity worlds() {
        return resources().engine.getScene().getChildByIndex(1).getChildByIndex(2);
    }

    @Test
    public void locksNumbersAndStarsFollowTheStoredRecords() throws Exception {
        // World 0 gets two entries and world 1 gets one, with world 1 unlocked by its flag.
        levels().edit().putString("points0", "5,3;2,1;").putString("points1", "1,2;")
                .putBoolean("world_unlocked1", true).commit();
        levelSelect();
        String tiles = tiles();
        // World 0: levels 1 to 3 open; world 1: 16 and 17; worlds 2 and 3 locked.
        StringBuilder expected = new StringBuilder("[");
        // There are 60 levels, 15 per world. Two entries in points0 open levels 1 to 3, and one
        // entry in points1 opens 16 and 17. Each open level is 0 and each locked one is 2.
        for (int level = 1; level <= 60; level++) {
            boolean open = level <= 3 || level == 16 || level == 17;
            // This builds the List.toString form, with ", " between values and the second list
            // closing the string.
            expected.append(open ? 0 : 2).append(level < 60 ? ", " : "] [2, 0, 1]");
        }
        assertEquals(expected.toString(), tiles);
    }

    @Test
    public void oldPointsEntryIsSplitPerWorld() throws Exception {
        // Opening level select moves the old single entry into points0 and deletes the old key.
        // Two entries fit in world 0, so no points1 is written.
        levels().edit().putString("points", "1,1;2,2;").commit();
        GameActivity activity = levelSelect();
        assertEquals("1,1;2,2;", levels().getString("points0", null));
        assertFalse(levels().contains("points1") || levels().contains("points"));
        // Fifteen entries exactly fill world 0.
        StringBuilder old = new StringBuilder();
        for (int level = 1; level <= 15; level++) {
            old.append(level).append(",3;");
        }
        levels().edit().putString("points", old.toString()).commit();
        // Back to the menu, then (600,100) opens level select again, which repeats the split with
        // the new old-style entry.
        Game.back(activity);
        idle(1);
        touch(activity, 600, 100, 0.1);
        idle(1);
        assertEquals(old.toString(), levels().getString("points0", null));
        assertFalse(levels().contains("points"));
        // A 16th entry crosses into world 1. The split is by position, so the first 15 stay in
        // points0 and the 16th alone goes to points1.
        old.append("16,3;");
        levels().edit().putString("points", old.toString()).commit();
        Game.back(activity);
        idle(1);
        touch(activity, 600, 100, 0.1);
        idle(1);
        // The text before "16," is the first 15 entries.
        assertEquals(old.substring(0, old.indexOf("16,")), levels().getString("points0", null));
        assertEquals("16,3;", levels().getString("points1", null));
        assertFalse(levels().contains("points"));
    }

    @Test
    public void arrowsSlideBetweenWorldsAndBackReturnsToTheMenu() throws Exception {
        GameActivity activity = levelSelect();
        // (1120,370) is the right arrow, and it slides the strip one camera width, to -1200.
        touch(activity, 1120, 370, 0.1);
        idle(0.5);
        assertEquals(-1200, worlds().getX(), 0.01);
        // (80,370) is the left arrow, and it slides the strip back to 0.
        touch(activity, 80, 370, 0.1);
        idle(0.5);
        assertEquals(0, worlds().getX(), 0.01);
        // Back to the first world while the slide to the second still runs.
        touch(activity, 1120, 370, 0.1);
        // After 0.1 s the slide is only part way.
        idle(0.1);
        // The second world's left arrow moves with the strip, at 80 + 1200 = 1280 in strip units,
        // so on screen it sits at 1280 plus the strip's X.
        float arrow = 1280 + worlds().getX();
        // A separate down and up hit the moving arrow without game time passing between them.
        Game.press(activity, MotionEvent.ACTION_DOWN, arrow, 370);
        Game.press(activity, MotionEvent.ACTION_UP, arrow, 370);
        idle(1);
        assertEquals(0, worlds().getX(), 0.01);
        // (80,180) leaves level select for the menu. Reopening it at (600,100) then checks that
        // the back key also returns to the menu.
        touch(activity, 80, 180, 0.1);
        idle(1);
        assertEquals(SceneType.SCENE_MENU, scene());
        touch(activity, 600, 100, 0.1);
        idle(1);
        Game.back(activity);
        idle(1);
        assertEquals(SceneType.SCENE_MENU, scene());
    }

    @Test
    public void resetAsksFirstThenConfirmClearsProgressAndCancelCloses() throws Exception {
        levels().edit().putString("points0", "5,3;").commit();
        GameActivity activity = levelSelect();
        Scene levelSelect = resources().engine.getScene();
        // (1120,180) is the reset button, and it adds one ConfirmWindowBase inside the level
        // select scene.
        touch(activity, 1120, 180, 0.1);
        idle(0.3);
        assertEquals(1, find(levelSelect, ConfirmWindowBase.class).size());
        // (454,210) is cancel, which removes the window and keeps the record.
        touch(activity, 454, 210, 0.1);
        idle(0.1);
        assertTrue(find(levelSelect, ConfirmWindowBase.class).isEmpty());
        assertEquals("5,3;", levels().getString("points0", null));
        // Where the confirm button stood, the closed window does nothing.
        touch(activity, 746, 210, 0.1);
        idle(1);
        assertEquals("5,3;", levels().getString("points0", null));
        // A second reset confirmed at (746,210) empties every level preference. Level select is
        // then rebuilt as a new scene, not the old one.
        touch(activity, 1120, 180, 0.1);
        idle(0.3);
        touch(activity, 746, 210, 0.1);
        idle(1);
        assertTrue(levels().getAll().isEmpty());
        assertEquals(SceneType.SCENE_LEVELSELECT, scene());
        assertNotSame(levelSelect, resources().engine.getScene());
    }
}
