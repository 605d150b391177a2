/*
 * Holds one lobby style's display settings as nullable values bound to JSON keys, and resolves
 * each unset value through a chain of parent styles. Every getter calls getValue, which returns
 * the local field if it is set. Otherwise it tries the same-named property on parentStyle's
 * properties, found by reflection in getParentStyleValue. That read goes through the other
 * object's own getter, so it can climb further up. After that it falls back to 0 or false for Int
 * and Boolean, then to an optional default. The copy constructor and applySharedConfigProperties
 * read through these resolving getters and write plain fields, so inherited values become local at
 * the moment they run. toButtonStyle and toButtonBackgroundStyle copy subsets of the resolved
 * values into new Style objects with the same parent.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger

import io.realm.annotations.Ignore

import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

/**
 * The suppression covers the unchecked casts to KProperty1 and to the erased R in
 * getParentStyleValue.
 */
@Suppress("UNCHECKED_CAST")
open class Properties() {

    /**
     * Each property follows one pattern: the annotation names the JSON key Gson binds to the
     * backing field, and the getter returns that field or else an inherited value. Gson reads and
     * writes the field itself, not the getter, so serialized output carries only locally set
     * values. The bound reference this::backgroundColor is used only for its name.
     */
    @SerializedName("color:background")
    var backgroundColor: String? = null
        get() = getValue(field, this::backgroundColor)

    @SerializedName("color:background_alpha")
    var backgroundColorAlpha: String? = null
        get() = getValue(field, this::backgroundColorAlpha)

    @SerializedName("color:background_pressed")
    var backgroundPressedColor: String? = null
        get() = getValue(field, this::backgroundPressedColor)

    @SerializedName("color:background_pressed_alpha")
    var backgroundPressedColorAlpha: String? = null
        get() = getValue(field, this::backgroundPressedColorAlpha)

    @SerializedName("color:background_activated")
    var backgroundActivatedColor: String? = null
        get() = getValue(field, this::backgroundActivatedColor)

    @SerializedName("color:background_activated_alpha")
    var backgroundActivatedColorAlpha: String? = null
        get() = getValue(field, this::backgroundActivatedColorAlpha)

    /**
     * T here is a List, so with no local or parent value this stays null; only Int and Boolean get
     * a non-null type fallback.
     */
    @SerializedName("lobbylayoutgradien:gradient_button_styles")
    var gradientStyleList: List<GradientStyle>? = null
        get() = getValue(field, this::gradientStyleList)

    @SerializedName("size:scroll_time")
    var scrollTime: String? = null
        get() = getValue(field, this::scrollTime)

    @SerializedName("grid_style")
    var gridStyle: String? = null
        get() = getValue(field, this::gridStyle)

    @SerializedName("string:category_button_type")
    var categoryButtonType: String? = null
        get() = getValue(field, this::categoryButtonType)

    @SerializedName("string:fontname")
    var buttonFont: String? = null
        get() = getValue(field, this::buttonFont)

    @SerializedName("color:text")
    var buttonFontColor: String? = null
        get() = getValue(field, this::buttonFontColor)

    /**
     * An Int getter never yields null. With no local or parent value, getValue returns 0, so a
     * size set nowhere reads as 0 rather than null.
     */
    @SerializedName("size:fontsize")
    var buttonFontSize: Int? = null
        get() = getValue(field, this::buttonFontSize)

    /**
     * Boolean getters likewise read false when unset here and in every parent, so callers cannot
     * tell unset from false.
     */
    @SerializedName("boolean:text_all_caps")
    var buttonFontAllCaps: Boolean? = null
        get() = getValue(field, this::buttonFontAllCaps)

    @SerializedName("color:error")
    var errorColor: String? = null
        get() = getValue(field, this::errorColor)

    @SerializedName("color:selected_tab_indicator")
    var selectedTabIndicatorColor: String? = null
        get() = getValue(field, this::selectedTabIndicatorColor)

    @SerializedName("string:game_tile_style")
    var gameTileStyle: String? = null
        get() = getValue(field, this::gameTileStyle)

    @SerializedName("string:grid_game_tile_style")
    var gridGameTileStyle: String? = null
        get() = getValue(field, this::gridGameTileStyle)

