// Stand-in for AndEngine: scales an entity over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier extends SingleValueSpanEntityModifier {
    public ScaleModifier(float duration, float fromScale, float toScale) {
        super(duration, fromScale, toScale, null, null);
    }

    @Override
    protected void setValue(Entity entity, float value) {
        entity.setScale(value);
    }
}
