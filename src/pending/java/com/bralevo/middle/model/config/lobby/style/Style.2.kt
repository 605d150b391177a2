package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.utils.Logger

open class Style {

    /**
     * Each UI area maps to its own URL from urlQualifier; an unknown area, a null area or a
     * missing qualifier gives null.
     */
    open fun getBackgroundUrl(uiArena: UiArea?): String? {
        return when (uiArena) {
            UiArea.MAIN_MENU -> urlQualifier?.mainMenuBackgroundUrl
            UiArea.LOBBY -> urlQualifier?.lobbyBackgroundUrl
            UiArea.PROGRESSIVE_INFO -> urlQualifier?.progressiveInfoPopupBackgroundUrl
            UiArea.BANKING -> urlQualifier?.bankingBackgroundUrl
            UiArea.RESPONSIBLE_GAMING -> urlQualifier?.responsibleGamingBackgroundUrl
            UiArea.JACKPOT -> urlQualifier?.jackpotBackgroundUrl
            else -> null
        }
    }

    /**
     * Each getter returns its own value when set and otherwise asks parentStyle, so values inherit
     * down the chain of parents.
     */
    @SerializedName("string:image_selected")
    var buttonImageSelected: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonImageSelected.name)

    @SerializedName("string:image_activated")
    var buttonImageActivated: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonImageActivated.name)

    @SerializedName("string:image_disabled")
    var buttonImageDisabled: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonImageDisabled.name)

    @SerializedName("string:image_inactive")
    var buttonImageInactive: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonImageInactive.name)

    @SerializedName("string:left_icon")
    var buttonLeftIcon: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonLeftIcon.name)

    @SerializedName("string:right_icon")
    var buttonRightIcon: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonRightIcon.name)

    // Boolean values fall back to false when neither this style nor a parent defines them
    @SerializedName("boolean:round_left_top")
    var isRoundLeftTop: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundLeftTop.name) ?: false

    @SerializedName("boolean:round_left_bottom")
    var isRoundLeftBottom: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundLeftBottom.name) ?: false

    @SerializedName("boolean:round_right_top")
    var isRoundRightTop: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundRightTop.name) ?: false

    @SerializedName("boolean:round_right_bottom")
    var isRoundRightBottom: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundRightBottom.name) ?: false

    @SerializedName("color:text_pressed")
    var labelColorPressed: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::labelColorPressed.name)

    @SerializedName("color:text_activated")
    var labelColorActivated: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::labelColorActivated.name)

    /**
     * Unlike the neighbouring properties, this one has no custom getter and never inherits from a
     * parent style.
     */
    @SerializedName("color:link")
    var labelLinkColor: String? = null

    /**
     * Get style value. If null then get it from parent
     * @return should be type R
     */
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    protected fun <R> getParentStyleValue(style: Style?, propertyName: String): R? {
        var value: R? = null
        // With no parent style there is nothing to inherit, so the chain ends here with null.
        if (style == null) return value
        val result: R? = try {
            // The field type is read reflectively so one helper can dispatch to the string or
            // value lookup; any exception, such as a missing field, is logged and yields null
            // instead of propagating.
            when (Style::javaClass.javaClass.getDeclaredField(propertyName).type.kotlin) {
                // The unchecked cast to R is assumed to match the caller's property type; a
                // mismatch surfaces only where the value is used.
                String::class -> value = style.getParentStringStyleValue(propertyName) as R?
                Int::class -> value = style.getParentValue(propertyName) as R?
                Boolean::class -> value = style.getParentValue(propertyName) as R?
            }
            // A field whose type is not String, Int or Boolean matches no branch and leaves value
            // null.
            value
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }
        return result
    }
}