    @SerializedName("string:list_game_tile_style")
    var listGameTileStyle: String? = null
        get() = getValue(field, this::listGameTileStyle)

    /**
     * The stored list instance is returned as is. A caller that mutates it changes this object, or
     * the parent's list when the value was inherited.
     */
    @SerializedName("style:button_color")
    var buttonColors: MutableList<String>? = null
        get() = getValue(field, this::buttonColors)

    @SerializedName("string:game_management_style")
    var gameManagementStyle: String? = null
        get() = getValue(field, this::gameManagementStyle)

    @SerializedName("style:color:background_pressed")
    var buttonColorsPressed: MutableList<String>? = null
        get() = getValue(field, this::buttonColorsPressed)

    @SerializedName("style:text_color")
    var textColors: MutableList<String>? = null
        get() = getValue(field, this::textColors)

    @SerializedName("color:text_pressed")
    var textColorsPressed: MutableList<String>? = null
        get() = getValue(field, this::textColorsPressed)

    @SerializedName("style:border")
    var buttonBorderColors: MutableList<String>? = null
        get() = getValue(field, this::buttonBorderColors)

    @SerializedName("lobbylayout:icon_separator")
    var iconSeparators: MutableList<String>? = null
        get() = getValue(field, this::iconSeparators)

    @SerializedName("lobbycommongradient:gradient")
    var gradient: MutableList<GradientItemStyle>? = null
        get() = getValue(field, this::gradient)

    @SerializedName("boolean:image_borders")
    var hasImageBorders: Boolean? = null
        /**
         * JvmName gives Java callers hasImageBorders() instead of the default
         * getHasImageBorders().
         */
        @JvmName("hasImageBorders")
        get() = getValue(field, this::hasImageBorders)

    @SerializedName("boolean:hide_game_title")
    var isHideGameTitle: Boolean? = null
        get() = getValue(field, this::isHideGameTitle)

    @SerializedName("boolean:height_without_title")
    var isHeightWithoutTitle: Boolean? = null
        get() = getValue(field, this::isHeightWithoutTitle)

    @SerializedName("size:margin_left")
    var marginLeft: Int? = null
        get() = getValue(field, this::marginLeft)

    /**
     * The copy constructor and applySharedConfigProperties both hand this object over by reference
     * rather than copying it.
     */
    @SerializedName("strings:category_image")
    var categoryImages: OrderedJSONObject<String>? = null
        get() = getValue(field, this::categoryImages)

    @SerializedName("string:category_background_image")
    var categoryBackgroundImages: List<String>? = null
        get() = getValue(field, this::categoryBackgroundImages)

    @SerializedName("boolean:no_elevation")
    var isNoElevation: Boolean? = null
        get() = getValue(field, this::isNoElevation)

    @SerializedName("string:drop_down_type")
    var dropDownType: String? = null
        get() = getValue(field, this::dropDownType)

    @SerializedName("string:drop_down_item_type")
    var dropDownItemType: String? = null
        get() = getValue(field, this::dropDownItemType)

    @SerializedName("color:status_bar")
    var statusBarColor: String? = null
        get() = getValue(field, this::statusBarColor)

    @SerializedName("string:search_screen_type")
    var searchScreenType: String? = null
        get() = getValue(field, this::searchScreenType)

    @SerializedName("string:category_style")
    var categoryStyle: String? = null
        get() = getValue(field, this::categoryStyle)

    @SerializedName("viewgradient:gradient_style")
    var gradientStyle: GradientStyle? = null
        get() = getValue(field, this::gradientStyle)

    @SerializedName("string:top_bar_left_image")
    var topBarLeftImage: String? = null
        get() = getValue(field, this::topBarLeftImage)

    @SerializedName("string:top_bar_right_image")
    var topBarRightImage: String? = null
        get() = getValue(field, this::topBarRightImage)

    /**
     * This is the only getter with a default: when neither this object nor any parent sets it, it
     * resolves to "dark". A parent that sets nothing already returns "dark" from its own getter,
     * so the value arrives through the parent lookup.
     */
    @SerializedName("string:status_bar_mode")
    var statusBarMode: String? = null
        get() = getValue(field, this::statusBarMode, "dark")

