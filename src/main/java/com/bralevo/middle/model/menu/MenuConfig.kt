/*
 * Holds the Gson-read main menu style and the cashier submenu style, and finds a menu item style
 * by its key. The search covers only the main menu. It checks the top-level content map first,
 * then walks into the submenus reached through OpenMenu items, depth-first, and returns the first
 * match.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.menu.Action

class MenuConfig(
        @SerializedName("menu_app:menu") val menuStyle: MenuStyle?,
        @SerializedName("cashier_submenu") val cashierSubmenuStyle: MenuStyle?
) {

    fun getMenuItemStyleById(menuItemStyleId: String): MenuItemWrapperStyle? {
        // A missing menu or a menu without content yields null rather than an exception.
        val menuStyleConfig = menuStyle ?: return null
        val menuItems = menuStyleConfig.content ?: return null
        return when {
            // A direct key hit wins. Otherwise the lazy sequence stops at the first child subtree
            // that returns a non-null match, so later siblings are not searched.
            menuItems.containsKey(menuItemStyleId) -> menuItems[menuItemStyleId]
            else -> menuItems.values.asSequence().mapNotNull { getChildMenuItemStyleById(it, menuItemStyleId) }.firstOrNull()
        }
    }

    // Looks through the submenus opened by OpenMenu items, recursively
    private fun getChildMenuItemStyleById(parentItemStyle: MenuItemWrapperStyle, menuItemStyleId: String): MenuItemWrapperStyle? {
        // Uses the same button, then imageView, then view order as primaryChild; an item with all
        // three null throws NullPointerException.
        val item = with(parentItemStyle) { button ?: imageView ?: view!! }
        return if (Action.OpenMenu == item.action) {
            item.actionData?.submenuStyle?.content?.run {
                when {
                    containsKey(menuItemStyleId) -> get(menuItemStyleId)
                    else -> values.asSequence().mapNotNull { getChildMenuItemStyleById(it, menuItemStyleId) }.firstOrNull()
                }
            }
        } else {
            // Items with any other action, including a null action, end this branch of the search.
            null
        }
    }
}
