// Stand-in for AndEngine: runs modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    /**
     * An empty list is taken here and counts as finished at once, unlike AndEngine, which throws
     * IllegalArgumentException for no modifiers.
     */
    public SequenceEntityModifier(IEntityModifier... modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public float onUpdate(float secondsElapsed, IEntity item) {
        float used = 0;
        while (current < modifiers.length) {
            used += modifiers[current].onUpdate(secondsElapsed - used, item);
            if (!modifiers[current].isFinished()) {
                break;
            }
            current++;
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return current == modifiers.length;
    }

    @Override
    public void reset() {
        current = 0;
        for (IEntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