    @SerializedName("string:url_open_mode")
    var urlOpenMode: String? = null
        get() = getValue(field, this::urlOpenMode)

    @SerializedName("string:text_bold_type")
    var textBoldsType: List<String>? = null
        get() = getValue(field, this::textBoldsType)

    @SerializedName("boolean:text_bold")
    var isTextBold: Boolean? = null
        get() = getValue(field, this::isTextBold)

    /**
     * This starts as false, not null, so the getter returns the local value and never consults the
     * parent unless the field is explicitly set to null. A parent's true is therefore not
     * inherited by an instance built through the no-arg constructor without this key.
     */
    @SerializedName("boolean:rounded_corners")
    var isRoundedCorners: Boolean? = false
        get() = getValue(field, this::isRoundedCorners)

    @SerializedName("size:corner_radius")
    var cornerRadius: Int? = null
        get() = getValue(field, this::cornerRadius)

    @SerializedName("string:element_id")
    var elementId: String? = null
        get() = getValue(field, this::elementId)

    @SerializedName("string:background_image_portrait")
    var backgroundImagePortrait: String? = null
        get() = getValue(field, this::backgroundImagePortrait)

    @SerializedName("string:background_image_landscape")
    var backgroundImageLandscape: String? = null
        get() = getValue(field, this::backgroundImageLandscape)

    /**
     * Merged by reference in applySharedConfigProperties; the copy constructor does not assign it,
     * so a copy starts with null here.
     */
    @SerializedName("seek_values_map")
    var seekValuesMap: Map<Int, String>? = null
        get() = getValue(field, this::seekValuesMap)

    /**
     * Internal, so visible only inside this module. Like the other Int getters it reads 0 when
     * unset here and in all parents.
     */
    @SerializedName("string:default")
    internal var defaultSeekBarValue: Int? = null
        get() = getValue(field, this::defaultSeekBarValue)

    @SerializedName("boolean:adjust_category_title_size")
    var adjustCategoryTitleSize: Boolean? = null
        get() = getValue(field, this::adjustCategoryTitleSize)

    @SerializedName("size:list_item_top_offset")
    var listItemTopOffset: Int? = null
        get() = getValue(field, this::listItemTopOffset)

    @SerializedName("size:list_item_bottom_offset")
    var listItemBottomOffset: Int? = null
        get() = getValue(field, this::listItemBottomOffset)

    @SerializedName("color:border")
    var gameItemBorderColor: String? = null
        get() = getValue(field, this::gameItemBorderColor)

    @SerializedName("string:left_bottom_background_image")
    var leftBottomBackgroundImage: String? = null
        get() = getValue(field, this::leftBottomBackgroundImage)

    @SerializedName("string:right_top_background_image")
    var rightTopBackgroundImage: String? = null
        get() = getValue(field, this::rightTopBackgroundImage)

    @SerializedName("boolean:round_left_top")
    var isRoundLeftTop: Boolean? = null
        get() = getValue(field, this::isRoundLeftTop)

    @SerializedName("boolean:round_right_top")
    var isRoundRightTop: Boolean? = null
        get() = getValue(field, this::isRoundRightTop)

    @SerializedName("boolean:round_left_bottom")
    var isRoundLeftBottom: Boolean? = null
        get() = getValue(field, this::isRoundLeftBottom)

    @SerializedName("boolean:round_right_bottom")
    var isRoundRightBottom: Boolean? = null
        get() = getValue(field, this::isRoundRightBottom)

    @SerializedName("size:tablet_height")
    var tabHeight: Int? = null
        get() = getValue(field, this::tabHeight)

    @SerializedName("size:phone_height")
    var phoneHeight: Int? = null
        get() = getValue(field, this::phoneHeight)

    @SerializedName("size:margin_top")
    var marginTop: Int? = null
        get() = getValue(field, this::marginTop)

    @SerializedName("size:margin_right")
    var marginRight: Int? = null
        get() = getValue(field, this::marginRight)

    @SerializedName("boolean:ripple_effect_disabled")
    var isRippleDisabled: Boolean? = null
        get() = getValue(field, this::isRippleDisabled)

    @SerializedName("size:elevation")
    var elevation: Int? = null
        get() = getValue(field, this::elevation)

