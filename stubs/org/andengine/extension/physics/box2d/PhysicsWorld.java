// Stand-in for AndEngine's Box2D extension: a libGDX World, stepped as an update handler, that moves
// each connector's entity to its body; 32 pixels make a metre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    static {
        Box2D.init();
    }

    private final World world;
    private final List<PhysicsConnector> physicsConnectors = new ArrayList<>();

    public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
        world = new World(gravity, allowSleep);
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        world.step(secondsElapsed, 8, 8);
        for (PhysicsConnector physicsConnector : physicsConnectors) {
            physicsConnector.onUpdate();
        }
    }

    @Override
    public void reset() {
    }

    public Body createBody(BodyDef bodyDef) {
        return world.createBody(bodyDef);
    }

    public void registerPhysicsConnector(PhysicsConnector physicsConnector) {
        physicsConnectors.add(physicsConnector);
    }

    public void setContactListener(ContactListener contactListener) {
        world.setContactListener(contactListener);
    }
}
