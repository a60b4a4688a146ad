// Stand-in for AndEngine: a texture holding regions; with no hardware here, loading and unloading
// have nothing to move.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
    /**
     * Width and height are ignored here; AndEngine sizes the texture by them.
     */
    public BitmapTextureAtlas(TextureManager textureManager, int width, int height) {
    }

    public void load() {
    }

    public void unload() {
    }
}
