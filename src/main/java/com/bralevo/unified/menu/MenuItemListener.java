package com.bralevo.unified.menu;

import android.support.annotation.NonNull;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;

/**
 * Listener for menu items.
 */
public interface MenuItemListener {

    /**
     * Is notified when item is clicked
     *
     * @param style - style of the menu item pressed.
     */
    void onClick(@NonNull MenuItemWrapperStyle style);

    /**
     * Is notified when item allows to turn on and off some value
     *
     * @param style   - style of the menu item.
     * @param isOn    - true if switch button becomes ON, false - if OFF.
     */
    void onSwitch(@NonNull MenuItemWrapperStyle style, boolean isOn);
}
