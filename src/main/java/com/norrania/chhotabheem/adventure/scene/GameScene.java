package com.norrania.chhotabheem.adventure.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.norrania.chhotabheem.adventure.base.BaseScene;
import com.norrania.chhotabheem.adventure.manager.SceneManager;
import com.norrania.chhotabheem.adventure.object.BlockBonus;
import com.norrania.chhotabheem.adventure.object.FlameBullet;
import com.norrania.chhotabheem.adventure.object.MovingPlatform;
import com.norrania.chhotabheem.adventure.object.Physics;
import com.norrania.chhotabheem.adventure.object.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * One level, built from the map ResourcesManager loaded: ground, player, moving platforms, bonus
 * blocks and the finish, with flame bullets and touch controls on the HUD. Reaching the finish
 * stores the level's record and returns to level select; falling below the map restarts the level.
 */
public class GameScene extends BaseScene {

    /**
     * LEFT and RIGHT double as the run directions passed to Player.run.
     */
    private static final int LEFT = -1, RIGHT = 1, JUMP = 2, FIRE = 3;
    private static final float BULLET_SPEED = 12;
    /**
     * Pixels divided by this give metres.
     */
    private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

    private int lvl;
    // No initializers below: createScene sets them from the super constructor.
    private PhysicsWorld physicsWorld;
    private Player player;
    private Sprite finish;
    private List<FlameBullet> bullets;
    /** Flying bullets that touched something during the last physics step. */
    private Set<FlameBullet> hitBullets;
    private int blocks, blocksHit;

    public GameScene(int lvl) {
        super(lvl);
        this.lvl = lvl;
    }

    @Override
    public void createScene() {
        // Gravity is 17 m/s² downward. false stops bodies from sleeping.
        physicsWorld = new PhysicsWorld(new Vector2(0, -17), false);
        registerUpdateHandler(physicsWorld);
        hitBullets = new HashSet<>();
        FixtureDef groundFixture = PhysicsFactory.createFixtureDef(1, 0, 0.5f);
        // The map lists the player before the platforms, which take it.
        for (TMXObjectGroup group : resourcesManager.levelMap.getTMXObjectGroups()) {
            for (TMXObject object : group.getTMXObjects()) {
                // The object's centre with y up; the map has y down from its top, 704 high.
                float x = object.getX() + object.getWidth() / 2f;
                // For example, an object at y 600 that is 64 high has its centre at 704 - 600 - 32
                // = 72.
                float y = 704 - object.getY() - object.getHeight() / 2f;
                switch (group.getName()) {
                    case "ground":
                        Physics.createBody(object, physicsWorld, groundFixture, groundFixture);
                        break;
                    case "player":
                        player = new Player(x, y, resourcesManager.player_region, vbom, physicsWorld);
                        break;
                    case "platform":
                        // The platform's first property holds its type as an integer. A platform
                        // without properties throws.
                        int type = Integer.parseInt(object.getTMXObjectProperties().get(0).getValue());
                        attachChild(new MovingPlatform(x, y, resourcesManager.platform_region, vbom, 0, physicsWorld,
                                BodyDef.BodyType.KinematicBody, groundFixture, camera, type, player) {
                            @Override
                            public void Collided() {
                            }
                        });
                        break;
                    case "block":
                        attachChild(createBlock(x, y));
                        break;
                    case "finish":
                        finish = new Sprite(x, y, resourcesManager.finish_region, vbom);
                        attachChild(finish);
                        break;
                }
            }
        }
        // Attached after the map objects, so the player draws over them. A map with no player
        // object leaves player null.
        attachChild(player);
        camera.setChaseEntity(player);
        createBullets();
        createControls();
    }

    private BlockBonus createBlock(float x, float y) {
        // Counts every block made, for the star rating in saveRecord.
        blocks++;
        return new BlockBonus(x, y, resourcesManager.block_region, vbom) {
            private boolean hit;

            @Override
            public void Collided() {
                // Only the first touch counts; the bounce then stops the block's updates.
                if (!hit && player.collidesWith(this)) {
                    hit = true;
                    blocksHit++;
                    afterCollision();
                }
            }
        };
    }

    private void createBullets() {
        bullets = new ArrayList<>();
        // A sensor fixture: bullets report contacts without pushing anything.
        FixtureDef bulletFixture = PhysicsFactory.createFixtureDef(1, 0, 0, true);
        // At most three bullets are in flight at once.
        for (int i = 0; i < 3; i++) {
            FlameBullet bullet = new FlameBullet(player.getX(), player.getY(), resourcesManager.bullet_region, vbom,
                    physicsWorld, bulletFixture) {
                @Override
                public void update() {
                    // Ends a flying bullet that hit something or left the screen.
                    if (body.isActive() && (hitBullets.remove(this)
                            || Math.abs(getX() - camera.getCenterX()) > camera.getWidth() / 2)) {
                        deactivateBullet();
                    }
                }
            };
            // Bullets fly straight, unaffected by gravity.
            bullet.body.setGravityScale(0);
            bullets.add(bullet);
            attachChild(bullet);
        }
        physicsWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Body a = contact.getFixtureA().getBody(), b = contact.getFixtureB().getBody();
                for (FlameBullet bullet : bullets) {
                    // Bodies may not change during the step, so the bullet ends in its next update.
                    if (bullet.body == a && !"player".equals(b.getUserData())
                            || bullet.body == b && !"player".equals(a.getUserData())) {
                        hitBullets.add(bullet);
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });
    }

