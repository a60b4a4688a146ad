/*
 * Builds the main menu: a full-screen background plus a menu child scene with play, sound and
 * store-search items and a pulsing title. On creation it fills in default volumes in the "sound"
 * preferences when they are missing or negative, applies them to the engine's music and sound
 * managers and starts the menu music. Item clicks reach onMenuItemClicked, which loads level
 * select, opens the sound panel as a child scene or opens a store search. The back key destroys
 * the ad view and exits the process.
 */
package com.norrania.chhotabheem.adventure.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.norrania.chhotabheem.adventure.CookieInfoDialog;
import com.norrania.chhotabheem.adventure.FacebookLikeByQ;
import com.norrania.chhotabheem.adventure.HouseAdsByQ;
import com.norrania.chhotabheem.adventure.base.BaseScene;
import com.norrania.chhotabheem.adventure.extras.FacebookConnect;
import com.norrania.chhotabheem.adventure.extras.SoundAdjustScreen;
import com.norrania.chhotabheem.adventure.manager.ResourcesManager;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {

	private MenuScene menuChildScene;
	/**
	 * Item IDs; only PLAY, SOUND and OTHER are added to the menu here, and IDs without a case in
	 * onMenuItemClicked return false.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_OPTIONS = 1;
	private final int MENU_EXIT = 2;
	private final int MENU_SOUND = 3;
	private final int MENU_RATE = 4;
	private final int MENU_SHARE = 5;
	private final int MENU_OTHER = 6;
	
	private Music music;
	private Sprite soundDisabled;
	/**
	 * The "sound" preferences, which also hold the "firstStart" play counter.
	 */
	private SharedPreferences prefs;
	private SharedPreferences facebookPrefs;
	private boolean isSoundEnabled = true;
	
	@Override
	public void createScene() {
		FacebookLikeByQ.showDialog(activity);
		resourcesManager.activity.setAdVisible(false);
		// Binds each touch's later events to the area that got its press.
		setTouchAreaBindingOnActionDownEnabled(true);
		createBackground();
		createMenuChildScene();
		// Stops the camera from following any entity, so the menu view stays fixed.
		camera.setChaseEntity(null);
		prefs = ResourcesManager.getInstance().activity.getSharedPreferences("sound",ResourcesManager.getInstance().activity.MODE_PRIVATE);
		// -100 marks a missing key; a missing or negative value is replaced by 0.2 for music and 1
		// for effects.
		if(prefs.getFloat("sound_music", -100) <0)
		{
			prefs.edit().putFloat("sound_music", 0.2f).commit();
		}
		if(prefs.getFloat("sound_effects", -100) <0)
		{
			prefs.edit().putFloat("sound_effects", 1f).commit();
		}
		// Both keys are stored by this point, so the 1.0 fallbacks are not used.
		ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume(prefs.getFloat("sound_music", 1.0f));
		ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume(prefs.getFloat("sound_effects", 1.0f));	
		music = ResourcesManager.getInstance().menu_music;
		// The same Music object the level-select scene plays.
		music.play();
		facebookPrefs = activity.getSharedPreferences("facebook", ResourcesManager.getInstance().activity.MODE_PRIVATE);
		
		new CookieInfoDialog(activity);
		new HouseAdsByQ(activity);
		
		
	}

	@Override
	public void onBackKeyPressed() {
		resourcesManager.activity.destroyAdView();
		// Ends the whole process right after the ad view is destroyed.
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
	
		// The click sound plays for every item, including IDs with no case.
		resourcesManager.bubble_sound.play();
		switch(pMenuItem.getID())
		{
			case MENU_PLAY:
				// Menu textures are released before level select loads, and the "firstStart" count
				// is then raised by one.
				ResourcesManager.getInstance().unloadMenuTextures();
				SceneManager.getInstance().loadLevelSelectScene(engine);
				prefs.edit().putInt("firstStart",prefs.getInt("firstStart",0)+1).commit();
				return true;
			case MENU_SOUND:
				// The sound panel is set as child scene in place of the menu, and the menu child
				// scene is passed to it.
				setChildScene(new SoundAdjustScreen(vbom, this, menuChildScene));
				return true;
			case MENU_OTHER:
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));
				} catch (ActivityNotFoundException e) {
					// No app on the device opens store links; the menu stays.
				}
				return true;
			default:
		        return false;
		}
		
	}
	
	private void createBackground()
	{
		attachChild(new Sprite(600, 352, 1200, 704, resourcesManager.loadingregion, vbom){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
	}
	
	
	private void createMenuChildScene()
	{
		menuChildScene = new MenuScene(camera);

		// Each scale decorator enlarges its item to 1.2 or 1.1 while selected and returns it to 1
		// otherwise.
		final IMenuItem playMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY, resourcesManager.play_region, vbom), 1.2f, 1);
		final IMenuItem soundItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_SOUND, resourcesManager.sound_region, vbom), 1.1f, 1);
	    final IMenuItem moreItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_OTHER, resourcesManager.moregames_region, vbom), 1.1f, 1);

		menuChildScene.addMenuItem(playMenuItem);
	    menuChildScene.addMenuItem(soundItem);
	    menuChildScene.addMenuItem(moreItem);

		// buildAnimations lays the items out, so their positions are set afterwards to override
		// that layout.
		menuChildScene.buildAnimations();
		
		// With no background of its own, the menu scene lets the main scene's background show
		// through.
		menuChildScene.setBackgroundEnabled(false);

		// Play sits in the middle at (600, 100), with sound 220 units left and more games 220
		// units right.
		playMenuItem.setPosition(600,100);
	    soundItem.setPosition(380,100);
	    moreItem.setPosition(820,100);
	    Sprite title = new Sprite(600,580,resourcesManager.title_region, vbom);
	    // The title grows from 1 to 1.1 over two seconds, shrinks back over two more, and loops
	    // forever.
	    title.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(2, 1f, 1.1f), new ScaleModifier(2, 1.1f, 1f))));
	    menuChildScene.attachChild(title);
		
	    menuChildScene.setOnMenuItemClickListener(this);
	    @SuppressWarnings("unused")
		FacebookConnect f = new FacebookConnect(vbom, this, menuChildScene, false);
		// The menu is shown on top of the background as this scene's child.
		setChildScene(menuChildScene);
	}
	
	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		return false;
	}

}
