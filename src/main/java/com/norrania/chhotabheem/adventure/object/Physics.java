/*
 * Turns one TMX map object into a collision body tagged "ground". An object without properties
 * becomes a box using the first fixture. An object whose first property is "-1" or "1" becomes a
 * sloped line using the sloping fixture, and any other first value creates nothing. TMX y values
 * are mirrored as 704 minus y.
 */
package com.norrania.chhotabheem.adventure.object;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;

public class Physics {

    public static void createBody(TMXObject object, PhysicsWorld physicsWorld,
                                  FixtureDef FIXTURE_DEF, FixtureDef FIXTURE_SLOPING) {
        TMXProperties<TMXObjectProperty> properties = object.getTMXObjectProperties();
        // Only the first property is consulted; any others are ignored.
        if (properties.size() != 0) {
            // "-1" gives a slope falling to the right, from 1 below the object's top at the left
            // to its bottom at the right: x 100, y 200, w 64, h 32 gives (100, 503) to (164, 472).
            if(properties.get(0).getValue().equals("-1")) {
                PhysicsFactory
                        .createLineBody(
                                physicsWorld,
                                object.getX(),
                                704
                                        - object.getY() - 1,
                                object.getX()
                                        + object.getWidth(),
                                704
                                        - object.getY()
                                        - object.getHeight(),
                                FIXTURE_SLOPING)
                        .setUserData("ground");
            } else if(properties.get(0).getValue().equals("1")) {
                // "1" gives the mirror slope, rising to the right: the same object gives (100,
                // 472) to (164, 503).
                PhysicsFactory
                        .createLineBody(
                                physicsWorld,
                                object.getX(),
                                704
                                        - object.getY()
                                        - object.getHeight(),
                                object.getX()
                                        + object.getWidth(),
                                704
                                        - object.getY() - 1,
                                FIXTURE_SLOPING)
                        .setUserData("ground");
            }
        } else {
            // Static box centred on the object and sized to it: x 100, y 200, w 64, h 32 gives a
            // centre of (132, 488).
            PhysicsFactory
                    .createBoxBody(
                            physicsWorld,
                            object.getX() + object.getWidth()/2,
                            704 - object.getY() - object.getHeight()/2,
                            object.getWidth(),
                            object.getHeight(),
                            BodyDef.BodyType.StaticBody,
                            FIXTURE_DEF)
                    .setUserData("ground");
        }
    }
}
