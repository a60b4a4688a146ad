package com.norrania.chhotabheem.adventure.scene;

import android.view.KeyEvent;

import com.norrania.chhotabheem.adventure.base.BaseScene;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * First scene: the splash image over the whole 1200 x 704 camera, until the menu replaces it.
 */
public class SplashScene extends BaseScene {

    // No initializer: createScene sets it from the super constructor.
    private Sprite splash;

    @Override
    public void createScene() {
        // Centred at 600, 352 and sized 1200 x 704, so it covers the whole camera.
        splash = new Sprite(600, 352, 1200, 704, resourcesManager.splash_region, vbom);
        attachChild(splash);
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene() {
        // The splash is released before the scene itself, which is then detached and disposed.
        splash.detachSelf();
        splash.dispose();
        detachSelf();
        dispose();
    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        return false;
    }
}
