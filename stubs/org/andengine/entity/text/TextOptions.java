// Stand-in for AndEngine: how a text is laid out.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
    private final HorizontalAlign horizontalAlign;

    public TextOptions(HorizontalAlign horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }
}
