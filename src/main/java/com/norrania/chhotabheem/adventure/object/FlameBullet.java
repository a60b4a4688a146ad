/*
 * Spinning, animated projectile backed by a Box2D body that starts hidden and inactive.
 * startRotation sets the spin direction from the sign of a velocity. deactivateBullet turns off
 * the body and plays a short burst that hides the sprite and restores frame 0, and canUpdate reads
 * false while that burst plays. Subclasses supply update, which runs every frame.
 */
package com.norrania.chhotabheem.adventure.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FlameBullet extends AnimatedSprite {

    public float initVelocity;
    private boolean canUpdate = true;

    public Body body;

    public FlameBullet(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld physicsWorld,
                       FixtureDef fixtureDef) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.setCullingEnabled(true);
        setVisible(false);

        body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, fixtureDef);


        // Tag carried by the body so collision code can tell bullets from "ground" bodies.
        body.setUserData("bullet");

        body.setActive(false);
        // The connector copies position from the body but not rotation, so the spin set by
        // startRotation is not overwritten.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
    }


    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        update();
    }

    public abstract void update();

    public void startRotation(float vel) {
        clearEntityModifiers();
        this.setRotation(0);
        this.setFlippedHorizontal(false);
        // 30 degrees per 0.03 s step, looped, gives 1000 degrees per second; a negative velocity
        // flips the sprite and reverses the spin.
        int rotation = 30;
        if(vel < 0) {
            this.setFlippedHorizontal(true);
            rotation = -30;
        }
        this.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.03f, rotation)));
    }

    public void deactivateBullet() {
        // Frame 0 gets 0 ms and is skipped, so tiles 1 to 4 play for 100 ms each; when the first
        // loop ends, the listener stops the animation, restores frame 0, hides the sprite and sets
        // canUpdate back to true.
        long[] dur = {0, 100, 100, 100, 100};
        body.setActive(false);
        clearEntityModifiers();
        this.animate(dur, new IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                canUpdate = false;
            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                stopAnimation();
                canUpdate = true;
                setCurrentTileIndex(0);
                setVisible(false);
            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
            }
        });

    }

    public boolean canUpdate() {
        return canUpdate;
    }

    public void setCanUpdate() {
        this.canUpdate = true;
    }
}