    @SerializedName("string:view_image")
    var viewImage: String? = null
        get() = getValue(field, this::viewImage)

    @SerializedName("color:background_description")
    var background_description_color: String? = null
        get() = getValue(field, this::background_description_color)

    @SerializedName("color:memory_bar_1")
    var color1: String? = null
        get() = getValue(field, this::color1)

    @SerializedName("color:memory_bar_2")
    var color2: String? = null
        get() = getValue(field, this::color2)

    @SerializedName("color:memory_bar_3")
    var color3: String? = null
        get() = getValue(field, this::color3)

    @SerializedName("color:memory_bar_4")
    var color4: String? = null
        get() = getValue(field, this::color4)

    /**
     * Unlike its neighbours it carries no serialized-name annotation, but it still resolves
     * through the parent chain.
     */
    var iconHeight : Int? = null
        get() = getValue(field, this::iconHeight)

    @Ignore
    var parentStyle : Style?  = null

    /**
     * Builds a detached copy whose fields hold other's resolved values. Each read goes through
     * other's getters, so inherited values become local, and unset Int and Boolean values become 0
     * and false. parentStyle keeps its initial null, so the copy inherits nothing further.
     * Example: other.buttonFontSize unset with a parent setting 14 gives the copy a field of 14;
     * with no parent it gives 0.
     */
    constructor(other: Properties) : this() {
        backgroundColor = other.backgroundColor
        backgroundColorAlpha = other.backgroundColorAlpha
        backgroundPressedColor = other.backgroundPressedColor
        backgroundPressedColorAlpha = other.backgroundPressedColorAlpha
        backgroundActivatedColor = other.backgroundActivatedColor
        backgroundActivatedColorAlpha = other.backgroundActivatedColorAlpha
        scrollTime = other.scrollTime
        gridStyle = other.gridStyle
        categoryButtonType = other.categoryButtonType
        buttonFont = other.buttonFont
        buttonFontColor = other.buttonFontColor
        buttonFontSize = other.buttonFontSize
        buttonFontAllCaps = other.buttonFontAllCaps
        errorColor = other.errorColor
        selectedTabIndicatorColor = other.selectedTabIndicatorColor
        gameTileStyle = other.gameTileStyle
        gridGameTileStyle = other.gridGameTileStyle
        listGameTileStyle = other.listGameTileStyle
        // Each string list gets a fresh ArrayList, so adding to the copy does not touch other's
        // list. An unset source still yields an empty, non-null list here.
        buttonColors = ArrayList()
        gameManagementStyle = other.gameManagementStyle
        other.buttonColors?.forEach {
            buttonColors!!.add(it)
        }
        buttonColorsPressed = ArrayList()
        other.buttonColorsPressed?.forEach {
            buttonColorsPressed!!.add(it)
        }
        textColors = ArrayList()
        other.textColors?.forEach {
            textColors!!.add(it)
        }
        textColorsPressed = ArrayList()
        other.textColorsPressed?.forEach {
            textColorsPressed!!.add(it)
        }
        buttonBorderColors = ArrayList()
        other.buttonBorderColors?.forEach {
            buttonBorderColors!!.add(it)
        }
        iconSeparators = ArrayList()
        // Same result as the loops above, done with addAll; a null source becomes an empty list.
        iconSeparators!!.addAll(other.iconSeparators ?: emptyList())
        // Unlike the string lists, gradient stays null when the source has none. When present, the
        // new list holds the same GradientItemStyle instances.
        if (other.gradient != null) {
            gradient = ArrayList()
            gradient!!.addAll(other.gradient!!)
        }
        hasImageBorders = other.hasImageBorders
        isHideGameTitle = other.isHideGameTitle
        isHeightWithoutTitle = other.isHeightWithoutTitle
        marginLeft = other.marginLeft
        // The map and the image list are assigned by reference, so both objects share them
        // afterwards.
        categoryImages = other.categoryImages
        categoryBackgroundImages = other.categoryBackgroundImages
        isNoElevation = other.isNoElevation
        dropDownType = other.dropDownType
        dropDownItemType = other.dropDownItemType
        statusBarColor = other.statusBarColor
        searchScreenType = other.searchScreenType
        // A new GradientStyle is built through its copy constructor, so the two objects do not
        // share that instance.
        gradientStyle = other.gradientStyle?.let { GradientStyle(it) }
        topBarLeftImage = other.topBarLeftImage
        topBarRightImage = other.topBarRightImage
        urlOpenMode = other.urlOpenMode
        isTextBold = other.isTextBold
        isRoundedCorners = other.isRoundedCorners
        cornerRadius = other.cornerRadius
        elementId = other.elementId
    }

