// Stand-in for AndEngine: a sprite showing one tile of a tiled texture region.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private final int tileCount;
    private int currentTileIndex;

    public TiledSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, tiledTextureRegion, vertexBufferObjectManager);
        tileCount = tiledTextureRegion.getTileCount();
    }

    public int getTileCount() {
        return tileCount;
    }

    public int getCurrentTileIndex() {
        return currentTileIndex;
    }

    public void setCurrentTileIndex(int currentTileIndex) {
        if (currentTileIndex < 0 || currentTileIndex >= tileCount) {
            throw new IndexOutOfBoundsException("Tile " + currentTileIndex + " of " + tileCount);
        }
        this.currentTileIndex = currentTileIndex;
    }
}
