/*
 * Holds the engine, activity, camera and buffer manager that prepareManager stores, and fills its
 * public fields with the regions, fonts, sounds and map that the scenes read straight from it.
 * Each load method makes a 2048 square atlas, cuts regions from image files into it, then loads it
 * onto the graphics side. The unload methods only unload an atlas, so its regions can be loaded
 * again later. prepareManager must run first, since every load method reads engine or activity.
 */
package com.norrania.chhotabheem.adventure.manager;

import android.graphics.Color;
import android.graphics.Typeface;

import com.norrania.chhotabheem.adventure.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Singleton holding the engine objects and every region, font, sound and map the scenes use. Each
 * group of graphics has its own atlas, so a scene's graphics can be unloaded while it is not shown.
 */
public class ResourcesManager {

    /**
     * Made eagerly and never replaced, so its fields live as long as the class does in the
     * process.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();

    public Engine engine;
    public GameActivity activity;
    public BoundCamera camera;
    public VertexBufferObjectManager vbom;

    public ITextureRegion splash_region, loadingregion;
    public ITextureRegion play_region, sound_region, moregames_region, title_region;
    public ITextureRegion exitdialog_region, confirmbutton_region, cancelbutton_region;
    /** One tile; the game flips it to point the other way. */
    public ITiledTextureRegion change_button_region;
    public ITextureRegion back_button_region, resetlevels_button_region, levelselect_frame_region, castle_lvlselect_region;
    /** Tiles: normal, pressed, locked. */
    public ITiledTextureRegion blank_button_region;
    /** Tiles: one, two and three stars. */
    public ITiledTextureRegion stars_levelselect_region;
    public ITiledTextureRegion player_region, platform_region, block_region, bullet_region;
    /** Tiles: jump, fire. */
    public ITiledTextureRegion controls_region;
    public ITextureRegion finish_region;

    public Font font, fontBlack, fontLoad;
    public Sound bubble_sound;
    public Music menu_music;
    /** The map of the level being played; every level loads the same one. */
    public TMXTiledMap levelMap;

    private BitmapTextureAtlas splashAtlas, loadingAtlas, menuAtlas, sharedAtlas, levelSelectAtlas, gameAtlas;

    /**
     * Must be called before any load method, which would otherwise dereference a null engine or
     * activity.
     */
    public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    public static ResourcesManager getInstance() {
        return INSTANCE;
    }

    private BitmapTextureAtlas createAtlas() {
        // The base path is static in the factory, so it is set again for each atlas; region file
        // names are then read under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        return new BitmapTextureAtlas(engine.getTextureManager(), 2048, 2048);
    }

