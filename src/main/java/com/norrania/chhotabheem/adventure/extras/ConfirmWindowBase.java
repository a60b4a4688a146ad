/*
 * Builds a 592 by 285 popup from the exit-dialog texture that asks whether to clear level
 * progress. display shows it over a scene with a short scale-in and registers its two buttons on
 * that scene. Confirm wipes the "levels" preferences and switches to the level select scene.
 * Cancel removes the popup and its touch areas and sets the given entity back to y 0. Both buttons
 * play the bubble sound on touch down and act on touch up.
 */
package com.norrania.chhotabheem.adventure.extras;

import android.content.SharedPreferences;

import com.norrania.chhotabheem.adventure.R;
import com.norrania.chhotabheem.adventure.manager.ResourcesManager;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class ConfirmWindowBase extends Sprite{
	
	private TiledSprite star1,star2,star3; 	
	private Entity all;
	private String bestScore = "0";
	private ButtonSprite confirmButton, cancelButton;
	
	public ConfirmWindowBase(VertexBufferObjectManager pSpriteVertexBufferObject, final Scene scene, Entity all){
		
		// The window starts at the origin until display moves it to the camera centre.
		super(0, 0, 592, 285, ResourcesManager.getInstance().exitdialog_region, pSpriteVertexBufferObject);	
		
		this.all = all;
		
		attachButtons(ResourcesManager.getInstance(), scene);		
	}
	
	private void attachButtons(final ResourcesManager rmanager, final Scene scene) {
		
		VertexBufferObjectManager pSpriteVertexBufferObject = rmanager.vbom;

		confirmButton = new ButtonSprite(442, 0, rmanager.confirmbutton_region, pSpriteVertexBufferObject) {
			boolean canExecute = false;
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {
					
					SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", ResourcesManager.getInstance().activity.MODE_PRIVATE);
					// clear removes every key in the "levels" file, not a single level, and it
					// happens before the current scene is unloaded and the level select scene
					// loaded.
					prefs.edit().clear().commit();					
					ResourcesManager.getInstance().unloadScene(scene);
					SceneManager.getInstance().loadLevelSelectScene(rmanager.engine);
				} else if (pSceneTouchEvent.isActionDown()) {
					ResourcesManager.getInstance().bubble_sound.play();
				}
				return true;
			}
		};
		cancelButton = new ButtonSprite(150, 0, rmanager.cancelbutton_region, pSpriteVertexBufferObject) {
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {
					// The detach and unregister calls are posted to the update thread instead of
					// being made directly inside the touch callback.
					rmanager.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							scene.detachChild(ConfirmWindowBase.this);
							scene.unregisterTouchArea(confirmButton);
							scene.unregisterTouchArea(cancelButton);
							all.setY(0);							
						}
					});					
				} else if (pSceneTouchEvent.isActionDown()) {
					ResourcesManager.getInstance().bubble_sound.play();
				}
				return true;
			}
		};
		attachChild(confirmButton);
		attachChild(cancelButton);		
	}

	public void display(Scene scene, Camera camera) {
		
		// x 296 is half the 592 width, so the title is centred across the window.
		Text Titletext = new Text(296, 160, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getString(R.string.clearlevels), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		Titletext.setScale(0.85f);		
		attachChild(Titletext);	
	
		// With no HUD or chase entity the camera holds still, so the popup stays at the centre
		// where it is placed.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		setPosition(camera.getCenterX(), camera.getCenterY());
		registerEntityModifier(new ScaleModifier(0.2f, 0f, 1f));
		scene.attachChild(this);
		// Touch areas go on the parent scene because this sprite is not a scene; cancel takes
		// them off again with the window.
		scene.registerTouchArea(confirmButton);
		scene.registerTouchArea(cancelButton);
	}
}
