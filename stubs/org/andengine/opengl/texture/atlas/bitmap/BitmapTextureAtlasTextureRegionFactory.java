// Stand-in for AndEngine: makes texture regions from PNGs in assets/, each sized from its image and a
// tiled one split into equal tiles.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        BitmapTextureAtlasTextureRegionFactory.assetBasePath = assetBasePath;
    }

    public static ITextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath) {
        return createTiledFromAsset(atlas, context, assetPath, 1, 1);
    }

    public static ITiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
            int tileColumns, int tileRows) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(assetBasePath + assetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("No image " + assetBasePath + assetPath, e);
        }
        // The atlas is ignored and nothing is placed in it, unlike AndEngine, which adds the image
        // to the atlas as a texture source.
        return new TiledTextureRegion((float) options.outWidth / tileColumns, (float) options.outHeight / tileRows,
                tileColumns * tileRows);
    }
}
