package com.norrania.chhotabheem.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norrania.chhotabheem.adventure.manager.ResourcesManager;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts GameActivity under Robolectric as a phone's launcher would, and plays it by touch and keys. */
public final class Game {

    /** The last game started, to pause, resume or destroy it. */
    public static ActivityController<GameActivity> controller;

    private Game() {
    }

    /**
     * Starts the game in a state as new as a new process: Robolectric keeps static fields between
     * tests, so the game's singletons get the fields a new process gives them.
     */
    public static GameActivity start() throws Exception {
        // The static tracker is reset to null, as a new process has it.
        Field tracker = GameActivity.class.getDeclaredField("mTracker");
        tracker.setAccessible(true);
        tracker.set(null, null);
        SceneManager fresh = new SceneManager();
        // Only instance fields are copied from the new SceneManager; the static singleton itself
        // is kept.
        for (Field field : SceneManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(SceneManager.getInstance(), field.get(fresh));
            }
        }
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        // A new process reads the engine when SceneManager is first used, after it is made.
        Field engine = SceneManager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(SceneManager.getInstance(), ResourcesManager.getInstance().engine);
        return activity;
    }

    /** Lets game time pass on the main looper, where the engine runs its frames. */
    public static void idle(double seconds) {
        // Advances the looper's clock and runs every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Touches the screen at a point of the camera's 1200 x 704 units, y up, held for the seconds given. */
    public static void touch(GameActivity activity, float x, float y, double seconds) {
        press(activity, MotionEvent.ACTION_DOWN, x, y);
        idle(seconds);
        press(activity, MotionEvent.ACTION_UP, x, y);
    }

    public static void press(GameActivity activity, int action, float x, float y) {
        // The first child of the content view's first child is taken as the engine's surface.
        View surface = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        int[] origin = new int[2];
        surface.getLocationInWindow(origin);
        long now = SystemClock.uptimeMillis();
        // Camera y is up and screen y is down: y 704 maps to the top edge, y 0 to the bottom.
        MotionEvent event = MotionEvent.obtain(now, now, action, origin[0] + x / 1200 * surface.getWidth(),
                origin[1] + (1 - y / 704) * surface.getHeight(), 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void back(GameActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full press, down then up, as a real key gives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The dialog on screen with the title given, or null. */
    public static Dialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The title is compared as a string, so a dialog without a title never matches.
            if (dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return dialog;
            }
        }
        return null;
    }

    /** The entities of a type under an entity, depth first in drawing order. */
    public static <T> List<T> find(Entity root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            Entity child = root.getChildByIndex(i);
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Recurses into every child, matched or not, so nested matches follow their parent.
            found.addAll(find(child, type));
        }
        return found;
    }

    public static SharedPreferences levels() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("levels", Context.MODE_PRIVATE);
    }

    /** Starts the game and touches Play on the menu. */
    public static GameActivity levelSelect() throws Exception {
        GameActivity activity = start();
        idle(3);
        // Held 0.1 s, then a second passes for level select to appear.
        touch(activity, 600, 100, 0.1);
        idle(1);
        if (scene() != SceneManager.SceneType.SCENE_LEVELSELECT) {
            throw new AssertionError("No level select but " + scene());
        }
        return activity;
    }

    /** The tiles the level buttons show (2: locked), in level order, then those of the stars. */
    public static String tiles() {
        List<Integer> buttons = new ArrayList<>(), stars = new ArrayList<>();
        for (TiledSprite sprite : find(resources().engine.getScene(), TiledSprite.class)) {
            // Level buttons and stars both have three tiles; only the buttons are ButtonSprites.
            if (sprite.getTileCount() == 3) {
                (sprite instanceof ButtonSprite ? buttons : stars).add(sprite.getCurrentTileIndex());
            }
        }
        return buttons + " " + stars;
    }

    public static SceneManager.SceneType scene() {
        return SceneManager.getInstance().getCurrentSceneType();
    }

    public static ResourcesManager resources() {
        return ResourcesManager.getInstance();
    }
}
