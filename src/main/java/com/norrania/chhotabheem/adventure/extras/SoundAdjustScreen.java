package com.norrania.chhotabheem.adventure.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrania.chhotabheem.adventure.manager.ResourcesManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Child scene over the menu that lowers and raises the music and effects levels in steps of 0.1
 * between 0 and 1, storing each change in the "sound" preferences and applying it to the engine at
 * once; its close button gives the menu's item scene back.
 */
public class SoundAdjustScreen extends org.andengine.entity.scene.Scene {

    /**
     * Read and written by change(); every level lives under the keys "sound_music" and
     * "sound_effects".
     */
    private final SharedPreferences prefs;
    private final VertexBufferObjectManager vbom;

    public SoundAdjustScreen(VertexBufferObjectManager pSpriteVertexBufferObject, final Scene scene, final MenuScene all) {
        vbom = pSpriteVertexBufferObject;
        // No background, so the menu stays visible behind the window.
        setBackgroundEnabled(false);
        // A touch that starts on a button stays bound to it, so its up event reaches that button
        // even if the finger has moved off.
        setTouchAreaBindingOnActionDownEnabled(true);
        final ResourcesManager rmanager = ResourcesManager.getInstance();
        prefs = rmanager.activity.getSharedPreferences("sound", Context.MODE_PRIVATE);

        Sprite frame = new Sprite(0, 0, rmanager.exitdialog_region, vbom);
        attachChild(frame);
        addLevel(frame, 200, "Music", "sound_music");
        addLevel(frame, 85, "Effects", "sound_effects");

        ButtonSprite close = new ButtonSprite(580, 275, rmanager.cancelbutton_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    // On release the menu's item scene replaces this window as the child scene.
                    // The bubble plays on the earlier down event.
                    scene.setChildScene(all);
                } else if (pSceneTouchEvent.isActionDown()) {
                    rmanager.bubble_sound.play();
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        // A small close icon at the frame's top-right corner, as in FacebookConnect.
        close.setScale(0.42f);
        frame.attachChild(close);
        registerTouchArea(close);
        // The frame sits at this scene's origin, so putting the scene at the camera's centre
        // centres the window on screen.
        setPosition(rmanager.camera.getCenterX(), rmanager.camera.getCenterY());
    }

    /** A row of the window: the level as text between its lower and raise buttons. */
    private void addLevel(Sprite frame, float y, String name, String key) {
        // The first text sets the capacity, so it is the longest one.
        Text text = new Text(296, y, ResourcesManager.getInstance().font, name + " 100%", vbom);
        // A level that was never stored reads as 1, shown as 100%.
        text.setText(label(name, prefs.getFloat(key, 1)));
        frame.attachChild(text);
        addButton(frame, 90, y, -0.1f, text, name, key);
        addButton(frame, 502, y, 0.1f, text, name, key);
    }

    private void addButton(Sprite frame, float x, float y, final float step, final Text text, final String name,
            final String key) {
        ButtonSprite button = new ButtonSprite(x, y, ResourcesManager.getInstance().change_button_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    text.setText(label(name, change(key, step)));
                } else if (pSceneTouchEvent.isActionDown()) {
                    ResourcesManager.getInstance().bubble_sound.play();
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        // The arrow points left; the raise button is flipped to point right.
        button.setFlippedHorizontal(step > 0);
        frame.attachChild(button);
        registerTouchArea(button);
    }

    private static String label(String name, float level) {
        // For example, 0.3 gives "Music 30%".
        return name + " " + Math.round(level * 100) + "%";
    }

    /** Moves a stored level by step, kept between 0 and 1, and applies it to the engine at once. */
    private float change(String key, float step) {
        // Rounding to tenths stops repeated float steps from drifting: 0.7 + 0.1 is 0.8000001, and
        // it rounds to 0.8. The clamp holds the ends, so 1 + 0.1 stays at 1.
        float level = Math.max(0, Math.min(1, Math.round((prefs.getFloat(key, 1) + step) * 10) / 10f));
        // commit writes synchronously, so the new level is stored before the engine gets it.
        prefs.edit().putFloat(key, level).commit();
        Engine engine = ResourcesManager.getInstance().engine;
        if (key.equals("sound_music")) {
            engine.getMusicManager().setMasterVolume(level);
        } else {
            engine.getSoundManager().setMasterVolume(level);
        }
        return level;
    }
}
