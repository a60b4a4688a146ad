// Stand-in for AndEngine's entity (anchor-center): its position is its centre in the parent, and its
// children stand in its local space, whose origin is its lower-left corner. Nothing is drawn; each
// frame updates modifiers, update handlers and children, and drawing runs the preDraw/postDraw hooks.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity, ITouchArea {
    private final List<Entity> children = new ArrayList<>();
    private final List<IEntityModifier> entityModifiers = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private Entity parent;
    private float x, y, width, height, scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true, flippedHorizontal, cullingEnabled, ignoreUpdate;

    public Entity() {
    }

    public Entity(float x, float y) {
        this(x, y, 0, 0);
    }

    public Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void onUpdate(float secondsElapsed) {
        if (!ignoreUpdate) {
            onManagedUpdate(secondsElapsed);
        }
    }

    protected void onManagedUpdate(float secondsElapsed) {
        for (IEntityModifier modifier : new ArrayList<>(entityModifiers)) {
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.isFinished()) {
                entityModifiers.remove(modifier);
            }
        }
        for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
            updateHandler.onUpdate(secondsElapsed);
        }
        for (Entity child : new ArrayList<>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }

    public void onDraw(GLState glState, Camera camera) {
        if (visible) {
            preDraw(glState, camera);
            for (Entity child : new ArrayList<>(children)) {
                child.onDraw(glState, camera);
            }
            postDraw(glState, camera);
        }
    }

    protected void preDraw(GLState glState, Camera camera) {
    }

    protected void postDraw(GLState glState, Camera camera) {
    }

    /** A point of the local space (origin at the lower-left corner) in the parent's local space. */
    private float[] convertLocalToParentCoordinates(float localX, float localY) {
        double angle = Math.toRadians(-rotation);
        float dx = (localX - width / 2) * scaleX, dy = (localY - height / 2) * scaleY;
        return new float[] {x + (float) (dx * Math.cos(angle) - dy * Math.sin(angle)),
                y + (float) (dx * Math.sin(angle) + dy * Math.cos(angle))};
    }

    public float[] convertLocalToSceneCoordinates(float localX, float localY) {
        float[] point = convertLocalToParentCoordinates(localX, localY);
        return parent == null ? point : parent.convertLocalToSceneCoordinates(point[0], point[1]);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        float[] point = parent == null ? new float[] {sceneX, sceneY} : parent.convertSceneToLocalCoordinates(sceneX, sceneY);
        double angle = Math.toRadians(rotation);
        float dx = point[0] - x, dy = point[1] - y;
        return new float[] {(float) (dx * Math.cos(angle) - dy * Math.sin(angle)) / scaleX + width / 2,
                (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) / scaleY + height / 2};
    }

    @Override
    public boolean contains(float sceneX, float sceneY) {
        float[] local = convertSceneToLocalCoordinates(sceneX, sceneY);
        return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        return false;
    }

    /** Whether the two entities' boxes overlap in the scene. */
    public boolean collidesWith(Entity other) {
        // The boxes here are axis-aligned and spanned by two opposite corners, whereas AndEngine's
        // shapes test their rotated rectangles.
        float[] a = sceneBounds(), b = other.sceneBounds();
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    private float[] sceneBounds() {
        float[] p = convertLocalToSceneCoordinates(0, 0), q = convertLocalToSceneCoordinates(width, height);
        return new float[] {Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }

    public void attachChild(Entity child) {
        // A child that already has a parent is moved here, whereas AndEngine throws
        // IllegalStateException for it.
        child.detachSelf();
        child.parent = this;
        children.add(child);
    }

    public boolean detachChild(Entity child) {
        if (!children.remove(child)) {
            return false;
        }
        child.parent = null;
        return true;
    }

    public void detachSelf() {
        if (parent != null) {
            parent.detachChild(this);
        }
    }

    public void detachChildren() {
        for (Entity child : new ArrayList<>(children)) {
            detachChild(child);
        }
    }

    public int getChildCount() {
        return children.size();
    }

    public Entity getChildByIndex(int index) {
        return children.get(index);
    }

    public void registerEntityModifier(IEntityModifier modifier) {
        entityModifiers.add(modifier);
    }

    public void clearEntityModifiers() {
        entityModifiers.clear();
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    /** Without OpenGL an entity holds no buffers to free. */
    public void dispose() {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setScale(float scale) {
        scaleX = scaleY = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFlippedHorizontal() {
        return flippedHorizontal;
    }

    public void setFlippedHorizontal(boolean flippedHorizontal) {
        this.flippedHorizontal = flippedHorizontal;
    }

    public void setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    @Override
    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }
}
