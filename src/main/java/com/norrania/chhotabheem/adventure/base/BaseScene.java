/*
 * Serves as the base for game scenes. Each constructor copies the engine, activity, vertex buffer
 * manager and camera from the ResourcesManager singleton into protected fields and then calls
 * createScene, so the manager must hold them before any scene is built. Subclasses supply content,
 * back and key handling, their type and disposal.
 */
package com.norrania.chhotabheem.adventure.base;

import android.app.Activity;
import android.view.KeyEvent;

import com.norrania.chhotabheem.adventure.manager.ResourcesManager;
import com.norrania.chhotabheem.adventure.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    
    protected Engine engine;
    protected Activity activity;
    protected ResourcesManager resourcesManager;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;
    
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    
    public BaseScene() { 
    	resourcesManager = ResourcesManager.getInstance();
    	engine = resourcesManager.engine;
    	activity = resourcesManager.activity;
    	vbom = resourcesManager.vbom;
    	camera = resourcesManager.camera;
    	// createScene runs from this constructor before any subclass field initializers, so it can
    	// rely on these inherited fields but not on the subclass's own initialized fields.
    	createScene();
    }
    /**
     * The index argument is never read; this behaves like the no-argument constructor.
     */
    public BaseScene(int index) {
    	resourcesManager = ResourcesManager.getInstance();
    	engine = resourcesManager.engine;
    	activity = resourcesManager.activity;
    	vbom = resourcesManager.vbom;
    	camera = resourcesManager.camera;
    	createScene();
    }
    
    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
    
    public abstract void createScene();
    
    public abstract void onBackKeyPressed();
    
    public abstract SceneManager.SceneType getSceneType();
    
    public abstract void disposeScene();

	public abstract boolean onKeyPressed(int pKeyCode, KeyEvent pEvent);
}
