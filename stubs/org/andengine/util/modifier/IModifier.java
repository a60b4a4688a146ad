// Stand-in for AndEngine: a change applied to an item over game time.
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Runs up to secondsElapsed of the change and answers the seconds it used. */
    float onUpdate(float secondsElapsed, T item);

    boolean isFinished();

    void reset();
}
