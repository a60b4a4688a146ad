// Stand-in for AndEngine's TMX extension: a named group of map objects in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final String name;
    private final ArrayList<TMXObject> objects = new ArrayList<>();

    public TMXObjectGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return objects;
    }
}
