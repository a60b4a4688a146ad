// Stand-in for AndEngine: without OpenGL no font reaches the hardware.
package org.andengine.opengl.font;

public class FontManager {
}
