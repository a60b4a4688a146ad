// Stand-in for AndEngine's TMX extension: a name and value of a map object.
package org.andengine.extension.tmx;

public class TMXObjectProperty {
    private final String name, value;

    public TMXObjectProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
