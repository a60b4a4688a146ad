/*
 * Platform sprite with a Box2D body tagged "ground". It rests on tile 0 until its x is less than
 * 704 units beyond the camera's centre x, then starts moving once. Type 2 only plays an animation.
 * Type 1 shuttles along y between its start and 400 units beyond it, carrying a touching player's
 * vertical speed with it. Type 0 shuttles along x between its start and 400 units before it.
 * Subclasses supply Collided, which runs every frame.
 */
package com.norrania.chhotabheem.adventure.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MovingPlatform extends AnimatedSprite {

    private boolean startedMovement = false;
    private BodyDef.BodyType bodyType;
    private int type;
    private float x_init, y_init;
    public float vel;
    private BoundCamera camera;
    public Body body;
    private Player player;
    public boolean started = false;

    public MovingPlatform(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType
            , FixtureDef fixture, BoundCamera camera, int type, Player player) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.type = type;
        this.camera = camera;
        this.bodyType = bodyType;
        stopAnimation();
        setCurrentTileIndex(0);
        x_init = pX;
        y_init = pY;

        this.body = PhysicsFactory.createBoxBody(physicsWorld, this, bodyType, fixture);
        setCullingEnabled(true);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
        body.setUserData("ground");
        this.player = player;
    }


    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if(!startedMovement) {
            // With a camera centre x of 1000, a platform at x 1600 starts (600 < 704) but one at
            // 1800 does not; platforms left of the centre start at once.
            if(getX() - camera.getCenterX() < 704) {
                startedMovement = true;
                body.setType(bodyType);
                startMovement();
            }
        }
        Collided();
    }
    public abstract void Collided();

    public void startMovement() {
        started = true;
        // Type 2 plays tiles 1 to 3 for 200 ms each, skipping tile 0, and gets no velocity or
        // update handler.
        if(type ==2){
            long[] dur = {0, 200, 200, 200};
            animate(dur);
        }else {
            Random rand = new Random();
            // nextFloat is in [0, 1), so vel lies in (-6, -4]; for example, 0.5 gives -5. Type 1
            // starts along +y at -vel and type 0 along -x at vel, while other types start still.
            vel = -rand.nextFloat() * 2 - 4;
            if (type == 1) {
                body.setLinearVelocity(new Vector2(0, -vel));
            } else if (type == 0) {
                body.setLinearVelocity(new Vector2(vel, 0));
            }
            this.registerUpdateHandler(new IUpdateHandler() {
                // Lets only the first frame at the far end halt the platform and the player's y
                // speed; it is re-armed once the platform passes back below its start.
                boolean canStop = true;
                @Override
                public void reset() {
                }

                @Override
                public void onUpdate(float pSecondsElapsed) {
                    if (type == 1) {
                        if (getY() >= y_init + 400) {
                            if (canStop) {
                                body.setLinearVelocity(0, 0);
                                if (player.collidesWith(MovingPlatform.this)) {
                                    player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, 0);
                                }
                                canStop = false;
                            }
                            // Each frame spent at or beyond the far end registers another one-shot
                            // 0.02 s timer, which sends the platform back along -y and gives a
                            // touching player the same y speed.
                            registerUpdateHandler(new TimerHandler(0.02f, new ITimerCallback() {
                                @Override
                                public void onTimePassed(TimerHandler pTimerHandler) {
                                    body.setLinearVelocity(new Vector2(0, vel));
                                    if (player.collidesWith(MovingPlatform.this)) {
                                        player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, vel);
                                    }
                                }
                            }));
                        } else if (getY() < y_init) {
                            canStop = true;
                            body.setLinearVelocity(new Vector2(0, -vel));
                        }
                    } else {


                        // Keeps x between x_init - 400 and x_init by reversing the velocity at
                        // either bound; this branch covers every type but 1.
                        if (getX() <= x_init - 400) {
                            body.setLinearVelocity(new Vector2(-vel, 0));
                        } else if (getX() >= x_init) {
                            body.setLinearVelocity(new Vector2(vel, 0));
                        }
                    }
                }
            });
        }
    }
}
