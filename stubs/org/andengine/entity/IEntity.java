// Stand-in for AndEngine: what the game calls through an entity's interface.
package org.andengine.entity;

public interface IEntity {
    void setPosition(float x, float y);

    void setIgnoreUpdate(boolean ignoreUpdate);
}
