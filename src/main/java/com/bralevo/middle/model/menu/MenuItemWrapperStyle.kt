/*
 * Describes one menu entry whose display lives in one of three child styles: button, imageView or
 * view. Gson fills these fields from prefixed JSON keys. Name, action and action data are read
 * through primaryChild, the first non-null child in that order. The copy constructor and
 * applySharedValues let an item inherit from another item; shared values only replace values that
 * still hold their defaults.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

class MenuItemWrapperStyle : Style, FilteredItem {

    var id: String? = null

    // Read from the primary child; the setter only keeps the value locally
    var name: String? = null
        get() = primaryChild.text
        set(value) {
            field = value
        }

    @SerializedName("button_action:button_")
    var button: MenuItemStyle? = null

    @SerializedName("imageview:imageview_")
    var imageView: MenuItemStyle? = null

    @SerializedName("view:view")
    var view: MenuItemStyle? = null

    @SerializedName("filter:filter_")
    @get:JvmName("filterValue")
    var filter: Filter? = null
        private set

    override fun getFilter(): Filter? = filter

    @SerializedName("string:os")
    var os: MenuItemOs? = null

    @SerializedName("boolean:require_login")
    var isRequireLogin: Boolean = false

    @SerializedName("boolean:hide_menu_on_click")
    var isHideMenuOnClick: Boolean = true

    @SerializedName("string:forbidden_id")
    var forbiddenId: String? = null

    val menuItemWrapperActionData: LobbyActionData?
        get() = primaryChild.actionData

    val action: Action?
        get() = primaryChild.action

    fun setAction(action: Action) {
        primaryChild.action = action
    }

    val primaryChild: MenuItemStyle
        get() {
            // Throws NullPointerException when button, imageView and view are all null, and so
            // does every member that reads through primaryChild.
            return button ?: imageView ?: view!!
        }

    constructor() : super()

    constructor(other: MenuItemWrapperStyle) : super(other) {
        // Child styles are copied by reference, so the copy and the original share the same
        // MenuItemStyle objects.
        button = other.button
        imageView = other.imageView
        view = other.view
        name = other.name
        filter = other.filter
        os = other.os
        isRequireLogin = other.isRequireLogin
        isHideMenuOnClick = other.isHideMenuOnClick
    }

    override fun applySharedValues(sharedStyle: Style) {
        super.applySharedValues(sharedStyle)
        if (sharedStyle is MenuItemWrapperStyle) {
            // The check reads the primary child's text through the name getter, while the
            // assignment only sets the local backing field.
            if (name == null) {
                name = sharedStyle.name
            }
            if (filter == null) {
                filter = sharedStyle.filter
            }
            if (os == null) {
                os = sharedStyle.os
            }
            // The default false counts as unset. An own false with a shared true becomes true, and
            // an own true is kept.
            if (!isRequireLogin) {
                this.isRequireLogin = sharedStyle.isRequireLogin
            }
            // The default true counts as unset. An own true with a shared false becomes false, and
            // an own false is always kept.
            if (isHideMenuOnClick) {
                this.isHideMenuOnClick = sharedStyle.isHideMenuOnClick
            }
        }
    }
}
