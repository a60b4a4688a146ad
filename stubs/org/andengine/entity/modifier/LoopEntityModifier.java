// Stand-in for AndEngine: runs a modifier again and again, forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier modifier;

    public LoopEntityModifier(IEntityModifier modifier) {
        this.modifier = modifier;
    }

    @Override
    public float onUpdate(float secondsElapsed, IEntity item) {
        float used = 0;
        while (used < secondsElapsed) {
            float step = modifier.onUpdate(secondsElapsed - used, item);
            if (modifier.isFinished()) {
                modifier.reset();
            }
            if (step == 0) {
                break;
            }
            used += step;
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void reset() {
        modifier.reset();
    }
}
