// Stand-in for AndEngine: calls back once its seconds of game time have passed, and again each
// period when it resets itself.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float seconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float elapsed;
    private boolean done;

    public TimerHandler(float seconds, ITimerCallback callback) {
        this(seconds, false, callback);
    }

    public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
        this.seconds = seconds;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        elapsed += secondsElapsed;
        while (!done && elapsed >= seconds) {
            elapsed -= seconds;
            done = !autoReset;
            callback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        elapsed = 0;
        done = false;
    }
}
