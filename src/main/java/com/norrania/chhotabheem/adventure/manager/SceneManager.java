/*
 * Keeps one shared set of game screens and switches the engine between them. The splash screen is
 * built first and handed to the engine's create callback. createMenuScene then builds the menu and
 * loading screens and disposes the splash, so it must run before any load or restart method, since
 * each of those shows the loading screen first. Those methods then do their resource work in a
 * one-shot 0.1 second engine timer, so the loading screen is set before the heavy loading runs.
 * setScene keeps currentScene and currentSceneType in step with what the engine shows.
 */
package com.norrania.chhotabheem.adventure.manager;

import com.norrania.chhotabheem.adventure.base.BaseScene;
import com.norrania.chhotabheem.adventure.scene.GameScene;
import com.norrania.chhotabheem.adventure.scene.LevelSelectScene;
import com.norrania.chhotabheem.adventure.scene.LoadingScene;
import com.norrania.chhotabheem.adventure.scene.MainMenuScene;
import com.norrania.chhotabheem.adventure.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public class SceneManager {

    //---------------------------------------------
    // SCENES
    //---------------------------------------------
    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene loadingScene;
    private BaseScene gameScene;
    private Scene pauseScene;

    private BaseScene levelSelectScene;


    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    private static final SceneManager INSTANCE = new SceneManager();


    private BaseScene currentScene;
    /**
     * The default matches the splash screen, which createSplashScene installs without going
     * through setScene.
     */
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;



    /**
     * Read once, when the class initialises INSTANCE, so ResourcesManager must already hold the
     * engine by then; later changes to that field are not seen here.
     */
    private Engine engine = ResourcesManager.getInstance().engine;


    /**
     * The scene must not be null, since its type is read after it is handed to the engine; the
     * recorded type comes from the scene itself, not from the caller.
     */
    public void setScene(BaseScene scene) {
        engine.setScene(scene);
        currentScene = scene;
        currentSceneType = scene.getSceneType();
    }
    /**
     * The type's scene must already be built: for example, SCENE_LOADING works only after
     * createMenuScene.
     */
    public void setScene(SceneType sceneType) {
        switch (sceneType) {
            case SCENE_SPLASH: setScene(splashScene); break;
            case SCENE_MENU: setScene(menuScene); break;
            case SCENE_GAME: setScene(gameScene); break;
            case SCENE_LOADING: setScene(loadingScene); break;
            case SCENE_LEVELSELECT: setScene(levelSelectScene); break;
            default: break;
        }

    }
    /**
     * Loads the sounds, fonts, menu textures and shared graphics before building the menu and
     * loading scenes; the splash is disposed only after the menu has replaced it on the engine.
     */
    public void createMenuScene() {
        ResourcesManager.getInstance().loadLoadingBack();
        ResourcesManager.getInstance().LoadSounds();
        ResourcesManager.getInstance().LoadFonts();
        ResourcesManager.getInstance().loadMenuResources();
        ResourcesManager.getInstance().loadSharedGraphics();
        menuScene = new MainMenuScene();
        loadingScene = new LoadingScene();
        setScene(menuScene);
        disposeSplashScene();

    }

    /**
     * Drops the game scene reference and frees the menu textures before the timer runs.
     */
    public void loadLevelSelectScene(final Engine mEngine) {
        setScene(loadingScene);
        gameScene = null;
        ResourcesManager.getInstance().unloadMenuTextures();
        // One-shot timer that removes itself before loading, so the callback runs once.
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                    // A first visit loads the level-select graphics, and later visits call
                    // loadLevelSelect instead; a fresh LevelSelectScene is built each time either
                    // way.
                    if(levelSelectScene == null){
                        ResourcesManager.getInstance().loadLevelSelectGraphics();
                    }else{
                        ResourcesManager.getInstance().loadLevelSelect();
                    }
                    levelSelectScene = new LevelSelectScene();
                    setScene(levelSelectScene);

            }
        }));
    }
    /**
     * Sets currentScene directly and lets the engine's create callback install the splash, instead
     * of calling setScene.
     */
    public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        ResourcesManager.getInstance().loadSplashScreen();
        splashScene = new SplashScene();
        currentScene = splashScene;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    private void disposeSplashScene() {
        ResourcesManager.getInstance().unloadSplashScreen();
        splashScene.disposeScene();
        splashScene = null;
    }

    /**
     * Unloads both the menu and level-select textures up front, then loads level lvl's resources
     * and builds its scene inside the timer.
     */
    public void loadGameScene(final Engine mEngine ,final int lvl) {
        setScene(loadingScene);
        ResourcesManager.getInstance().unloadMenuTextures();
        ResourcesManager.getInstance().unloadLevelSelectTextures();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadGameResources(lvl);
                gameScene = new GameScene(lvl);
                setScene(gameScene);
            }
        }));
    }
    /**
     * Builds a new GameScene for lvl without unloading or reloading anything, so that level's
     * resources from loadGameScene must still be loaded.
     */
    public void restartGameScene(final Engine mEngine, final int lvl) {
        setScene(loadingScene);
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                gameScene = new GameScene(lvl);
                setScene(gameScene);
            }
        }));
    }
    /**
     * Reuses the menu scene built in createMenuScene and reloads only its textures.
     */
    public void loadMenuScene(final Engine mEngine) {
        setScene(loadingScene);
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadMenuTextures();
                setScene(menuScene);
            }
        }));
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public SceneType getCurrentSceneType() {
        return currentSceneType;
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }

    public enum SceneType {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_GAME,
        SCENE_LOADING,
        SCENE_LEVELSELECT

    }
}
