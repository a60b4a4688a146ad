/*
 * Builds the level-select screen: four worlds of 15 levels each, laid side by side 1200 units
 * apart on one strip that the arrow buttons slide left or right. Saved progress comes from the
 * "levels" preferences as one ";"-separated record list per world. An older single list is first
 * split into per-world keys. Each level button is shown locked, numbered or as a castle, with
 * stars read from its record, and releasing an open level unloads this scene and starts that
 * level. The back and reset buttons and the strip all sit in one container, which a reset tap
 * moves off screen while the confirm window is shown.
 */
package com.norrania.chhotabheem.adventure.scene;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.norrania.chhotabheem.adventure.base.BaseScene;
import com.norrania.chhotabheem.adventure.extras.ConfirmWindowBase;
import com.norrania.chhotabheem.adventure.manager.ResourcesManager;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class LevelSelectScene extends BaseScene{

	
	/**
	 * Menu music object held by ResourcesManager; it keeps playing here and is paused and rewound
	 * only when a level starts.
	 */
	private Music music;
	private Sprite splash;
	private ConfirmWindowBase confirm;
	/**
	 * Holds every control except the background, so the reset flow can move all of them in one
	 * step.
	 */
	private Entity all;
	@Override
	public void createScene() {
		// Ads are shown on this screen; both back paths hide them again before the menu loads.
		resourcesManager.activity.setAdVisible(true);
		all = new Entity();
		// Created before createLevels, so the reset button's handler always finds it set.
		confirm = new ConfirmWindowBase(vbom,this, all);
		createBackground();
		createLevels();
		music = ResourcesManager.getInstance().menu_music;
		music.play();
	}
	private void createBackground()
	{
		// Full-screen 1200 by 704 background centred at (600, 352), with dithering turned on just
		// before each draw.
		attachChild(new Sprite(600, 352, 1200, 704, resourcesManager.loadingregion, vbom){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
	}

	
	public void cancelButton() {
		all.setVisible(true);
		
	}
	private void createLevels()
	{
		// Strip holding every world's page: world k spans x from k*1200 to k*1200+1200, so the
		// strip at x = -k*1200 shows world k.
		final Entity entity = new Entity();
		
		ButtonSprite backbutton = new ButtonSprite(80, 180, resourcesManager.back_button_region, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				// The scene switch happens on release and the click sound on press; returning true
				// consumes every event on the button.
				if(pSceneTouchEvent.isActionUp()){
					resourcesManager.activity.setAdVisible(false);
					// Textures are released and this scene unloaded before the menu is loaded.
					ResourcesManager.getInstance().unloadLevelSelectTextures();
					resourcesManager.unloadScene(LevelSelectScene.this);
					SceneManager.getInstance().loadMenuScene(engine);
				}else if(pSceneTouchEvent.isActionDown())
				{
					resourcesManager.bubble_sound.play();
				}
				return true;
			}
		};
		all.attachChild(backbutton);
		registerTouchArea(backbutton);
		ButtonSprite resetbutton = new ButtonSprite(1120, 180, resourcesManager.resetlevels_button_region, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionUp()){
					// The whole container is moved to y = -1000, below the 704-high screen, so
					// none of its buttons show behind the confirm window.
					confirm.display(LevelSelectScene.this, camera);
					all.setY(-1000);
				}else if(pSceneTouchEvent.isActionDown())
				{
					resourcesManager.bubble_sound.play();
				}				
				return true;
			}
		};
		all.attachChild(resetbutton);
		registerTouchArea(resetbutton);
		
		// Four pages are built, covering levels 1 to 60.
		int worlds_count =4;
		
		SharedPreferences prefs = activity.getSharedPreferences("levels", ResourcesManager.getInstance().activity.MODE_PRIVATE);

		// Split the old single "points" entry into per-world entries
		String oldLevels = prefs.getString("points", "");
		// The old entry is split after its fifteenth record: the first 15 go to "points0" and the
		// rest to "points1". The last record writes what is left and removes "points".
		if(oldLevels.length()>0)
		{
			// Example: with 20 records, at i = 14 the first 15 go to "points0", then at i = 19 the
			// other five go to "points1" and "points" is removed. With 15 or fewer records
			// everything lands in "points0" at the last record.
			String oldRecords[] = oldLevels.split(";");
			String currentPoints = "";
			for(int i=0;i<oldRecords.length;i++)
			{
				currentPoints+=oldRecords[i]+";";
				if(i==14 && i<oldRecords.length-1)
				{
					prefs.edit().putString("points0", currentPoints).commit();
					currentPoints = "";
				}else
					if(i==oldRecords.length-1)
					{
						prefs.edit().putString(i<15 ? "points0" : "points1", currentPoints).commit();
						// Once "points" is removed, this split is skipped on later visits.
						prefs.edit().remove("points").commit();
						currentPoints = "";
					}
			}
		}
		
		for(int k=0;k<worlds_count;k++)
		{
			// World 0 gets no previous button and world 3 no next button, so no arrow is placed
			// past either end of the strip.
			if(k>0)
			{
				ButtonSprite prevB = new ButtonSprite(k*1200+80, 370, resourcesManager.change_button_region, vbom){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						if(pSceneTouchEvent.isActionUp()){
							// Slides the strip right by one world width (1200) to show the
							// previous world. The start is read at tap time and the end is counted
							// from the nearest world, so a tap during a running slide still ends on
							// a world.
							entity.registerEntityModifier(new MoveXModifier(.35f, entity.getX(),Math.round(entity.getX()/1200)*1200+1200, EaseStrongOut.getInstance()));
						}else if(pSceneTouchEvent.isActionDown())
						{
							resourcesManager.bubble_sound.play();
						}
						return true;
					}
				};
				entity.attachChild(prevB);
				registerTouchArea(prevB);
			}
			if(k<3)
			{
				ButtonSprite nextB = new ButtonSprite(k*1200+1120, 370, resourcesManager.change_button_region, vbom){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						if(pSceneTouchEvent.isActionUp()){
							// This mirrors the previous button and ends one world width left of
							// the nearest world. Example: tapped at x = -1500 mid-slide,
							// round(-1.25) is -1, so the slide ends at -2400, which is world 2.
							entity.registerEntityModifier(new MoveXModifier(.35f, entity.getX(),Math.round(entity.getX()/1200)*1200-1200, EaseStrongOut.getInstance()));
						}else if(pSceneTouchEvent.isActionDown())
						{
							resourcesManager.bubble_sound.play();
						}
						return true;
					}
				};
				// Both directions use the same arrow image; flipping turns this one the other way.
				nextB.setFlippedHorizontal(true);
				entity.attachChild(nextB);
				registerTouchArea(nextB);
			}
			
			Sprite frame = new Sprite(k*1200+600, 403, resourcesManager.levelselect_frame_region, vbom);
			
			entity.attachChild(frame);
			
			// Range label for the page, e.g. world 1 reads "16 - 30".
			Text text = new Text(k*1200+385, 640, resourcesManager.font,
					(k*15+1)+" - "+(k*15+15) , vbom);
			text.setScale(0.75f);
			entity.attachChild(text);
			
			String points = prefs.getString("points"+k, "");
			// An empty or missing entry splits into one empty string, so records.length is 1 even
			// with no records; the checks below test records[0] for that case.
			String records[] = points.split(";");

			// Three rows of five. The level number is k*15 + j*5 + i + 1, and the button sits at x
			// = k*1200 + 300 + i*150, y = 520 - j*150. Example: k = 1, j = 2, i = 4 gives level 30
			// at (2100, 220).
			for(int j=0;j<3;j++)
				for(int i=0;i<5;i++)
				{		final int kk=k;
						final int jj=j;
						final int ii=i;
						final ButtonSprite button =new ButtonSprite(k*1200+300+i*150, 520-j*150,resourcesManager.blank_button_region, vbom) {

							// Set on press, so a release starts a level only after a press has
							// landed on this button.
							boolean canExecute = false;
					

							@Override
							public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
									float pTouchAreaLocalX, float pTouchAreaLocalY) {
								super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

								// Moves and any other actions return false and are not consumed.
								switch (pSceneTouchEvent.getAction()) {
									case TouchEvent.ACTION_DOWN:
										resourcesManager.bubble_sound.play();
										canExecute = true;
										break;
									case TouchEvent.ACTION_UP:
										if (canExecute) {
												// Rewinding leaves the shared menu music at its
												// start for the next time it plays.
												music.pause();
												music.seekTo(0);
												
												resourcesManager.unloadScene(LevelSelectScene.this);
												// Passes the same level number shown on the button,
												// 1 to 60.
												SceneManager.getInstance().loadGameScene(engine, kk * 15 + (ii + 1) + jj * 5);
										}
										break;
									default:
										return false;
								}
								return true;
							}

						};
						// Every button is attached, but only open ones get a touch area below;
						// locked ones show tile 2 and ignore taps.
						entity.attachChild(button);

						// With no saved records, only each world's first level gets past this
						// check.
						if (k * 15 + (i + 1) + j * 5 != k * 15 + 1 && records.length == 1 && records[0].equals(""))
							button.setCurrentTileIndex(2);
						else {
							// A level is open only while its index within the world (j*5+i, 0 to
							// 14) is at most records.length, i.e. one past the last record is
							// playable.
							if (records.length + k * 15 + 1 < k * 15 + (i + 1) + j * 5)
								button.setCurrentTileIndex(2);
							else {
								// Worlds after the first also need their "world_unlocked" + k
								// flag; world 0 needs none.
								if (k != 0 && !(prefs.getBoolean("world_unlocked" + k, false)))
									button.setCurrentTileIndex(2);
								else {
									registerTouchArea(button);

									// Levels whose number mod 15 is 7 or 0 (e.g. 7, 15, 22, 30)
									// get a castle instead of a number.
									if ((k * 15 + (i + 1) + j * 5) % 15 != 0 && (k * 15 + (i + 1) + j * 5) % 15 != 7) {
										Text text1 = new Text(button.getX(), button.getY() - 5, resourcesManager.fontBlack,
												String.valueOf(k * 15 + (i + 1) + j * 5), vbom);
										text1.setScale(0.75f);
										entity.attachChild(text1);
									}else
									{
										Sprite castle = new Sprite(button.getX(), button.getY(), resourcesManager.castle_lvlselect_region, vbom);
										entity.attachChild(castle);
									}


									// Stars appear only for levels that have a record;
									// records[j*5+i] must hold a "," with the star count after it. A
									// count other than 1, 2 or 3 leaves the tile at its default.
									if (records.length + k * 15 >= k * 15 + (i + 1) + j * 5 && !records[0].equals("")) {

										TiledSprite stars = new TiledSprite(button.getX(), button.getY() - 50, resourcesManager.stars_levelselect_region, vbom);
										// The star count is the field after the first comma; a
										// record whose second field is "2" gives tile 1.
										String sCount = records[j * 5 + i].split(",")[1];
										if (sCount.equals("1"))
											stars.setCurrentTileIndex(0);
										else if (sCount.equals("2"))
											stars.setCurrentTileIndex(1);
										else if (sCount.equals("3"))
											stars.setCurrentTileIndex(2);

										entity.attachChild(stars);
									}
								}
							}
						}

				}
		}
		// The strip goes into the container, and the container into the scene, only after every
		// page is filled.
		all.attachChild(entity);
		attachChild(all);
		// With this on, the move and release of a touch go to the area that got its press, even if
		// the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);
	}
	@Override
	public void onBackKeyPressed() {
		// The hardware back key follows the same path as the back button's release: hide ads,
		// unload textures, load the menu.
		resourcesManager.bubble_sound.play();
		resourcesManager.activity.setAdVisible(false);
		ResourcesManager.getInstance().unloadLevelSelectTextures();
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LEVELSELECT;
	}

	@Override
	public void disposeScene() {
	
	}
	
	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		// Returns false for every key, so none is consumed here.
		return false;
	}

}