    /**
     * Fills gaps from shared properties: each listed value is taken from properties only when this
     * object's getter, after parent lookup, returns null. A value inherited from a parent is
     * therefore kept, and a filled value becomes a local field that later parent changes do not
     * affect. Example: buttonFont unset here and in the parent, shared value "A", gives a field of
     * "A"; with the parent holding "B", it stays "B". Calling this again with another source keeps
     * the first non-null value.
     */
    open fun applySharedConfigProperties(properties: Properties) {
        // The source is also read through its getters, so it contributes its own inherited values.
        if (this.backgroundColor == null) {
            this.backgroundColor = properties.backgroundColor
        }
        if (this.backgroundColorAlpha == null) {
            this.backgroundColorAlpha = properties.backgroundColorAlpha
        }
        if (this.backgroundPressedColor == null) {
            this.backgroundPressedColor = properties.backgroundPressedColor
        }
        if (this.backgroundPressedColorAlpha == null) {
            this.backgroundPressedColorAlpha = properties.backgroundPressedColorAlpha
        }
        if (this.gridStyle == null) {
            this.gridStyle = properties.gridStyle
        }
        if (this.categoryButtonType == null) {
            this.categoryButtonType = properties.categoryButtonType
        }
        if (this.buttonFont == null) {
            this.buttonFont = properties.buttonFont
        }
        if (this.buttonFontColor == null) {
            this.buttonFontColor = properties.buttonFontColor
        }
        // Lists here are assigned by reference, so this object and properties share the same list
        // afterwards.
        if (this.buttonColors == null) {
            this.buttonColors = properties.buttonColors
        }
        if (this.buttonColorsPressed == null) {
            this.buttonColorsPressed = properties.buttonColorsPressed
        }
        if (this.textColors == null) {
            this.textColors = properties.textColors
        }
        if (this.textColorsPressed == null) {
            this.textColorsPressed = properties.textColorsPressed
        }
        if (this.textBoldsType == null) {
            this.textBoldsType = properties.textBoldsType
        }
        if (this.buttonBorderColors == null) {
            this.buttonBorderColors = properties.buttonBorderColors
        }
        if (this.iconSeparators == null) {
            this.iconSeparators = properties.iconSeparators
        }
        if (this.errorColor == null) {
            this.errorColor = properties.errorColor
        }
        if (this.selectedTabIndicatorColor == null) {
            this.selectedTabIndicatorColor = properties.selectedTabIndicatorColor
        }
        if (this.gameTileStyle == null) {
            this.gameTileStyle = properties.gameTileStyle
        }
        if (this.gridGameTileStyle == null) {
            this.gridGameTileStyle = properties.gridGameTileStyle
        }
        if (this.listGameTileStyle == null) {
            this.listGameTileStyle = properties.listGameTileStyle
        }
        if (this.categoryImages == null) {
            this.categoryImages = properties.categoryImages
        }
        if (this.categoryBackgroundImages == null) {
            this.categoryBackgroundImages = properties.categoryBackgroundImages
        }
        if (this.backgroundImagePortrait == null) {
            this.backgroundImagePortrait = properties.backgroundImagePortrait
        }
        if (this.backgroundImageLandscape == null) {
            this.backgroundImageLandscape = properties.backgroundImageLandscape
        }
        // gradientStyle and gradient are copied instead: a new GradientStyle, and a new list
        // holding the same items.
        if (this.gradientStyle == null && properties.gradientStyle != null) {
            this.gradientStyle = GradientStyle(properties.gradientStyle!!)
        }
        if (this.gradient == null && properties.gradient != null) {
            this.gradient = ArrayList()
            this.gradient!!.addAll(properties.gradient!!)
        }
        if (this.dropDownType == null) {
            this.dropDownType = properties.dropDownType
        }
        if (this.dropDownItemType == null) {
            this.dropDownItemType = properties.dropDownItemType
        }
        if (this.statusBarColor == null) {
            this.statusBarColor = properties.statusBarColor
        }
        if (this.searchScreenType == null) {
            this.searchScreenType = properties.searchScreenType
        }
        if (this.gameManagementStyle == null) {
            this.gameManagementStyle = properties.gameManagementStyle
        }
        if (this.topBarLeftImage == null) {
            this.topBarLeftImage = properties.topBarLeftImage
        }
        if (this.topBarRightImage == null) {
            this.topBarRightImage = properties.topBarRightImage
        }
        if (this.urlOpenMode == null) {
            this.urlOpenMode = properties.urlOpenMode
        }
        if (this.seekValuesMap == null) {
            this.seekValuesMap = properties.seekValuesMap
        }
        if (this.defaultSeekBarValue == null) {
            this.defaultSeekBarValue = properties.defaultSeekBarValue
        }
        if (this.elementId == null) {
            this.elementId = properties.elementId
        }
    }


