// Stand-in for AndEngine's font: a typeface at a size and colour; nothing is rendered here.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
    private final Typeface typeface;
    private final float size;
    private final int color;

    public Font(Typeface typeface, float size, int color) {
        this.typeface = typeface;
        this.size = size;
        this.color = color;
    }

    /**
     * Does nothing, unlike AndEngine, where it loads the font's texture.
     */
    public void load() {
    }
}
