// Stand-in for AndEngine's TMX extension: a map's object groups in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
    private final ArrayList<TMXObjectGroup> objectGroups = new ArrayList<>();

    public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
        return objectGroups;
    }
}
