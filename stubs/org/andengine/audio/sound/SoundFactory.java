// Stand-in for AndEngine: makes sounds from files in assets/, each opened so that a missing one fails.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.BaseAudioManager;

public class SoundFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        // No check in this stub, unlike AndEngine, which throws unless the path is empty or ends
        // in a slash.
        SoundFactory.assetBasePath = assetBasePath;
    }

    public static Sound createSoundFromAsset(BaseAudioManager soundManager, Context context, String assetPath) throws IOException {
        context.getAssets().open(assetBasePath + assetPath).close();
        return new Sound();
    }
}
