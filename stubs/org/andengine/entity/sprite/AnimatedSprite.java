// Stand-in for AndEngine: a tiled sprite that loops through its tiles, each shown for its duration in
// milliseconds (a tile of 0 ms is skipped), telling its listener of the start, frames and loops.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount);

        void onAnimationFinished(AnimatedSprite animatedSprite);
    }

    /** The loop count of an animation that loops until it is stopped. */
    private static final int LOOP_CONTINUOUS = -1;
    private long[] frameDurations;
    private long loopDuration;
    private IAnimationListener listener;
    private float elapsedMillis;
    private boolean running;

    public AnimatedSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, tiledTextureRegion, vertexBufferObjectManager);
    }

    public void animate(long[] frameDurations) {
        animate(frameDurations, null);
    }

    public void animate(long[] frameDurations, IAnimationListener listener) {
        if (frameDurations.length != getTileCount()) {
            throw new IllegalArgumentException(frameDurations.length + " durations for " + getTileCount() + " tiles");
        }
        this.frameDurations = frameDurations;
        this.listener = listener;
        loopDuration = 0;
        for (long duration : frameDurations) {
            loopDuration += duration;
        }
        elapsedMillis = 0;
        running = true;
        if (listener != null) {
            listener.onAnimationStarted(this, LOOP_CONTINUOUS);
        }
        showFrame();
    }

    public void stopAnimation() {
        running = false;
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        if (running && loopDuration > 0) {
            elapsedMillis += secondsElapsed * 1000;
            while (running && elapsedMillis >= loopDuration) {
                elapsedMillis -= loopDuration;
                if (listener != null) {
                    listener.onAnimationLoopFinished(this, LOOP_CONTINUOUS, LOOP_CONTINUOUS);
                }
            }
            if (running) {
                showFrame();
            }
        }
        super.onManagedUpdate(secondsElapsed);
    }

    private void showFrame() {
        int frame = 0;
        for (long end = frameDurations[0]; end <= elapsedMillis && frame < frameDurations.length - 1; end += frameDurations[++frame]) {
        }
        int oldFrame = getCurrentTileIndex();
        if (frame != oldFrame) {
            setCurrentTileIndex(frame);
            if (listener != null) {
                listener.onAnimationFrameChanged(this, oldFrame, frame);
            }
        }
    }
}
