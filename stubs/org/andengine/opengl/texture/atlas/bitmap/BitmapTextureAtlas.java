// Stand-in for AndEngine: a texture holding regions; loading marks it loaded, as no hardware is here.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
    private boolean loaded;

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height) {
    }

    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }
}
