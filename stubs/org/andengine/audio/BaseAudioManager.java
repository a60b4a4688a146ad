// Stand-in for AndEngine: the master volume of the music or of the sounds.
package org.andengine.audio;

public class BaseAudioManager {
    private float masterVolume = 1;

    public float getMasterVolume() {
        return masterVolume;
    }

    public void setMasterVolume(float masterVolume) {
        this.masterVolume = masterVolume;
    }
}
