// Stand-in for AndEngine's sound: opened from its asset, with no device to play it on here.
package org.andengine.audio.sound;

public class Sound {
    public void play() {
    }
}
