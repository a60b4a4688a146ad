// Stand-in for AndEngine: moves an entity along x over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends SingleValueSpanEntityModifier {
    public MoveXModifier(float duration, float fromX, float toX, IEaseFunction ease) {
        super(duration, fromX, toX, null, ease);
    }

    @Override
    protected void setValue(Entity entity, float value) {
        entity.setX(value);
    }
}
