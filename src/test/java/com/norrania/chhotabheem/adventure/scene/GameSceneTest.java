/*
 * Plays level 1 through touches and checks the record it writes, then tests GameScene.saveRecord
 * directly. level() opens level select and touches the first tile. The first test walks, jumps,
 * hits a bonus block, fires, and holds until the level ends. It then reads points0, the tile
 * states and the reset camera. Another test falls and backs out. The last feeds saveRecord a
 * sequence of records to check placement by level, replacement on replay and the world 1 unlock.
 */
package com.norrania.chhotabheem.adventure.scene;

import static com.norrania.chhotabheem.adventure.Game.find;
import static com.norrania.chhotabheem.adventure.Game.idle;
import static com.norrania.chhotabheem.adventure.Game.levelSelect;
import static com.norrania.chhotabheem.adventure.Game.levels;
import static com.norrania.chhotabheem.adventure.Game.press;
import static com.norrania.chhotabheem.adventure.Game.resources;
import static com.norrania.chhotabheem.adventure.Game.scene;
import static com.norrania.chhotabheem.adventure.Game.tiles;
import static com.norrania.chhotabheem.adventure.Game.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.norrania.chhotabheem.adventure.Game;
import com.norrania.chhotabheem.adventure.GameActivity;
import com.norrania.chhotabheem.adventure.manager.SceneManager.SceneType;
import com.norrania.chhotabheem.adventure.object.BlockBonus;
import com.norrania.chhotabheem.adventure.object.FlameBullet;
import com.norrania.chhotabheem.adventure.object.MovingPlatform;
import com.norrania.chhotabheem.adventure.object.Player;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level, and the rules of its record. */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

    /** Touches level 1 on level select. */
    private static GameActivity level() throws Exception {
        GameActivity activity = levelSelect();
        // (300,520) is level 1's tile.
        touch(activity, 300, 520, 0.1);
        idle(1);
        assertEquals(SceneType.SCENE_GAME, scene());
        return activity;
    }

    @Test
    public void levelIsPlayedByTouchAndItsFinishStoresTheRecordAndOpensTheNextLevel() throws Exception {
        GameActivity activity = level();
        Scene level = resources().engine.getScene();
        Player player = find(level, Player.class).get(0);
        // Holding (250,100) for a second walks the player past x 250. A 0.3 s hold at (1100,100)
        // lifts it above y 150.
        touch(activity, 250, 100, 1);
        assertTrue(player.getX() > 250);
        touch(activity, 1100, 100, 0.3);
        assertTrue(player.getY() > 150);
        idle(1);
        // The hit bonus block shows tile 5.
        assertEquals(5, find(level, BlockBonus.class).get(0).getCurrentTileIndex());
        // A tap at (950,100) fires a visible bullet more than 50 units ahead of the player.
        touch(activity, 950, 100, 0.1);
        FlameBullet bullet = find(level, FlameBullet.class).get(0);
        assertTrue(bullet.isVisible() && bullet.getX() > player.getX() + 50);
        MovingPlatform across = find(level, MovingPlatform.class).get(0);
        float platformX = across.getX();
        // The hold lasts up to 30 seconds of game time and stops as soon as the scene leaves the
        // game.
        press(activity, MotionEvent.ACTION_DOWN, 250, 100);
        for (int i = 0; i < 30 && scene() == SceneType.SCENE_GAME; i++) {
            idle(1);
        }
        press(activity, MotionEvent.ACTION_UP, 250, 100);
        // The platform must have started and moved from where it was.
        assertTrue(across.started && across.getX() != platformX);
        idle(1);
        assertEquals(SceneType.SCENE_LEVELSELECT, scene());
        // One of the three blocks: one star.
        assertEquals("1,1;", levels().getString("points0", null));
        // Level 2 is now open and level 3 still locked. The last list is what tiles() reports for
        // this record.
        assertTrue(tiles().startsWith("[0, 0, 2, "));
        assertTrue(tiles().endsWith(" [0]"));
        // Leaving the level removes the HUD and centres the camera again at 600, half its 1200
        // width.
        assertNull(resources().camera.getHUD());
        assertEquals(600, resources().camera.getCenterX(), 0);
    }

    @Test
    public void fallingRestartsTheLevelAndBackReturnsToLevelSelect() throws Exception {
        GameActivity activity = level();
        Scene first = resources().engine.getScene();
        // A 1.5 s hold at (100,100) leads to a fall, which rebuilds the level as a new scene with
        // the player back near x 124.
        touch(activity, 100, 100, 1.5);
        idle(1);
        assertEquals(SceneType.SCENE_GAME, scene());
        assertNotSame(first, resources().engine.getScene());
        assertEquals(124, find(resources().engine.getScene(), Player.class).get(0).getX(), 1);
        Game.back(activity);
        idle(1);
        assertEquals(SceneType.SCENE_LEVELSELECT, scene());
        assertNull(resources().camera.getHUD());
        // 352 is half the camera's 704 height.
        assertEquals(352, resources().camera.getCenterY(), 0);
    }

    @Test
    public void recordTakesItsLevelsPlaceReplacesAReplayAndOpensTheNextWorld() {
        SharedPreferences prefs = levels();
        // Entries sit by level position. Level 1's entry comes first and its replay replaces it,
        // and level 2's is second, giving "2,2;1,1;".
        GameScene.saveRecord(prefs, 1, 3, 3);
        GameScene.saveRecord(prefs, 2, 1, 3);
        GameScene.saveRecord(prefs, 1, 2, 4);
        assertEquals("2,2;1,1;", prefs.getString("points0", null));
        // Levels 3 to 14 bring world 0 to 14 entries, one short of the unlock.
        for (int lvl = 3; lvl < 15; lvl++) {
            GameScene.saveRecord(prefs, lvl, 0, 0);
        }
        assertFalse(prefs.contains("world_unlocked1"));
        // The 15th level fills world 0 and sets world_unlocked1.
        GameScene.saveRecord(prefs, 15, 0, 0);
        assertTrue(prefs.getBoolean("world_unlocked1", false));
        assertEquals(15, prefs.getString("points0", "").split(";").length);
        // Level 16 becomes the first entry of points1.
        GameScene.saveRecord(prefs, 16, 0, 2);
        assertEquals("0,1;", prefs.getString("points1", null));
    }
}
