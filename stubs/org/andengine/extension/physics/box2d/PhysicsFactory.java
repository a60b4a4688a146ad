// Stand-in for AndEngine's Box2D extension: fixture definitions and bodies given in pixels.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.Entity;

public class PhysicsFactory {
    private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

    public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
        return createFixtureDef(density, elasticity, friction, false);
    }

    public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = elasticity;
        fixtureDef.friction = friction;
        fixtureDef.isSensor = sensor;
        return fixtureDef;
    }

    /** A box the entity's size at its place. */
    public static Body createBoxBody(PhysicsWorld physicsWorld, Entity entity, BodyDef.BodyType bodyType, FixtureDef fixtureDef) {
        // The entity's own x and y are taken as the centre, with its unscaled size and no
        // rotation, while AndEngine takes the entity's centre in scene coordinates, its scaled
        // size and its rotation.
        return createBoxBody(physicsWorld, entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), bodyType, fixtureDef);
    }

    public static Body createBoxBody(PhysicsWorld physicsWorld, float centerX, float centerY, float width, float height,
            BodyDef.BodyType bodyType, FixtureDef fixtureDef) {
        PolygonShape box = new PolygonShape();
        box.setAsBox(width / 2 / RATIO, height / 2 / RATIO);
        return createBody(physicsWorld, centerX, centerY, bodyType, box, fixtureDef);
    }

    public static Body createLineBody(PhysicsWorld physicsWorld, float x1, float y1, float x2, float y2, FixtureDef fixtureDef) {
        EdgeShape line = new EdgeShape();
        line.set(x1 / RATIO, y1 / RATIO, x2 / RATIO, y2 / RATIO);
        return createBody(physicsWorld, 0, 0, BodyDef.BodyType.StaticBody, line, fixtureDef);
    }

    private static Body createBody(PhysicsWorld physicsWorld, float x, float y, BodyDef.BodyType bodyType, Shape shape,
            FixtureDef fixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x / RATIO, y / RATIO);
        Body body = physicsWorld.createBody(bodyDef);
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();
        return body;
    }
}
