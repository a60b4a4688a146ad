/*
 * Shows an overlay scene with one frame and two buttons, used either for a connect or disconnect
 * message or, when type is true, to ask for a store rating. The constructor builds the frame,
 * buttons and title, then calls display, which reads the "facebook" preferences to choose the text
 * and starts a scale-in. Both buttons end by making the supplied menu scene the child of the given
 * scene. Confirm may record a rating or a disconnect; close raises the rate prompt's counter by 3.
 */
package com.norrania.chhotabheem.adventure.extras;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.norrania.chhotabheem.adventure.R;
import com.norrania.chhotabheem.adventure.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class FacebookConnect extends Scene{
	
	private TiledSprite star1,star2,star3; 	
	private MenuScene all;
	private String bestScore = "0";
	private Sprite frame;
	private SharedPreferences facebookPrefs;
	private boolean connected=false, displayed=false, type=false;
	private Text Titletext;
	private ButtonSprite confirmButton,closeButton;
	 
	public FacebookConnect(VertexBufferObjectManager pSpriteVertexBufferObject, final Scene scene, MenuScene all, boolean type){
		
		this.all = all;
		// With the background off, the parent scene shows through around the frame.
		setBackgroundEnabled(false);		
		
		facebookPrefs = ResourcesManager.getInstance().activity.getSharedPreferences("facebook", ResourcesManager.getInstance().activity.MODE_PRIVATE);
		
		// With binding on, a button that got the touch down keeps receiving that touch's later
		// events, so the up still reaches it after the finger slides off.
		setTouchAreaBindingOnActionDownEnabled(true);
		
		frame = new Sprite(0, 0, ResourcesManager.getInstance().exitdialog_region, pSpriteVertexBufferObject);
		attachChild(frame);
		attachButtons(ResourcesManager.getInstance(), scene);			
		
		// The placeholder's length sets how many characters this Text can hold, so every string
		// display sets later must fit within it.
		Titletext = new Text(0, 25, ResourcesManager.getInstance().font, "##############################################################################################", new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		Titletext.setScale(0.58f);		
		attachChild(Titletext);
		
		display(scene, ResourcesManager.getInstance().camera, type);
	}
	
	private void attachButtons(final ResourcesManager rmanager, final Scene scene) {
		
		VertexBufferObjectManager pSpriteVertexBufferObject = rmanager.vbom;

		confirmButton = new ButtonSprite(294, 0, rmanager.confirmbutton_region, pSpriteVertexBufferObject) {
			boolean canExecute = false;
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionUp()) {
               	
					// This reads the type field set by display, not the constructor argument.
					if(type){
						try {
							ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ResourcesManager.getInstance().activity.getPackageName())));		
							facebookPrefs.edit().putBoolean("rate_accepted", true).commit();
						} catch (ActivityNotFoundException e) {
							// No app on the device opens the store link, so the rating is not
							// recorded; the dialog still closes.
						}
						// Setting all as the child scene replaces this overlay with the menu.
						scene.setChildScene(all);
					}else{
						// Only a disconnect changes preferences; when not connected the button
						// just returns to the menu.
						if(connected){
							facebookPrefs.edit().putBoolean("connected", false).commit();					
							scene.setChildScene(all);
						}else{							
							scene.setChildScene(all);
						}					
					}
				} else if (pSceneTouchEvent.isActionDown()) {
					ResourcesManager.getInstance().bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		closeButton = new ButtonSprite(580, 275, rmanager.cancelbutton_region, pSpriteVertexBufferObject) {
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionUp()) {
					rmanager.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							// Each close adds 3, so 0 becomes 3 and then 6; the update and the
							// scene switch run together on the update thread.
							facebookPrefs.edit().putInt("when_show_rate_dialog", facebookPrefs.getInt("when_show_rate_dialog", 0)+3).commit();
							scene.setChildScene(all);							
						}
					});					
					
				} else if (pSceneTouchEvent.isActionDown()) {
					ResourcesManager.getInstance().bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		closeButton.setScale(0.42f);
		frame.attachChild(confirmButton);
		frame.attachChild(closeButton);		
		// The buttons are children of frame but get their touches through this scene's touch area
		// list.
		registerTouchArea(confirmButton);
		registerTouchArea(closeButton);
	}

	/**
	 * Must run after the constructor has created Titletext and facebookPrefs; type true overrides
	 * the connect text with the rate text.
	 */
	public void display(Scene scene, Camera camera, boolean type) {
		this.type = type;
		
		// connected is reset and reread on every call, so the confirm button acts on the stored
		// state as of the last display.
		connected = false;
		String text = ResourcesManager.getInstance().activity.getString(R.string.fbconnect);		
		if(facebookPrefs.getBoolean("connected", false)){
			connected=true;		
			text = ResourcesManager.getInstance().activity.getString(R.string.fbdisconnect);
		}	
		if(type){
			text = ResourcesManager.getInstance().activity.getString(R.string.rate);	
		}
		
		Titletext.setText(text);		
		
		camera.setHUD(null);
		camera.setChaseEntity(null);
		// Centres the overlay on the camera, offset by 20 on the y axis.
		setPosition(camera.getCenterX(), camera.getCenterY()+20);
		// Grows the overlay from zero to full size over 0.2 seconds.
		registerEntityModifier(new ScaleModifier(0.2f, 0f, 1f));
	}
}
