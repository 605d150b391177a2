/*
 * Gson-read menu: an item style map keyed by id, taken from either content key, plus optional
 * properties; both setters are private.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject

class MenuStyle {
    @SerializedName(value = "menu_app_content:content", alternate = ["gameui_menu_side_content:content"])
    var content: OrderedJSONObject<MenuItemWrapperStyle>? = null
        private set

    @SerializedName("style:properties")
    var menuProperties: MenuProperties? = null
        private set
}
