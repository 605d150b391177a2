package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import kotlin.reflect.KProperty

// Each getter falls back to the parent style when its own value is missing.
open class Style(
    @SerializedName("style:properties")
    private var properties: Properties? = null,

    @SerializedName("action_data:action_data_")
    private var actionData: LobbyActionData? = null,

    @SerializedName("color:link")
    private var labelLinkColor: String? = null,

    @SerializedName("size:fontsize")
    private var textSize: Int? = null,

    @SerializedName("string:URL")
    private var url: String? = null,

    @SerializedName("string:URL_pressed")
    private var imageUrlPressed: String? = null,

    @SerializedName("string:URL_activated")
    private var imageUrlActivated: String? = null,

    @SerializedName("string:URL_land")
    private var imageUrlLand: String? = null,

    @SerializedName("string:URL_land_pressed")
    private var imageUrlLandPressed: String? = null,

    @SerializedName("string:URL_land_activated")
    private var imageUrlLandActivated: String? = null,

    @SerializedName("color:thumb_unselected_android")
    private var switchBackgroundUnselectedColor: String? = null,

    @SerializedName("boolean:text_underline")
    private var isTextUnderline: Boolean? = null,

    @SerializedName("boolean:text_bold")
    private var isTextBold: Boolean? = null

) {

    /**
     * Consulted only by getProperties, and only after both the own value and the parent's value
     * are null.
     */
    var sharedConfigStyle: Style? = null

    fun getLabelLinkColor(): String? {
        // Only the property's name is used. It is the key for the parent lookup, so renaming the
        // field changes which parent value is found.
        val thisProperty = this::labelLinkColor
        return labelLinkColor ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
    }

    /**
     * Passing null clears the override, so getTextSize falls back to the parent or the font again.
     */
    fun setTextSize(textSize: Int?) {
        this.textSize = textSize
    }

    /**
     * Fallback order is own value, then the parent's value, then the font's text size, then 0. The
     * result is never null despite the nullable return type.
     */
    fun getTextSize(): Int? {
        val thisProperty = this::textSize
        val defaultValue = getFont()?.getTextSize()
        return textSize ?: getParentStyleValue<Int>(getParentStyle(), thisProperty.name) ?: defaultValue
                ?: 0
    }

    /**
     * Passing null restores the inherited value, which ends in false when nothing else sets it.
     */
    fun setTextUnderline(textUnderline: Boolean?) {
        isTextUnderline = textUnderline
    }

    /**
     * Falls back to false when neither this style nor the parent sets it, so callers never see
     * null.
     */
    fun isTextUnderline(): Boolean? {
        val thisProperty: KProperty<*> = this::isTextUnderline
        return isTextUnderline ?: getParentStyleValue<Boolean>(getParentStyle(), thisProperty.name) ?: false
    }

    fun setTextBold(textBold: Boolean?) {
        isTextBold = textBold
    }

    /**
     * Falls back to false when neither this style nor the parent sets it, so callers never see
     * null.
     */
    fun isTextBold(): Boolean? {
        val thisProperty: KProperty<*> = this::isTextBold
        return isTextBold ?: getParentStyleValue<Boolean>(getParentStyle(), thisProperty.name) ?: false
    }

    fun setProperties(properties: Properties?) {
        this.properties = properties
    }

    /**
     * Resolution order here is own value, then the parent style, then sharedConfigStyle. The
     * recursive call on sharedConfigStyle applies that same order again on the shared style.
     */
    fun getProperties(): Properties? {
        val thisProperty = this::properties
        val property: Properties? = properties
                ?: getParentStyleValue<Properties>(getParentStyle(), thisProperty.name)
        if (property == null) {
            return sharedConfigStyle?.getProperties()
        }
        return property
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    /**
     * Returns null when neither this style nor the parent supplies a URL. There is no further
     * default.
     */
    fun getUrl(): String? {
        val thisProperty = this::url
        return url ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
    }

    fun setActionData(actionData: LobbyActionData?) {
        this.actionData = actionData
    }

    fun getActionData(): LobbyActionData? {
        val thisProperty = this::actionData
        return actionData ?: getParentStyleValue<LobbyActionData>(getParentStyle(), thisProperty.name)
    }

    fun setImageUrlPressed(imageUrlPressed: String?) {
        this.imageUrlPressed = imageUrlPressed
    }

    fun getImageUrlPressed(): String? {
        val thisProperty = this::imageUrlPressed
        return imageUrlPressed ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
    }

    fun setImageUrlActivated(imageUrlActivated: String?) {
        this.imageUrlActivated = imageUrlActivated
    }

    fun getImageUrlActivated(): String? {
        val thisProperty = this::imageUrlActivated
        return imageUrlActivated ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
    }

    fun setImageUrlLand(imageUrlLand: String?) {
        this.imageUrlLand = imageUrlLand
    }

    fun getImageUrlLand(): String? {
        val thisProperty = this::imageUrlLand
        return imageUrlLand ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
    }

    fun setImageUrlLandPressed(imageUrlLandPressed: String?) {
        this.imageUrlLandPressed = imageUrlLandPressed
    }

    fun getImageUrlLandPressed(): String? {
        val thisProperty = this::imageUrlLandPressed
        return imageUrlLandPressed ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
    }

    fun setImageUrlLandActivated(imageUrlLandActivated: String?) {
        this.imageUrlLandActivated = imageUrlLandActivated
    }

    fun getImageUrlLandActivated(): String? {
        val thisProperty = this::imageUrlLandActivated
        return imageUrlLandActivated ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
    }

    fun setSwitchBackgroundUnselectedColor(switchBackgroundUnselectedColor: String?) {
        this.switchBackgroundUnselectedColor = switchBackgroundUnselectedColor
    }

    /**
     * If no switch color is set here or in the parent, getSwitchBackgroundColor() supplies the
     * value.
     */
    fun getSwitchBackgroundUnselectedColor(): String? {
        val thisProperty = this::switchBackgroundUnselectedColor
        val defaultValue = switchBackgroundUnselectedColor
                ?: getParentStyleValue<String>(getParentStyle(), thisProperty.name)
        return defaultValue ?: getSwitchBackgroundColor()
    }
}
