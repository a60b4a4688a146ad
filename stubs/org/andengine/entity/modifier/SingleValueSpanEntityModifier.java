// Stand-in for AndEngine: moves one value of an entity from one number to another over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier implements IEntityModifier {
    private final float duration, from, to;
    private final IEntityModifierListener listener;
    private final IEaseFunction ease;
    private float elapsed;
    private boolean started, finished;

    protected SingleValueSpanEntityModifier(float duration, float from, float to, IEntityModifierListener listener, IEaseFunction ease) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.listener = listener;
        this.ease = ease;
    }

    @Override
    public float onUpdate(float secondsElapsed, IEntity item) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            // The item is cast to Entity in this stub, so any other IEntity fails with a
            // ClassCastException, while AndEngine's entity modifiers work on any IEntity.
            onStarted((Entity) item);
            if (listener != null) {
                listener.onModifierStarted(this, item);
            }
        }
        float used = Math.min(secondsElapsed, duration - elapsed);
        elapsed += used;
        float share = elapsed >= duration ? 1 : ease == null ? elapsed / duration : ease.getPercentage(elapsed, duration);
        setValue((Entity) item, from + (to - from) * share);
        if (elapsed >= duration) {
            finished = true;
            if (listener != null) {
                listener.onModifierFinished(this, item);
            }
        }
        return used;
    }

    protected void onStarted(Entity entity) {
    }

    protected abstract void setValue(Entity entity, float value);

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        elapsed = 0;
        started = finished = false;
    }
}
