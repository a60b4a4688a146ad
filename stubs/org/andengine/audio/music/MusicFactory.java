// Stand-in for AndEngine: makes music from files in assets/, each opened so that a missing one fails.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.BaseAudioManager;

public class MusicFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        // No check in this stub, unlike AndEngine, which throws unless the path is empty or ends
        // in a slash.
        MusicFactory.assetBasePath = assetBasePath;
    }

    public static Music createMusicFromAsset(BaseAudioManager musicManager, Context context, String assetPath) throws IOException {
        context.getAssets().open(assetBasePath + assetPath).close();
        return new Music();
    }
}
