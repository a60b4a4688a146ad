// Stand-in for AndEngine: turns an entity by an angle over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationByModifier extends SingleValueSpanEntityModifier {
    private float startRotation;

    public RotationByModifier(float duration, float rotation) {
        super(duration, 0, rotation, null, null);
    }

    @Override
    protected void onStarted(Entity entity) {
        startRotation = entity.getRotation();
    }

    @Override
    protected void setValue(Entity entity, float value) {
        entity.setRotation(startRotation + value);
    }
}
