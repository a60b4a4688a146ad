// Stand-in for AndEngine's horizontal alignments.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
    /**
     * AndEngine also has RIGHT.
     */
    LEFT, CENTER
}
