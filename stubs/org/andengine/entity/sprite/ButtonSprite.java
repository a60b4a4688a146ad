// Stand-in for AndEngine: a tiled sprite showing its pressed tile (the second) while it is held.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
    /** The texture factory here makes only tiled regions; a plain image is one tile. */
    public ButtonSprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, (ITiledTextureRegion) textureRegion, vertexBufferObjectManager);
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        if (touchEvent.isActionDown()) {
            setCurrentTileIndex(Math.min(1, getTileCount() - 1));
        } else if (touchEvent.isActionUp() || touchEvent.isActionCancel()) {
            setCurrentTileIndex(0);
        }
        return true;
    }
}
