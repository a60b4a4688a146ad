// Stand-in for AndEngine: no vertex buffers exist without OpenGL.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