    private ITextureRegion region(BitmapTextureAtlas atlas, String file) {
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity, file);
    }

    /**
     * The image is split into one row of equal-width tiles; for example block.png with 6 tiles
     * gives six tiles, each a sixth of its width.
     */
    private ITiledTextureRegion tiled(BitmapTextureAtlas atlas, String file, int tiles) {
        return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, file, tiles, 1);
    }

    public void loadSplashScreen() {
        splashAtlas = createAtlas();
        splash_region = region(splashAtlas, "splash.png");
        // Loaded only after all its regions are cut, so the texture carries every image.
        splashAtlas.load();
    }

    public void unloadSplashScreen() {
        splashAtlas.unload();
        // Only this region is cleared, as the splash is not shown again.
        splash_region = null;
    }

    public void loadLoadingBack() {
        loadingAtlas = createAtlas();
        loadingregion = region(loadingAtlas, "loading.png");
        loadingAtlas.load();
    }

    public void LoadSounds() {
        // Both factories keep their own base path, so each is set before its first create call.
        SoundFactory.setAssetBasePath("sfx/");
        MusicFactory.setAssetBasePath("sfx/");
        try {
            bubble_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bubble.wav");
            menu_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "menu.wav");
        } catch (IOException e) {
            // A missing or unreadable file stops loading here instead of leaving bubble_sound or
            // menu_music null.
            throw new IllegalStateException(e);
        }
        // Set after creation; it needs the Music object made above.
        menu_music.setLooping(true);
    }

    public void LoadFonts() {
        font = createFont(40, Color.WHITE);
        fontBlack = createFont(40, Color.BLACK);
        fontLoad = createFont(60, Color.WHITE);
    }

    private Font createFont(float size, int color) {
        // Each font gets its own 256 square texture with antialiasing and is loaded as soon as it
        // is made.
        Font created = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD), size, true, color);
        created.load();
        return created;
    }

    public void loadMenuResources() {
        menuAtlas = createAtlas();
        play_region = region(menuAtlas, "play.png");
        sound_region = region(menuAtlas, "sound.png");
        moregames_region = region(menuAtlas, "more.png");
        title_region = region(menuAtlas, "title.png");
        menuAtlas.load();
    }

    /** The dialog frame and the buttons that the menu, its windows, level select and the game share. */
    public void loadSharedGraphics() {
        sharedAtlas = createAtlas();
        exitdialog_region = region(sharedAtlas, "dialog.png");
        confirmbutton_region = region(sharedAtlas, "confirm.png");
        cancelbutton_region = region(sharedAtlas, "cancel.png");
        change_button_region = tiled(sharedAtlas, "change.png", 1);
        sharedAtlas.load();
    }

    public void unloadMenuTextures() {
        // Regions stay set, so loadMenuTextures can bring the same atlas back.
        menuAtlas.unload();
    }

    public void loadMenuTextures() {
        // Works only after loadMenuResources has made menuAtlas.
        menuAtlas.load();
    }

    public void loadLevelSelectGraphics() {
        // Every call makes a new atlas and new regions; loadLevelSelect alone reloads the existing
        // ones.
        levelSelectAtlas = createAtlas();
        back_button_region = region(levelSelectAtlas, "back.png");
        resetlevels_button_region = region(levelSelectAtlas, "reset.png");
        levelselect_frame_region = region(levelSelectAtlas, "levelselect_frame.png");
        blank_button_region = tiled(levelSelectAtlas, "level_button.png", 3);
        castle_lvlselect_region = region(levelSelectAtlas, "castle.png");
        stars_levelselect_region = tiled(levelSelectAtlas, "stars.png", 3);
        loadLevelSelect();
    }

    public void loadLevelSelect() {
        levelSelectAtlas.load();
    }

    public void unloadLevelSelectTextures() {
        levelSelectAtlas.unload();
    }

    /** Loads the game's graphics, made on the first call, and the map; every level plays the one map. */
    public void loadGameResources(int lvl) {
        // The atlas and regions are made on the first call only; later calls reuse them after
        // unloadGameTextures.
        if (gameAtlas == null) {
            gameAtlas = createAtlas();
            player_region = tiled(gameAtlas, "player.png", 1);
            platform_region = tiled(gameAtlas, "platform.png", 4);
            block_region = tiled(gameAtlas, "block.png", 6);
            bullet_region = tiled(gameAtlas, "bullet.png", 5);
            controls_region = tiled(gameAtlas, "controls.png", 2);
            finish_region = region(gameAtlas, "finish.png");
        }
        // Loaded on every call, since unloadGameTextures may have unloaded it when a level was
        // left.
        gameAtlas.load();
        try {
            // Parsed again on each call, so levelMap is a new object for each level started.
            levelMap = new TMXLoader(activity.getAssets()).loadFromAsset("tmx/level.tmx");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void unloadGameTextures() {
        // Keeps gameAtlas and its regions, which the next loadGameResources loads again.
        gameAtlas.unload();
    }

    /** Releases a scene being left, on the update thread: its touch areas, update handlers and children. */
    public void unloadScene(final Scene scene) {
        // Queued on the update thread so the scene's children and handlers do not change while a
        // frame is updating or drawing it; the work happens on a later update, not before this
        // method returns.
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                scene.clearTouchAreas();
                scene.clearUpdateHandlers();
                scene.detachChildren();
            }
        });
    }
}
