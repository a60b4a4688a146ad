/*
 * Shows a full-screen background with a centred loading text and asks the app for an interstitial
 * ad each time the background is drawn. Each tap release switches scenes, alternating between
 * level select and the menu.
 */
package com.norrania.chhotabheem.adventure.scene;

import android.util.Log;
import android.view.KeyEvent;

import com.norrania.chhotabheem.adventure.GameActivity;
import com.norrania.chhotabheem.adventure.R;
import com.norrania.chhotabheem.adventure.base.BaseScene;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class LoadingScene extends BaseScene{

	@Override
	public void createScene() {

		Sprite background =new Sprite(600, 352, 1200, 704, resourcesManager.loadingregion, vbom){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
				// This call sits in preDraw, so it runs on every frame this sprite is drawn, not
				// once.
				GameActivity.app.showInterstitialAds();
			}
		};
				attachChild(background);
		Text text = new Text(600,352,resourcesManager.fontLoad, activity.getString(R.string.loading),vbom);
		attachChild(text);

		setOnSceneTouchListener(new IOnSceneTouchListener() {
			// Counter shared by all taps: even counts load level select, odd counts load the
			// menu, so each tap's release switches to the other scene.
			int i=0;
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Only releases switch scenes, and every event returns false, so none is consumed
				// here.
				if(!pSceneTouchEvent.isActionUp())
					return false;
				if(i%2==0)
				{
					SceneManager.getInstance().loadLevelSelectScene(engine);
					Log.e("LoadingScene","load level");
					i++;
				}
				else 
				{
					SceneManager.getInstance().loadMenuScene(engine);
					Log.e("LoadingScene","load menu");
					i++;
				}
				return false;
			}
		});
		
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {

	}
	
	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		return false;
	}

}
