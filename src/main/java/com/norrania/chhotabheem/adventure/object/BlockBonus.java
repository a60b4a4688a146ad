/*
 * Animated bonus block that calls the subclass's Collided every frame after the sprite's own
 * update. It can also play a short bump that ends on a fixed tile and freezes the block.
 */
package com.norrania.chhotabheem.adventure.object;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class BlockBonus extends AnimatedSprite {

    public BlockBonus(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);

        // Durations in milliseconds: four 110 ms frames, a 2000 ms hold, then 0 for tile 5, so
        // that tile is skipped until afterCollision shows it.
        long[] dur = { 110, 110, 110, 110, 2000, 0 };
        setCullingEnabled(true);
        animate(dur);
    }

    public abstract void Collided();

    /**
     * Moves 30 units along y and back, 0.1 s each way; only the return move has the listener,
     * which fixes tile 5 as it starts and stops all updates, Collided included, when it ends.
     */
    public void afterCollision() {
        float p_y = this.getY();
        IEntityModifier.IEntityModifierListener listener =
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        stopAnimation();
                        setCurrentTileIndex(5);
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                       pItem.setIgnoreUpdate(true);
                    }
                };
        this.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f,p_y,p_y + 30),
                new MoveYModifier(0.1f,p_y + 30,p_y, listener)));
    }
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        Collided();

    }
}
