// Stand-in for AndEngine's OpenGL state: nothing is rendered here.
package org.andengine.opengl.util;

public class GLState {
    /**
     * Empty; AndEngine's enables GL_DITHER.
     */
    public void enableDither() {
    }
}