    /**
     * Copies the resolved font and text values into a new Style that keeps this object's
     * parentStyle. Unset size and flags arrive as 0 and false, not null: with nothing set
     * anywhere, textSize becomes 0 and isTextAllCaps false.
     */
    fun toButtonStyle(): Style {
        val buttonStyle = Style()

        buttonStyle.parentStyle = parentStyle
        buttonStyle.fontName = this.buttonFont
        buttonStyle.textColor = this.buttonFontColor
        buttonStyle.textSize = this.buttonFontSize
        buttonStyle.isTextAllCaps = this.buttonFontAllCaps
        buttonStyle.isTextBold = this.isTextBold

        return buttonStyle
    }

    /**
     * Same approach for background values; gradientStyle is copied so the new Style gets its own
     * GradientStyle instance.
     */
    fun toButtonBackgroundStyle(): Style {
        val buttonBackgroundStyle = Style()

        buttonBackgroundStyle.parentStyle = parentStyle
        buttonBackgroundStyle.backgroundColor = this.backgroundColor
        buttonBackgroundStyle.buttonPressedColor = this.backgroundPressedColor
        buttonBackgroundStyle.gradientStyle =
            this.gradientStyle?.let { GradientStyle(it) }

        return buttonBackgroundStyle
    }

    // An unset value falls back to the parent style, then to 0/false for Int/Boolean, then to the given default.
    private inline fun <reified T : Any> getValue(field: T?, prop: KProperty<*>, default: T? = null) : T? {
        // Only a null local field reaches the parent and type fallbacks, so a value set on this
        // object always wins.
        if (field == null) {
            // prop supplies only its name. The parent's getter does the same resolution, so one
            // read may walk several ancestors before returning.
            val parentValue = getParentStyleValue<T>(parentStyle, prop.name)
            if (parentValue != null) {
                return parentValue
            }
            try {
                // This matches on the reified type's qualified name. For String, lists, maps and
                // other types no case matches, and control falls through to return the default or
                // null.
                when (T::class.qualifiedName) {
                    "kotlin.Int" -> return 0 as T
                    "kotlin.Boolean" -> return false as T
                }
            } catch (e: Exception) {
                // A failure here is only logged; execution continues to the final return.
                Logger.e(e.message)
            }
        }
        // Reached with a non-null field, or with a null field of a type other than Int or Boolean;
        // only statusBarMode passes a default.
        return field ?: default
    }

    // Reads the property with the same name from the parent style's properties via reflection.
    private fun <R> getParentStyleValue(style: Style?, propertyName: String): R? {
        // Any reflective failure is logged and treated as no parent value, so the caller moves on
        // to its type and default fallbacks.
        return try {
            // With no style, or a style whose properties are null, the let block does not run and
            // null returns without logging.
            style?.properties?.let { properties ->
                (properties::class.declaredMemberProperties.first {
                    // declaredMemberProperties lists only properties declared on that exact
                    // runtime class. If no name matches, first throws NoSuchElementException,
                    // which the catch below turns into null.
                    it.name == propertyName
                } as KProperty1<Properties, *>).get(properties) as R
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }
    }

}
