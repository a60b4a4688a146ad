// Stand-in for AndEngine: moves an entity along y over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveYModifier extends SingleValueSpanEntityModifier {
    public MoveYModifier(float duration, float fromY, float toY) {
        this(duration, fromY, toY, null);
    }

    public MoveYModifier(float duration, float fromY, float toY, IEntityModifierListener listener) {
        super(duration, fromY, toY, listener, null);
    }

    @Override
    protected void setValue(Entity entity, float value) {
        entity.setY(value);
    }
}
