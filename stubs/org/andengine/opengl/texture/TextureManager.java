// Stand-in for AndEngine: without OpenGL no texture reaches the hardware.
package org.andengine.opengl.texture;

public class TextureManager {
}
