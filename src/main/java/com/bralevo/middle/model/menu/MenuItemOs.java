package com.bralevo.middle.model.menu;

/**
 * Platform a menu item is meant for; items for ios are left out of the Android menus.
 */
public enum MenuItemOs {
    /**
     * Lowercase names; anything comparing by name must use the same case.
     */
    android,
    ios
}
