/*
 * Pairs a menu entry's style with its current on/off state. The presenter creates it with the
 * stored setting and changes enabled in place when a switch is toggled, so the same object shows
 * the new state once the view redraws.
 */
package com.bralevo.unified.submenu;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;

public class SubmenuItem {
    private boolean enabled;
    private MenuItemWrapperStyle menuItemStyle;

    public SubmenuItem(MenuItemWrapperStyle menuItemStyle, boolean enabled) {
        this.menuItemStyle = menuItemStyle;
        this.enabled = enabled;
    }

    public MenuItemWrapperStyle getMenuItemStyle() {
        return menuItemStyle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
