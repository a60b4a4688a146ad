// Stand-in for AndEngine: makes fonts from a Typeface.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
    /**
     * Unlike AndEngine, ignores managers, texture size, antiAlias.
     */
    public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth, int textureHeight,
            Typeface typeface, float size, boolean antiAlias, int color) {
        return new Font(typeface, size, color);
    }
}
