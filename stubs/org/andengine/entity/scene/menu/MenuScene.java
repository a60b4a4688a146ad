// Stand-in for AndEngine's menu scene: a press selects an item and a touch released on an item is
// reported to the click listener.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene menuScene, IMenuItem menuItem, float menuItemLocalX, float menuItemLocalY);
    }

    private IOnMenuItemClickListener onMenuItemClickListener;

    public MenuScene(Camera camera) {
    }

    public void addMenuItem(IMenuItem menuItem) {
        attachChild((Entity) menuItem);
        registerTouchArea(menuItem);
    }

    /** The items keep the places the game gives them; nothing is laid out or animated here. */
    public void buildAnimations() {
    }

    public void setOnMenuItemClickListener(IOnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    protected boolean onAreaTouched(TouchEvent event, ITouchArea area, float localX, float localY) {
        IMenuItem menuItem = (IMenuItem) area;
        // A cancel leaves the item selected in this stub; AndEngine unselects it.
        if (event.isActionDown()) {
            menuItem.onSelected();
        } else if (event.isActionUp()) {
            menuItem.onUnselected();
            return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClicked(this, menuItem, localX, localY);
        }
        return true;
    }
}
