// Stand-in for AndEngine: what the game asks of its engine and activity.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final boolean fullscreen;
    private final ScreenOrientation screenOrientation;
    private final Camera camera;
    private final Settings audioOptions = new Settings(), touchOptions = new Settings(), renderOptions = new Settings();
    private WakeLockOptions wakeLockOptions;

    /**
     * The resolution policy is ignored here, whereas AndEngine keeps it to size the surface.
     */
    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, FillResolutionPolicy resolutionPolicy, Camera camera) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.camera = camera;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public Settings getAudioOptions() {
        return audioOptions;
    }

    public Settings getTouchOptions() {
        return touchOptions;
    }

    public Settings getRenderOptions() {
        return renderOptions;
    }

    public WakeLockOptions getWakeLockOptions() {
        return wakeLockOptions;
    }

    public void setWakeLockOptions(WakeLockOptions wakeLockOptions) {
        this.wakeLockOptions = wakeLockOptions;
    }

    /** The audio, touch and render flags; nothing here plays, renders or tracks several fingers. */
    public static class Settings {
        private boolean needsMusic, needsSound, needsMultiTouch, dithering;

        public void setNeedsMusic(boolean needsMusic) {
            this.needsMusic = needsMusic;
        }

        public void setNeedsSound(boolean needsSound) {
            this.needsSound = needsSound;
        }

        public void setNeedsMultiTouch(boolean needsMultiTouch) {
            this.needsMultiTouch = needsMultiTouch;
        }

        public void setDithering(boolean dithering) {
            this.dithering = dithering;
        }
    }
}
