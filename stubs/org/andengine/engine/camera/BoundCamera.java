// Stand-in for AndEngine's bound camera; the game keeps its bounds off, so none are kept here.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private boolean boundsEnabled;

    public BoundCamera(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setBoundsEnabled(boolean boundsEnabled) {
        // Stored only in this stub, unlike AndEngine, which keeps the camera within its bounds
        // while they are on.
        this.boundsEnabled = boundsEnabled;
    }
}
