// Stand-in for AndEngine's text: it holds at most as many characters as its first text had.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Text extends Entity {
    private final int characterCapacity;
    private CharSequence text;

    public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vertexBufferObjectManager) {
        this(x, y, font, text, new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
    }

    public Text(float x, float y, Font font, CharSequence text, TextOptions textOptions,
            VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y);
        this.text = text;
        characterCapacity = text.length();
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        // Too long a text throws IllegalArgumentException here, where AndEngine throws its own
        // OutOfCharactersException.
        if (text.length() > characterCapacity) {
            throw new IllegalArgumentException("Text of " + text.length() + " characters, room for " + characterCapacity);
        }
        this.text = text;
    }
}
