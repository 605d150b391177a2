/*
 * Adds menu-specific properties to the shared Properties type: the inactive item alpha, the switch
 * colours and the URL of the next arrow, all read by Gson. Values can be copied from another
 * instance, or filled from shared properties where they are still null. Three builders turn the
 * stored values into fresh Style objects for the arrow, labels and switches, and each one reuses
 * the same parentStyle reference.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Properties
import com.bralevo.middle.model.config.lobby.style.Style

class MenuProperties : Properties {
    @SerializedName("item_inactive_alpha")
    var itemInactiveAlpha: String? = null
        private set

    @SerializedName("color:switch_thumb_unselected_android")
    private var switchBackgroundUnselectedColor: String? = null

    @SerializedName("switch_thumb_color_selected_android")
    private var switchBackgroundColor: String? = null

    @SerializedName("color:switch_thumb_selected_android")
    private var switchColor: String? = null

    @SerializedName("color:switch_tint_selected")
    private var switchColorTint: String? = null

    @SerializedName("string:next_arrow_url")
    private var nextArrowUrl: String? = null

    val arrowStyle: Style
        get() = Style().also {
            // A new Style is built on every read, carrying only the arrow URL.
            it.url = nextArrowUrl
        }

    constructor(other: MenuProperties) : super(other) {
        itemInactiveAlpha = other.itemInactiveAlpha
        switchBackgroundUnselectedColor = other.switchBackgroundUnselectedColor
        switchBackgroundColor = other.switchBackgroundColor
        switchColor = other.switchColor
        switchColorTint = other.switchColorTint
        nextArrowUrl = other.nextArrowUrl
    }

    override fun applySharedConfigProperties(properties: Properties) {
        // The base class merges its own fields first. Menu fields are filled only when the
        // argument is also MenuProperties, and only where this instance's value is null. For
        // example, an own switchColor is kept, while a null one takes the shared value.
        super.applySharedConfigProperties(properties)
        if (properties is MenuProperties) {
            if (itemInactiveAlpha == null) {
                itemInactiveAlpha = properties.itemInactiveAlpha
            }
            if (switchBackgroundUnselectedColor == null) {
                switchBackgroundUnselectedColor = properties.switchBackgroundUnselectedColor
            }
            if (switchBackgroundColor == null) {
                switchBackgroundColor = properties.switchBackgroundColor
            }
            if (switchColor == null) {
                switchColor = properties.switchColor
            }
            if (switchColorTint == null) {
                switchColorTint = properties.switchColorTint
            }
            if (nextArrowUrl == null) {
                nextArrowUrl = properties.nextArrowUrl
            }
        }
    }

    /**
     * Maps the button font fields onto a plain label Style. The pressed colour is the entry at
     * index 0 of textColorsPressed, or null when that is null.
     */
    fun toLabelStyle() = Style().also {
        it.parentStyle = parentStyle
        it.textColor = buttonFontColor
        it.labelColorPressed = textColorsPressed?.get(0)
        it.fontName = buttonFont
        it.textSize = buttonFontSize
        it.isTextBold = this.isTextBold
    }

    /**
     * Only the parent and the four switch colours are set; every other field of the new Style
     * keeps its default.
     */
    fun toSwitchStyle() = Style().also {
        it.parentStyle = parentStyle
        it.switchBackgroundUnselectedColor = switchBackgroundUnselectedColor
        it.switchBackgroundColor = switchBackgroundColor
        it.switchColor = switchColor
        it.switchColorTint = switchColorTint
    }
}
