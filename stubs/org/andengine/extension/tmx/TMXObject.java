// Stand-in for AndEngine's TMX extension: a map object, from its top-left corner with y down, and its
// properties in file order.
package org.andengine.extension.tmx;

public class TMXObject {
    private final int x, y, width, height;
    private final TMXProperties<TMXObjectProperty> properties = new TMXProperties<>();

    public TMXObject(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public TMXProperties<TMXObjectProperty> getTMXObjectProperties() {
        return properties;
    }
}
