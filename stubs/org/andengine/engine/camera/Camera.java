// Stand-in for AndEngine's camera: its centre and size in scene units, a HUD and an entity to chase.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;

public class Camera {
    private final float width, height;
    private float centerX, centerY;
    private HUD hud;
    private Entity chaseEntity;

    public Camera(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
        setCenter(x + width / 2, y + height / 2);
    }

    public void onUpdate(float secondsElapsed) {
        if (hud != null) {
            hud.onUpdate(secondsElapsed);
        }
        if (chaseEntity != null) {
            float[] center = chaseEntity.convertLocalToSceneCoordinates(chaseEntity.getWidth() / 2, chaseEntity.getHeight() / 2);
            setCenter(center[0], center[1]);
        }
    }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getXMin() {
        return centerX - width / 2;
    }

    public float getYMin() {
        return centerY - height / 2;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public HUD getHUD() {
        return hud;
    }

    public void setHUD(HUD hud) {
        this.hud = hud;
    }

    public void setChaseEntity(Entity chaseEntity) {
        this.chaseEntity = chaseEntity;
    }
}
