// Stand-in for AndEngine: a quintic ease that starts fast and slows to the end.
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
    private static final EaseStrongOut INSTANCE = new EaseStrongOut();

    public static EaseStrongOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float secondsElapsed, float duration) {
        return 1 - (float) Math.pow(1 - secondsElapsed / duration, 5);
    }
}
