// Stand-in for AndEngine's engine: no OpenGL. While started it runs frames on the main looper: what
// runOnUpdateThread queued, its update handlers, the scene, the camera, then the scene's draw hooks.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.BaseAudioManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private final Camera camera;
    /**
     * Frames run on the main looper here, whereas AndEngine updates on its own update thread and
     * draws on the GL thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final List<Runnable> updateThreadRunnables = new ArrayList<>();
    private final BaseAudioManager musicManager = new BaseAudioManager();
    private final BaseAudioManager soundManager = new BaseAudioManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final GLState glState = new GLState();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - lastFrame) / 1000f);
            lastFrame = now;
            scheduleFrame();
        }
    };
    /** Frames a second; the display's 60 unless a subclass limits it. */
    protected float framesPerSecond = 60;
    private Scene scene;
    private long lastFrame;
    private double nextFrame;

    public Engine(EngineOptions options) {
        camera = options.getCamera();
    }

    public void start() {
        stop();
        lastFrame = SystemClock.uptimeMillis();
        nextFrame = lastFrame;
        scheduleFrame();
    }

    public void stop() {
        handler.removeCallbacks(frame);
    }

    private void scheduleFrame() {
        nextFrame += 1000 / framesPerSecond;
        handler.postAtTime(frame, (long) nextFrame);
    }

    public void onUpdate(float secondsElapsed) {
        List<Runnable> runnables = new ArrayList<>(updateThreadRunnables);
        updateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
            updateHandler.onUpdate(secondsElapsed);
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        camera.onUpdate(secondsElapsed);
        if (scene != null) {
            scene.onDraw(glState, camera);
        }
        if (camera.getHUD() != null) {
            camera.getHUD().onDraw(glState, camera);
        }
    }

    /** Turns the surface's pixels into camera units, y up, for the HUD first and then the scene. */
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX() / view.getWidth() * camera.getWidth();
        float y = (1 - event.getY() / view.getHeight()) * camera.getHeight();
        int action = event.getActionMasked();
        HUD hud = camera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(new TouchEvent(action, x, y))) {
            return true;
        }
        if (scene != null) {
            scene.onSceneTouchEvent(new TouchEvent(action, camera.getXMin() + x, camera.getYMin() + y));
        }
        return true;
    }

    public void runOnUpdateThread(Runnable runnable) {
        updateThreadRunnables.add(runnable);
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.remove(updateHandler);
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public BaseAudioManager getMusicManager() {
        return musicManager;
    }

    public BaseAudioManager getSoundManager() {
        return soundManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }
}
