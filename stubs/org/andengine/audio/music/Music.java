// Stand-in for AndEngine's music: keeps whether it plays and where; no device plays it here.
package org.andengine.audio.music;

public class Music {
    private boolean playing, looping;
    private int positionMillis;

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int milliseconds) {
        positionMillis = milliseconds;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
