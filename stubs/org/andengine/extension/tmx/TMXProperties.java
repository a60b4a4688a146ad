// Stand-in for AndEngine's TMX extension: properties in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties<T> extends ArrayList<T> {
}
