// Stand-in for AndEngine: holds a menu item at its centre and scales it while it is selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
    private final IMenuItem menuItem;
    private final float selectedScale, unselectedScale;

    public ScaleMenuItemDecorator(IMenuItem menuItem, float selectedScale, float unselectedScale) {
        this.menuItem = menuItem;
        this.selectedScale = selectedScale;
        this.unselectedScale = unselectedScale;
        // The wrapped item becomes a child of this entity here, while AndEngine's decorators pass
        // the entity calls on to the item they wrap.
        attachChild((Entity) menuItem);
        setScale(unselectedScale);
    }

    @Override
    public int getID() {
        return menuItem.getID();
    }

    @Override
    public void onSelected() {
        setScale(selectedScale);
        menuItem.onSelected();
    }

    @Override
    public void onUnselected() {
        setScale(unselectedScale);
        menuItem.onUnselected();
    }

    @Override
    public boolean contains(float sceneX, float sceneY) {
        return menuItem.contains(sceneX, sceneY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        return menuItem.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
    }
}
