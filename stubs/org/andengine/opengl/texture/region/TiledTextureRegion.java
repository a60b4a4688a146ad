// Stand-in for AndEngine: a texture region of equal tiles; a plain image is one tile.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final float tileWidth, tileHeight;
    private final int tileCount;

    public TiledTextureRegion(float tileWidth, float tileHeight, int tileCount) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileCount = tileCount;
    }

    @Override
    public float getWidth() {
        return tileWidth;
    }

    @Override
    public float getHeight() {
        return tileHeight;
    }

    @Override
    public int getTileCount() {
        return tileCount;
    }
}
