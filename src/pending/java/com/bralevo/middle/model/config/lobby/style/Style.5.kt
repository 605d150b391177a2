package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.unified.commons.model.OrderedJSONObject

/**
 * The no-argument constructor is kept for Gson, which fills properties by their serialized keys.
 * The other constructor builds a copy from an existing Style.
 */
open class Style() {

    /**
     * The copy constructor also copies this field, even though it is not serialized under its own
     * key.
     */
    private var sharedConfigStyle: Style? = null

    // Values left unset are looked up in the parent style chain
    @SerializedName("string:element_type")
    var type: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::type.name) ?: field)

    @SerializedName("color:background")
    var backgroundColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::backgroundColor.name) ?: field)

    @SerializedName("string:view_image")
    var viewImage: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::viewImage.name) ?: field)

    @SerializedName("color:border_pressed")
    var buttonBorderPressedColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonBorderPressedColor.name) ?: field)

    @SerializedName("color:background_selected")
    var buttonSelectedColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonSelectedColor.name) ?: field)

    @SerializedName("color:background_pressed")
    var buttonPressedColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonPressedColor.name) ?: field)

    @SerializedName("string:fontname")
    var fontName: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::fontName.name) ?: field)

    @SerializedName("color:text")
    var textColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::textColor.name) ?: field)

    @SerializedName("color:text_highlighted")
    var buttonFontColorHighlighted: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonFontColorHighlighted.name) ?: field)

    /**
     * The parent lookup returns a value for a property name. The result must fit Int?, so a parent
     * entry for this name is expected to be a number.
     */
    @SerializedName("size:fontsize")
    var textSize: Int? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::textSize.name) ?: field)

    @SerializedName("boolean:text_all_caps")
    var isTextAllCaps: Boolean? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::isTextAllCaps.name) ?: field)

    @SerializedName("string:image")
    var buttonImage: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonImage.name) ?: field)

    @SerializedName("string:image_pressed")
    var buttonImagePressed: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonImagePressed.name) ?: field)

    @SerializedName("string:image_selected")
    var buttonImageSelected: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonImageSelected.name) ?: field)

    @SerializedName("string:image_activated")
    var buttonImageActivated: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonImageActivated.name) ?: field)

    @SerializedName("string:image_disabled")
    var buttonImageDisabled: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonImageDisabled.name) ?: field)

    @SerializedName("string:image_inactive")
    var buttonImageInactive: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonImageInactive.name) ?: field)

    @SerializedName("color:text_pressed")
    var labelColorPressed: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::labelColorPressed.name) ?: field)

    @SerializedName("color:text_activated")
    var labelColorActivated: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::labelColorActivated.name) ?: field)

    @SerializedName("string:text")
    var text: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::text.name) ?: field)

    @SerializedName("string:URL")
    var url: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::url.name) ?: field)

    @SerializedName("string:URL_pressed")
    var imageUrlPressed: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::imageUrlPressed.name) ?: field)

    @SerializedName("string:URL_activated")
    var imageUrlActivated: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::imageUrlActivated.name) ?: field)

    @SerializedName("string:URL_land")
    var imageUrlLand: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::imageUrlLand.name) ?: field)
    @SerializedName("string:URL_land_pressed")
    var imageUrlLandPressed: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::imageUrlLandPressed.name) ?: field)

    @SerializedName("string:URL_land_activated")
    var imageUrlLandActivated: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::imageUrlLandActivated.name) ?: field)


    @SerializedName("color:thumb_unselected_android")
    var switchBackgroundUnselectedColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::switchBackgroundUnselectedColor.name)
            ?: field)

    @SerializedName("color:thumb_selected_android")
    var switchBackgroundColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::switchBackgroundColor.name) ?: field)


    @SerializedName("color:tint_unselected")
    var switchColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::switchColor.name) ?: field)

    @SerializedName("color:tint_selected")
    var switchColorTint: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::switchColorTint.name) ?: field)

    @SerializedName("color:thumb")
    var seekBarThumbColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::seekBarThumbColor.name) ?: field)

    @SerializedName("color:thumb_disabled")
    var seekBarThumbDisabledColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::seekBarThumbDisabledColor.name)
            ?: field)

    @SerializedName("color:seekbar_progress")
    var seekBarProgressColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::seekBarProgressColor.name) ?: field)

    @SerializedName("color:text_hint")
    var textFieldHintColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::textFieldHintColor.name) ?: field)

    @SerializedName("color:border")
    var borderColor: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::borderColor.name) ?: field)

    @SerializedName("boolean:secured")
    var isTextFieldSecured: Boolean? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::isTextFieldSecured.name) ?: field)

    @SerializedName("string:text_input_type")
    var textFieldInputType: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::textFieldInputType.name) ?: field)

    @SerializedName("string:image_left")
    var textFieldImageLeft: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::textFieldImageLeft.name) ?: field)

    @SerializedName("string:image_right")
    var textFieldImageRight: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::textFieldImageRight.name) ?: field)

    @SerializedName("boolean:text_underline")
    var isTextUnderline: Boolean? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::isTextUnderline.name) ?: field)

    @SerializedName("boolean:text_bold")
    var isTextBold: Boolean? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::isTextBold.name) ?: field)

    @SerializedName("string:left_icon")
    var buttonLeftIcon: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonLeftIcon.name) ?: field)

    @SerializedName("string:right_icon")
    var buttonRightIcon: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::buttonRightIcon.name) ?: field)


    /**
     * The alternate name lets Gson accept either JSON key into the same property. If both keys
     * appear, only one of them ends up stored.
     */
    @SerializedName(value = STYLE_GRADIENT, alternate = [ "gradient_complex:gradient" ])
    var gradientStyle: GradientStyle? = null
        get() = field ?: getParentStyleValue(getParentStyle(), ::gradientStyle.name)

    @SerializedName(value = "string:progress_animation_image")
    var progressAnimationUmageUrl: String? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::progressAnimationUmageUrl.name) ?: field)

    @SerializedName(value = "boolean:no_elevation")
    var isNoElevation: Boolean? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::isNoElevation.name) ?: false)

    /**
     * Most reads of other go through its getters, so a value other only inherits is written here
     * as this copy's own field. The copy then no longer follows later changes to the parent chain
     * for those values.
     */
    constructor(other: Style) : this() {
        // The shared style is copied recursively, so the copy gets its own nested Style rather
        // than a reference to other's.
        other.sharedConfigStyle?.let { this.sharedConfigStyle = Style(it) }
        this.type = other.type
        this.backgroundColor = other.backgroundColor
        this.viewImage = other.viewImage

        this.buttonBorderPressedColor = other.buttonBorderPressedColor
        this.buttonSelectedColor = other.buttonSelectedColor
        this.buttonPressedColor = other.buttonPressedColor

        this.fontName = other.fontName
        this.textColor = other.textColor
        this.buttonFontColorHighlighted = other.buttonFontColorHighlighted
        this.textSize = other.textSize
        this.isTextAllCaps = other.isTextAllCaps

        this.buttonImage = other.buttonImage
        this.buttonImagePressed = other.buttonImagePressed
        this.buttonImageSelected = other.buttonImageSelected
        this.buttonImageActivated = other.buttonImageActivated
        this.buttonImageDisabled = other.buttonImageDisabled
        this.buttonImageInactive = other.buttonImageInactive

        this.labelColorPressed = other.labelColorPressed
        this.labelColorActivated = other.labelColorActivated

        this.text = other.text
        this.url = other.url
        this.imageUrlPressed = other.imageUrlPressed
        this.imageUrlActivated = other.imageUrlActivated

        this.imageUrlLand = other.imageUrlLand
        this.imageUrlLandPressed = other.imageUrlLandPressed
        this.imageUrlLandActivated = other.imageUrlLandActivated

        //Switch
        this.switchBackgroundUnselectedColor = other.switchBackgroundUnselectedColor
        this.switchBackgroundColor = other.switchBackgroundColor
        this.switchColor = other.switchColor
        this.switchColorTint = other.switchColorTint

        // SeekBar
        this.seekBarThumbColor = other.seekBarThumbColor
        this.seekBarThumbDisabledColor = other.seekBarThumbDisabledColor
        this.seekBarProgressColor = other.seekBarProgressColor
        this.textColor = other.textColor

        // TextField
        this.textFieldHintColor = other.textFieldHintColor
        this.borderColor = other.borderColor
        this.isTextFieldSecured = other.isTextFieldSecured
        this.textFieldInputType = other.textFieldInputType
        this.textFieldImageLeft = other.textFieldImageLeft
        this.textFieldImageRight = other.textFieldImageRight

        this.isTextUnderline = other.isTextUnderline
        this.isTextBold = other.isTextBold

        this.buttonLeftIcon = other.buttonLeftIcon
        this.buttonRightIcon = other.buttonRightIcon

        // Gradients are rebuilt through the GradientStyle copy constructor so the two styles do
        // not share gradient objects.
        this.gradientStyle = other.gradientStyle?.let { GradientStyle(it) }
        this.gradientStylePressed = other.gradientStylePressed?.let { GradientStyle(it) }
        this.gradientStyleSelected = other.gradientStyleSelected?.let { GradientStyle(it) }
        // Progress
        this.progressOuterCircleColor = other.progressOuterCircleColor
        this.progressInnerCircleColor = other.progressInnerCircleColor
        this.progressActiveColor = other.progressActiveColor
        this.progressInactiveColor = other.progressInactiveColor
        this.progressPlayImageUrl = other.progressPlayImageUrl
        this.progressColor = other.progressColor

        //animation
        this.progressAnimationUmageUrl = other.progressAnimationUmageUrl

        this.isNoElevation = other.isNoElevation

        this.isRoundLeftTop = other.isRoundLeftTop
        this.isRoundLeftBottom = other.isRoundLeftBottom
        this.isRoundRightTop = other.isRoundRightTop
        this.isRoundRightBottom = other.isRoundRightBottom

        // Gson can leave a non-null Kotlin property null when it builds objects, so this guards
        // against that. Only the map is new; its Style values are shared with other.
        this.content = HashMap(other.content ?: HashMap())
        properties = other.properties?.let { Properties(it) }
    }


    /**
     * This getter falls back to 0 when neither this style nor a parent sets it, so callers never
     * see null. An explicit 0 looks the same as an unset value.
     */
    @SerializedName("size:generic")
    var genericSize : Int? = null
        get() = field ?: (getParentStyleValue(getParentStyle(), ::genericSize.name) ?: 0)
    @SerializedName("lobbycommon:empty_list_explanation_type")
    var emptyListExplanationType: String? = null
        get() = field ?: getParentStyleValue(getParentStyle(), ::emptyListExplanationType.name)

    @SerializedName("lobbycomponents:header")
    var headerSectionList: List<Section>? = null
        get() = field ?: getParentStyleValue(getParentStyle(), ::headerSectionList.name)
    @SerializedName("navigation_bar_content:navbar")
    var navigationStyleList: OrderedJSONObject<NavigationStyle>? = null
        get() = field ?: getParentStyleValue(getParentStyle(), ::navigationStyleList.name)
    /**
     * This has no parent fallback: an unset value reads as an empty map rather than a parent's
     * content.
     */
    @SerializedName("style:content")
    var content: Map<String, Style> = mutableMapOf()

    /**
     * This also has no parent fallback, so an unset value is an empty OrderedJSONObject.
     */
    @SerializedName("footer_content:content")
    var footerContent: OrderedJSONObject<Style> = OrderedJSONObject()

}

/**
 * This must stay a compile-time constant because it is used as an annotation argument.
 */
private const val STYLE_GRADIENT = "style:gradient"