    /** Fires a free bullet from the player the way it faces. */
    private void fire() {
        for (FlameBullet bullet : bullets) {
            // A bullet in flight, or still playing its impact (canUpdate false), is not reused yet.
            if (bullet.canUpdate() && !bullet.body.isActive()) {
                float direction = player.isFlippedHorizontal() ? -1 : 1;
                // Starts one player width ahead, on the side faced, at the player's height,
                // converted to metres.
                bullet.body.setTransform((player.getX() + direction * player.getWidth()) / RATIO, player.getY() / RATIO, 0);
                bullet.body.setActive(true);
                bullet.body.setLinearVelocity(direction * BULLET_SPEED, 0);
                bullet.setVisible(true);
                bullet.startRotation(direction * BULLET_SPEED);
                return;
            }
        }
    }

    private void createControls() {
        HUD hud = new HUD();
        // A held arrow keeps getting its own up or cancel event even if the finger slides off.
        hud.setTouchAreaBindingOnActionDownEnabled(true);
        addControl(hud, LEFT, 100, resourcesManager.change_button_region, 0);
        addControl(hud, RIGHT, 250, resourcesManager.change_button_region, 0);
        addControl(hud, FIRE, 950, resourcesManager.controls_region, 1);
        addControl(hud, JUMP, 1100, resourcesManager.controls_region, 0);
        camera.setHUD(hud);
    }

    private void addControl(HUD hud, final int control, float x, ITiledTextureRegion region, int tile) {
        TiledSprite button = new TiledSprite(x, 100, region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (control == JUMP && pSceneTouchEvent.isActionDown()) {
                    player.jump();
                } else if (control == FIRE && pSceneTouchEvent.isActionDown()) {
                    fire();
                } else if (control == LEFT || control == RIGHT) {
                    // Runs while held.
                    player.run(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() ? 0 : control);
                }
                // Consumes every touch on a control.
                return true;
            }
        };
        button.setCurrentTileIndex(tile);
        // The arrow points left; flipped, it points right.
        button.setFlippedHorizontal(control == RIGHT);
        hud.attachChild(button);
        hud.registerTouchArea(button);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Reaching the finish is checked before falling, so it wins if both happen in one frame.
        if (player.collidesWith(finish)) {
            saveRecord(activity.getSharedPreferences("levels", Context.MODE_PRIVATE), lvl, blocksHit, blocks);
            returnToLevelSelect();
        } else if (player.getY() < 0) {
            leave();
            SceneManager.getInstance().restartGameScene(engine, lvl);
        }
    }

    /**
     * Stores a finished level's record "points,stars;" at its place in its world's "points" + world,
     * replacing an earlier one, and opens the next world after a world's 15th level. Stars: 3 when
     * every block was hit, 2 for at least half of them, else 1.
     */
    static void saveRecord(SharedPreferences prefs, int lvl, int points, int blocks) {
        // For example, level 16 is world 1, index 0, and level 15 is world 0, index 14.
        int world = (lvl - 1) / 15, index = (lvl - 1) % 15;
        // With 4 blocks: 4 hit give 3 stars, 2 or 3 give 2, 0 or 1 give 1. A level with no blocks
        // always gets 3.
        int stars = points == blocks ? 3 : points * 2 >= blocks ? 2 : 1;
        String stored = prefs.getString("points" + world, "");
        List<String> records = new ArrayList<>();
        // An empty string would split into one empty record, so nothing is read from it.
        if (!stored.isEmpty()) {
            records.addAll(Arrays.asList(stored.split(";")));
        }
        if (index < records.size()) {
            records.set(index, points + "," + stars);
        } else {
            // A level past the stored records is appended at the end.
            records.add(points + "," + stars);
        }
        // Each record ends with ";", for example "3,2;5,3;".
        SharedPreferences.Editor editor = prefs.edit().putString("points" + world, TextUtils.join(";", records) + ";");
        // Finishing a world's 15th level opens the next world, every time it is finished.
        if (index == 14) {
            editor.putBoolean("world_unlocked" + (world + 1), true);
        }
        editor.commit();
    }

    @Override
    public void onBackKeyPressed() {
        returnToLevelSelect();
    }

    private void returnToLevelSelect() {
        leave();
        resourcesManager.unloadGameTextures();
        SceneManager.getInstance().loadLevelSelectScene(engine);
    }

    /** Releases this scene and puts the camera back as the menus expect it: no HUD, no chase, centred. */
    private void leave() {
        camera.setHUD(null);
        camera.setChaseEntity(null);
        // The centre of the 1200 x 704 camera.
        camera.setCenter(600, 352);
        resourcesManager.unloadScene(this);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene() {
    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        return false;
    }
}
