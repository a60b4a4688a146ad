// Stand-in for AndEngine's Box2D extension: keeps an entity on its body's place (and angle).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

public class PhysicsConnector {
    private final Entity entity;
    private final Body body;
    private final boolean updatePosition, updateRotation;

    public PhysicsConnector(Entity entity, Body body) {
        this(entity, body, true, true);
    }

    public PhysicsConnector(Entity entity, Body body, boolean updatePosition, boolean updateRotation) {
        this.entity = entity;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    /**
     * Only PhysicsWorld runs this here, as a package method, while AndEngine's connector is an
     * update handler of its own.
     */
    void onUpdate() {
        if (updatePosition) {
            Vector2 position = body.getPosition();
            entity.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT, position.y * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT);
        }
        if (updateRotation) {
            entity.setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
        }
    }
}
