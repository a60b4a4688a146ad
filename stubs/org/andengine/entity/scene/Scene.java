// Stand-in for AndEngine's scene: a child scene takes touches first and alone, then the touch areas
// from the last registered down, then the scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {
    private final List<ITouchArea> touchAreas = new ArrayList<>();
    private Scene childScene;
    private IOnSceneTouchListener onSceneTouchListener;
    private boolean touchAreaBindingOnActionDownEnabled, backgroundEnabled = true;
    /** The area that took the last action-down while binding is on; it gets the moves and the up. */
    private ITouchArea boundTouchArea;

    public boolean onSceneTouchEvent(TouchEvent event) {
        if (childScene != null) {
            // The child scene takes every touch here, handled or not, while in AndEngine a child
            // scene set without modal touch lets a touch it did not handle fall through to this
            // scene.
            return childScene.onSceneTouchEvent(event);
        }
        if (boundTouchArea != null && !event.isActionDown()) {
            ITouchArea area = boundTouchArea;
            if (event.isActionUp() || event.isActionCancel()) {
                boundTouchArea = null;
            }
            return touchArea(event, area);
        }
        List<ITouchArea> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            ITouchArea area = areas.get(i);
            if (area.contains(event.getX(), event.getY()) && touchArea(event, area)) {
                if (touchAreaBindingOnActionDownEnabled && event.isActionDown()) {
                    boundTouchArea = area;
                }
                return true;
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, event);
    }

    private boolean touchArea(TouchEvent event, ITouchArea area) {
        float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
        return onAreaTouched(event, area, local[0], local[1]);
    }

    protected boolean onAreaTouched(TouchEvent event, ITouchArea area, float localX, float localY) {
        return area.onAreaTouched(event, localX, localY);
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (childScene != null) {
            childScene.onUpdate(secondsElapsed);
        }
    }

    @Override
    public void onDraw(GLState glState, Camera camera) {
        super.onDraw(glState, camera);
        if (childScene != null) {
            childScene.onDraw(glState, camera);
        }
    }

    public void registerTouchArea(ITouchArea touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(ITouchArea touchArea) {
        return touchAreas.remove(touchArea);
    }

    public void clearTouchAreas() {
        touchAreas.clear();
        boundTouchArea = null;
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
        touchAreaBindingOnActionDownEnabled = enabled;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        onSceneTouchListener = listener;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        // The flag is only stored in this stub and no background is drawn, while AndEngine stops
        // drawing the scene's background when it is off.
        this.backgroundEnabled = backgroundEnabled;
    }

    public Scene getChildScene() {
        return childScene;
    }

    public void setChildScene(Scene childScene) {
        this.childScene = childScene;
    }
}
