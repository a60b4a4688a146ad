// Stand-in for AndEngine's TMX extension: reads the object groups of a .tmx map in assets/.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TMXLoader {
    private final AssetManager assetManager;

    public TMXLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public TMXTiledMap loadFromAsset(String assetPath) throws IOException {
        TMXTiledMap map = new TMXTiledMap();
        try (InputStream in = assetManager.open(assetPath)) {
            // Only object groups, with their objects and properties, are read here, while
            // AndEngine's loader also builds the map's tilesets and tile layers.
            NodeList groups = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("objectgroup");
            for (int i = 0; i < groups.getLength(); i++) {
                Element groupElement = (Element) groups.item(i);
                TMXObjectGroup group = new TMXObjectGroup(groupElement.getAttribute("name"));
                NodeList objects = groupElement.getElementsByTagName("object");
                for (int j = 0; j < objects.getLength(); j++) {
                    Element objectElement = (Element) objects.item(j);
                    TMXObject object = new TMXObject(number(objectElement, "x"), number(objectElement, "y"),
                            number(objectElement, "width"), number(objectElement, "height"));
                    NodeList properties = objectElement.getElementsByTagName("property");
                    for (int k = 0; k < properties.getLength(); k++) {
                        Element property = (Element) properties.item(k);
                        object.getTMXObjectProperties().add(new TMXObjectProperty(property.getAttribute("name"), property.getAttribute("value")));
                    }
                    group.getTMXObjects().add(object);
                }
                map.getTMXObjectGroups().add(group);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable map " + assetPath, e);
        }
        return map;
    }

    /** A whole-pixel attribute; one left out, as a point object's size is, counts 0. */
    private static int number(Element element, String attribute) {
        String value = element.getAttribute(attribute);
        return value.isEmpty() ? 0 : Math.round(Float.parseFloat(value));
    }
}
