package com.norrania.chhotabheem.adventure.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The player: a sprite on an upright Box2D box that runs left or right, jumps from standing and faces
 * the way it last ran (flipped when that is left).
 */
public class Player extends AnimatedSprite {

    /** Run speed in metres a second. */
    private static final float RUN_SPEED = 5;
    /**
     * Upward speed in metres a second given by a jump. Gravity pulls along negative y.
     */
    private static final float JUMP_SPEED = 12;

    private final Body body;
    /** -1 running left, 1 running right, 0 standing. */
    private int direction;

    public Player(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld physicsWorld) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        // Density 1, elasticity 0, friction 0.5.
        body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(1, 0, 0.5f));
        // Keeps the box upright when it hits edges.
        body.setFixedRotation(true);
        body.setUserData("player");
        // The sprite follows the body's position but not its rotation.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
    }

    public Body getBody() {
        return body;
    }

    public void run(int direction) {
        this.direction = direction;
        if (direction != 0) {
            // Standing (0) keeps the last facing.
            setFlippedHorizontal(direction < 0);
        }
        // Only the horizontal speed is set; the vertical one is kept, so running does not cancel a
        // jump or a fall.
        body.setLinearVelocity(direction * RUN_SPEED, body.getLinearVelocity().y);
    }

    /** Jumps only while not rising or falling. */
    public void jump() {
        // A vertical speed under 0.01 m/s counts as standing.
        if (Math.abs(body.getLinearVelocity().y) < 0.01f) {
            body.setLinearVelocity(body.getLinearVelocity().x, JUMP_SPEED);
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Keeps the run speed against friction while running.
        if (direction != 0) {
            body.setLinearVelocity(direction * RUN_SPEED, body.getLinearVelocity().y);
        }
    }
}
