/*
 * Holds one lobby element's visual settings, read by Gson from keys of the form "kind:name", and
 * works out each setting only when it is read. Most getters return the style's own field. Failing
 * that, they read the same-named property by reflection from parentStyle, whose getter repeats the
 * lookup further up its own chain. Failing that, they return null, 0 or false depending on the
 * property's type. A separate second source is the shared config style: applySharedConfigStyle
 * records it, copies its values into fields that are still empty via applySharedValues, and
 * recurses through the content map, while getContentStyle looks for nested styles locally and then
 * in the shared style. The copy constructor reads through these resolving getters and does not
 * carry parentStyle over, so a copy holds inherited values as its own plain fields.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

/**
 * Open so that subclasses can override applySharedValues. Parent lookups only find properties
 * declared directly on the parent's runtime class; see getParentStyleValue.
 */
open class Style() {

    /**
     * These string constants are reachable as Style.TYPE_BUTTON and so on. Nothing in this class
     * compares type or any other field against them.
     */
    companion object {

        const val TYPE_BUTTON = "button"
        const val TYPE_BUTTON_ACTION = "button_action"
        const val TYPE_LABEL = "label"
        const val TYPE_SCREEN = "screen"
        const val TYPE_VIEW = "view"
        const val TYPE_IMAGE = "image"
        const val TYPE_SEPARATOR = "separator"
        const val TYPE_TEXTFIELD = "text_field"
        const val PROGRESS_GAME_ITEM_DOWNLOAD = "loading_bar:progress_game_item_download"
        const val EMPTY_EXPLANATION_IMAGE_TOP_TYPE = "explanation_image_top"
    }

    /**
     * Builds a standalone copy by reading each of other's getters, so every copied value is
     * already resolved through other's parent chain and defaults. Because parentStyle is not
     * assigned, the copy keeps no link to that chain. For example, if other has no textSize of its
     * own, no parent value and no font size, its getter returns 0, so the copy stores 0 rather
     * than null. Boolean flags such as isRoundLeftTop likewise arrive as false.
     */
    constructor(other: Style) : this() {
        // The shared style is copied recursively with this same constructor, so the copy never
        // holds the same sharedConfigStyle instance as other.
        other.sharedConfigStyle?.let { this.sharedConfigStyle = Style(it) }
        this.type = other.type
        this.backgroundColor = other.backgroundColor
        this.viewImage = other.viewImage
        this.viewCornerRadius = other.viewCornerRadius
        this.elementId = other.elementId
        this.font = other.font
        this.textAlignment = other.textAlignment
        this.textBackground = other.textBackground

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
        // The unselected value copied just above may already be other's switchBackgroundColor,
        // because that getter falls back to it. In that case the copy holds the same color in both
        // fields as its own values.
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

        // A new GradientStyle is built from each non-null source, so the copy does not share a
        // GradientStyle instance with other. A null source stays null.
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

        // HashMap's copy constructor copies the entries, so both maps point at the same child
        // Style objects. Changes made inside a child show in both styles, but adding or removing
        // keys affects only one. The elvis covers a null map, which the non-null Kotlin type
        // cannot rule out once Gson has set the field by reflection.
        this.content = HashMap(other.content ?: HashMap())
        // Reads other's resolved properties, which may come from other's parent or from other's
        // sharedConfigStyle. A null result leaves the copy's properties null.
        properties = other.properties?.let { Properties(it) }
    }


    /**
     * Resolves to the own value, else to the value returned by the parent's actionData getter,
     * else null. The parent's getter repeats this same lookup, so the whole chain is walked until
     * some level has a value.
     */
    @SerializedName("action_data:action_data_")
    var actionData: LobbyActionData? = null
        get() = field ?: getParentStyleValue<LobbyActionData>(parentStyle, ::actionData.name)

    // string:background_image_landscape
    @SerializedName("string:background_image_landscape")
    private var backgroundImageLandscape: String? = null

    // string:background_image_portrait
    @SerializedName("string:background_image_portrait")
    var backgroundImagePortrait: String? = null
        get() = getValue(field, ::backgroundImagePortrait)
        /**
         * Only code inside this class, plus Gson writing the field reflectively, can assign this
         * property. Reads still resolve through getValue.
         */
        private set

    /**
     * Resolved by getValue: own field, then parent, then null. A String matches neither the Int
     * nor the Boolean case there, so no default is produced.
     */
    @SerializedName("color:background_disabled")
    var buttonColorDisabled: String? = null
        get() = getValue(field, ::buttonColorDisabled)

    @SerializedName("color:text_disabled")
    var buttonFontColorDisabled: String? = null
        get() = getValue(field, ::buttonFontColorDisabled)

    @SerializedName("string:image_default")
    var buttonImageDefault: String? = null
        get() = getValue(field, ::buttonImageDefault)

    @SerializedName("color:3_dots_menu_divider")
    private var dotsMenuDividerColor: String? = null

    @SerializedName("lobbycommon:empty_list_explanation_type")
    var emptyListExplanationType: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::emptyListExplanationType.name)

    /**
     * A nested Style whose own textSize, resolved inside that nested style, serves as a fallback
     * for this style's textSize.
     */
    @SerializedName("font:text")
    var font: Style? = null
        get() = getValue(field, ::font)

    /**
     * Never null when read: own value, else the parent's value, else 0. applySharedValues applies
     * !! to it and treats any value <= 0 as unset.
     */
    @SerializedName("size:generic")
    var genericSize : Int? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::genericSize.name) ?: 0)

    /**
     * Own list, else the parent's, else null. No empty-list default is produced.
     */
    @SerializedName("lobbycomponents:header")
    var headerSectionList: List<Section>? = null
        get() = field ?: getParentStyleValue(parentStyle, ::headerSectionList.name)

    @SerializedName("color:link")
    var labelLinkColor: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::labelLinkColor.name)

    @SerializedName("navigation_bar_content:navbar")
    var navigationStyleList: OrderedJSONObject<NavigationStyle>? = null
        get() = field ?: getParentStyleValue(parentStyle, ::navigationStyleList.name)

    @SerializedName("color:progress_max_track")
    var progressColorMax: String? = null
        get() = getValue(field, ::progressColorMax)

    @SerializedName("color:progress_min_track")
    var progressColorMin: String? = null
        get() = getValue(field, ::progressColorMin)

    @SerializedName("switch:switch_")
    private var switchStyle: Style? = null

    /**
     * Alignment matches neither special case in getValue, so this is null when neither this style
     * nor any parent sets it.
     */
    @SerializedName("string:text_alignment")
    var textAlignment: Alignment? = null
        get() = getValue(field, ::textAlignment)

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("size:corner_radius")
    var viewCornerRadius: Int? = null
        get() {
            // An own radius is returned unchanged. Only a null field leads to the parent lookup
            // and then the type default.
            val value = field
            // property is used only for its name, which becomes the key for the reflective lookup
            // in the parent.
            val property = StyleViewCornerRadiusClosure(this) as KProperty<*>
            val defaultValue: Int? = null
            var parentValue: Any?
            if (value == null) {
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        // Int::class.qualifiedName is "kotlin.Int", so when neither this style nor
                        // its parents give a radius the getter returns 0 rather than null.
                        when (Int::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as Int?
        }

    @SerializedName("style:content")
    var content: MutableMap<String, Style> = HashMap()

    @SerializedName("footer_content:content")
    var footerContent: OrderedJSONObject<Style> = OrderedJSONObject()

    @SerializedName("#parent")
    var parentStyle: Style? = null


    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("color:background")
    var backgroundColor: String? = null
        get() {
            val value = field
            val property = StyleBackgroundColorClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // getParentStyleValue catches every Exception, including the one raised for a null
                // parentStyle. At the top of the chain this line therefore yields null instead of
                // throwing.
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        // String::class.qualifiedName is "kotlin.String", so the else branch
                        // applies. With value and defaultValue both null here, an unset background
                        // color resolves to null.
                        when (String::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:view_image")
    var viewImage: String? = null
        get() {
            // Same resolution as backgroundColor: own image, parent image, else null, since String
            // falls to the else branch.
            val value = field
            val property = StyleViewImageClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        when (String::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    /**
     * Own value, else the parent's. The trailing field is only reached when field is null, so with
     * neither set the result is null.
     */
    @SerializedName("color:border_pressed")
    var buttonBorderPressedColor: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::buttonBorderPressedColor.name) ?: field)

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("color:background_selected")
    var buttonSelectedColor: String? = null
        get() {
            val value = field
            val property = StyleButtonSelectedColorClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // Inherits the selected color from the parent.
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                // With no parent value, the String type sends the when to its else branch, giving
                // null.
                if (parentValue == null) {
                    parentValue = try {
                        when (String::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    @SerializedName("color:background_pressed")
    var buttonPressedColor: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::buttonPressedColor.name) ?: field)

    /**
     * Same two-level shape as buttonBorderPressedColor: own font name or the parent's, otherwise
     * null.
     */
    @SerializedName("string:fontname")
    var fontName: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::fontName.name) ?: field)

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:element_id")
    var elementId: String? = null
        get() {
            // The element id is inherited like the visual settings, so a child style without its
            // own id reports its parent's.
            val value = field
            val property = StyleElementIdClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        when (String::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    @SerializedName("color:text")
    var textColor: String? = null
        get() {
            // An own color returns at once, so the parent chain is walked only when this style
            // leaves the color unset.
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::textColor.name)
            if (ret == null) {
                try {
                    // The cases are listed in the opposite order to the getters above, but the
                    // choice is still made by type name. For String the else branch applies, where
                    // field is null, so an unset color resolves to null.
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:text_highlighted")
    var buttonFontColorHighlighted: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::buttonFontColorHighlighted.name) ?: field)

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("color:text_background")
    var textBackground: String? = null
        get() {
            // Same resolution as backgroundColor; an unset text background is null.
            val value = field
            val property = StyleTextBackgroundClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        when (String::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    /**
     * Four levels: own size, the parent's resolved size, the size from font, then 0. The parent's
     * getter has this same shape and never returns null, so with any readable parent its value,
     * possibly 0, stops the chain before this style's font is consulted. For example, with no
     * parent, no own value and a font with textSize 14, the result is 14. With a parent that sets
     * nothing and has no font, the result is 0, even if this style's font has 14.
     */
    @SerializedName("size:fontsize")
    var textSize: Int? = null
        get() = field ?: getParentStyleValue<Int>(parentStyle, ::textSize.name) ?: font?.textSize ?: 0

    /**
     * With no own or inherited value the "kotlin.Boolean" case applies, so an unset flag reads as
     * false.
     */
    @SerializedName("boolean:text_all_caps")
    var isTextAllCaps: Boolean? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::isTextAllCaps.name)
            if (ret == null) {
                try {
                    ret = when (Boolean::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as Boolean?
        }

    /**
     * Own image or the parent's. The final field in the elvis is null whenever it is reached.
     */
    @SerializedName("string:image")
    var buttonImage: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::buttonImage.name) ?: field)

    @SerializedName("string:image_pressed")
    var buttonImagePressed: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::buttonImagePressed.name) ?: field)

    /**
     * Unlike buttonImage, this has no trailing elvis, but it resolves the same way: own value,
     * parent value, else null.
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

    @SerializedName("color:text_pressed")
    var labelColorPressed: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::labelColorPressed.name)

    @SerializedName("color:text_activated")
    var labelColorActivated: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::labelColorActivated.name)

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:text")
    var text: String? = null
        get() {
            // Text content resolves like the other String getters of this form: own, parent, else
            // null.
            val value = field
            val property = StyleTextClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        when (String::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    /**
     * The URL getters below all resolve to own value, else the parent's, else null, with no
     * default.
     */
    @SerializedName("string:URL")
    var url: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::url.name)

    @SerializedName("string:URL_pressed")
    var imageUrlPressed: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::imageUrlPressed.name)

    @SerializedName("string:URL_activated")
    var imageUrlActivated: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::imageUrlActivated.name)

    @SerializedName("string:URL_land")
    var imageUrlLand: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::imageUrlLand.name)

    @SerializedName("string:URL_land_pressed")
    var imageUrlLandPressed: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::imageUrlLandPressed.name)

    @SerializedName("string:URL_land_activated")
    var imageUrlLandActivated: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::imageUrlLandActivated.name)

    /**
     * If no switch color is set here or in the parent, switchBackgroundColor supplies the value.
     */
    @SerializedName("color:thumb_unselected_android")
    var switchBackgroundUnselectedColor: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, ::switchBackgroundUnselectedColor.name)
                ?: switchBackgroundColor

    /**
     * Same resolution as textColor: own, parent, else null. switchBackgroundUnselectedColor above
     * reads this getter as its last fallback.
     */
    @SerializedName("color:thumb_selected_android")
    var switchBackgroundColor: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::switchBackgroundColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    /**
     * Own tint, parent tint, else null through the String case.
     */
    @SerializedName("color:tint_unselected")
    var switchColor: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::switchColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:tint_selected")
    var switchColorTint: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::switchColorTint.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    /**
     * The seek bar colors below follow the textColor pattern. Each is null when neither this style
     * nor a parent sets it.
     */
    @SerializedName("color:thumb")
    var seekBarThumbColor: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::seekBarThumbColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:thumb_disabled")
    var seekBarThumbDisabledColor: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::seekBarThumbDisabledColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:seekbar_progress")
    var seekBarProgressColor: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::seekBarProgressColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:text_hint")
    var textFieldHintColor: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::textFieldHintColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:border")
    var borderColor: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::borderColor.name) ?: field)

    /**
     * The Boolean case makes an unset secured flag read as false rather than null.
     */
    @SerializedName("boolean:secured")
    var isTextFieldSecured: Boolean? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::isTextFieldSecured.name)
            if (ret == null) {
                try {
                    ret = when (Boolean::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as Boolean?
        }

    /**
     * Own input type, parent input type, else null. No default input type is produced here.
     */
    @SerializedName("string:text_input_type")
    var textFieldInputType: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::textFieldInputType.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("string:image_left")
    var textFieldImageLeft: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::textFieldImageLeft.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("string:image_right")
    var textFieldImageRight: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(parentStyle, ::textFieldImageRight.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    /**
     * Own value, else the parent's, else false. A parent's getter of this same form never returns
     * null, so the final false is reached only when no parent can be read.
     */
    @SerializedName("boolean:text_underline")
    var isTextUnderline: Boolean? = null
        get() = field ?: getParentStyleValue<Boolean>(parentStyle, ::isTextUnderline.name) ?: false

    @SerializedName("boolean:text_bold")
    var isTextBold: Boolean? = null
        get() = field ?: getParentStyleValue<Boolean>(parentStyle, ::isTextBold.name) ?: false

    @SerializedName("string:left_icon")
    var buttonLeftIcon: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonLeftIcon.name)

    @SerializedName("string:right_icon")
    var buttonRightIcon: String? = null
        get() = field ?: getParentStyleValue(parentStyle, ::buttonRightIcon.name)

    /**
     * Gson accepts either the STYLE_GRADIENT key defined at the bottom of this file or the
     * alternate key. There is no default, so an unset gradient resolves to null.
     */
    @SerializedName(value = STYLE_GRADIENT, alternate = [ "gradient_complex:gradient" ])
    var gradientStyle: GradientStyle? = null
        get() = field ?: getParentStyleValue(parentStyle, ::gradientStyle.name)

    /**
     * GradientStyle matches neither special case in getValue, so this resolves to own, else
     * parent, else null.
     */
    @SerializedName("style:gradient_pressed")
    var gradientStylePressed: GradientStyle? = null
        get() = getValue(field, ::gradientStylePressed)

    @SerializedName("style:gradient_selected")
    var gradientStyleSelected: GradientStyle? = null
        get() = getValue(field, ::gradientStyleSelected)

    @SerializedName("color:progress_outer_circle")
    var progressOuterCircleColor: String? = null
        get() = getValue(field, ::progressOuterCircleColor)

    @SerializedName("color:progress_inner_circle")
    var progressInnerCircleColor: String? = null
        get() = getValue(field, ::progressInnerCircleColor)

    @SerializedName("color:progress_active")
    var progressActiveColor: String? = null
        get() = getValue(field, ::progressActiveColor)

    @SerializedName("color:progress_inactive")
    var progressInactiveColor: String? = null
        get() = getValue(field, ::progressInactiveColor)

    @SerializedName("string:progress_play_image")
    var progressPlayImageUrl: String? = null
        get() = getValue(field, ::progressPlayImageUrl)

    @SerializedName("color:progress_")
    var progressColor: String? = null
        get() = getValue(field, ::progressColor)

    @SerializedName(value = "string:progress_animation_image")
    var progressAnimationUmageUrl: String? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::progressAnimationUmageUrl.name) ?: field)


    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:element_type")
    var type: String? = null
        get() {
            // An own element type is returned as is. Otherwise the type is inherited, so a child
            // without its own element type reports its parent's.
            val value = field
            val property = StyleTypeClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // property supplies only the name used to read the parent's type getter.
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        when (String::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    /**
     * Own flag, else the parent's, else false. applySharedValues applies !! to this getter and
     * copies the shared flag whenever this reads false.
     */
    @SerializedName(value = "boolean:no_elevation")
    var isNoElevation: Boolean? = null
        get() = field ?: (getParentStyleValue(parentStyle, ::isNoElevation.name) ?: false)

    // Boolean values fall back to false when neither this style nor a parent defines them
    @SerializedName("boolean:round_left_top")
    var isRoundLeftTop: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundLeftTop.name) ?: false

    /**
     * Like isRoundLeftTop above: own flag, parent flag, else false.
     */
    @SerializedName("boolean:round_left_bottom")
    var isRoundLeftBottom: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundLeftBottom.name) ?: false

    @SerializedName("boolean:round_right_top")
    var isRoundRightTop: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundRightTop.name) ?: false

    @SerializedName("boolean:round_right_bottom")
    var isRoundRightBottom: Boolean? = null
        get() = field ?: getParentStyleValue(parentStyle, ::isRoundRightBottom.name) ?: false

    /**
     * Resolution order here is own value, then the parent style, then sharedConfigStyle. The
     * recursive read on sharedConfigStyle applies that same order again on the shared style.
     */
    @SerializedName("style:properties")
    var properties: Properties? = null
        get() = field ?: getParentStyleValue<Properties>(parentStyle, ::properties.name)
                ?: sharedConfigStyle?.properties

    /**
     * A plain field with no resolving getter. The copy constructor does not copy it, and no
     * resolution path in this class reads it.
     */
    var basicAttributes: Map<String, String>? = null

    /**
     * Not annotated and not part of the parent chain. Consulted by properties only after both the
     * own value and the parent's value are null, and by getContentStyle.
     */
    var sharedConfigStyle: Style? = null

    /**
     * Reads the private backgroundImageLandscape through getValue, so it resolves like the public
     * properties: own value, parent value, else null.
     */
    fun getBackgroundImageLandscape() = getValue(backgroundImageLandscape, ::backgroundImageLandscape)

    /**
     * Replaces any existing entry under the same key. The child is stored as given; its
     * parentStyle is not set here.
     */
    fun addContentStyle(key: String, style: Style) {
        content[key] = style
    }

    /**
     * Lookup order is this style's content map, then the shared style's getContentStyle, which
     * repeats the same two steps on its own content and its own shared style. A null elementId is
     * an ordinary HashMap key and is looked up like any other.
     */
    fun getContentStyle(elementId: String?): Style? {
        var style = content[elementId]
        if (style == null) {
             style = sharedConfigStyle?.getContentStyle(elementId)
        }
        // The error is logged by each level whose lookup fails. A key missing from both this style
        // and its shared style is therefore logged twice: once inside the shared style's call and
        // once here.
        if (style == null) {
            Logger.e("STYLE  " + elementId + " IS MISSED")
        }
        return style
    }

    /**
     * key picks this style's counterpart in the shared style's content map. Every child is then
     * processed with its own key against the same shared root. So at every depth the lookup goes
     * to that root's top-level content, or to the root's own shared style. For example, a child
     * stored under "title" inside this style is matched with the shared style's content under
     * "title".
     */
    fun applySharedConfigStyle(key: String, sharedConfigStyle: Style) {
        // Assigned before properties is read below. When this style and its parents have no
        // properties, the getter therefore already returns the shared style's properties at this
        // point.
        this.sharedConfigStyle = sharedConfigStyle
        // Runs only when both sides resolve to a Properties object. What gets merged is decided by
        // Properties.applySharedConfigProperties.
        sharedConfigStyle.properties?.let { elementProperties ->
            properties?.applySharedConfigProperties(elementProperties)
        }


        // A missing counterpart leaves this style's values untouched. getContentStyle still logs
        // the miss.
        sharedConfigStyle.getContentStyle(key)?.let {
            applySharedValues(it)
        }
        // Recursion reaches every nested content style. Each child also gets sharedConfigStyle set
        // to the same root, so its own getContentStyle and properties can fall back to that root.
        for (entry in content) {
            entry.value.applySharedConfigStyle(entry.key, sharedConfigStyle)
        }
    }

    // Resolves a value: own field, then the parent style's property, then the given default,
    // and finally 0 / false for Int / Boolean properties.
    private inline fun <reified T> getValue(field: T?, prop: KProperty<*>, o: T? = null): T?{
        // T is reified, so T::class below is the property's non-null class, for example String for
        // a String? field. Each calling getter expands its own copy of this function.
        if(field == null) {
            // Nothing is thrown here for a missing parent. getParentStyleValue turns any failure
            // into null, and control then moves on to o and the type default.
            val valueFromParent =   getParentStyleValue<T?>(parentStyle, prop.name)

            if(valueFromParent != null) {
                return valueFromParent
            } else if(o != null) {
                return o
            } else {
                try {
                    // Examples with no own value, no parent value and no o: an Int? property
                    // returns 0, a Boolean? property returns false, and a String?, Alignment? or
                    // GradientStyle? property falls to else and returns the null field.
                    return when(T::class.qualifiedName) {
                        "kotlin.Int" -> 0 as T
                        "kotlin.Boolean" -> false as T
                        else -> field
                    }
                }catch (e: Exception) {
                    Logger.e(e.message)
                }
            }

        }
        // Reached with a non-null field, which is returned unchanged, or after the catch. In the
        // catch case field is null and o was null too, so the result is null.
        return field ?: o
    }

    // Reads the named property of the given style via reflection; null if it can't be read.
    protected fun <R>getParentStyleValue(style: Style?, propertyName: String): R?{
        // The !! turns a null style into an exception, which the catch converts to null. A style
        // with no parent therefore simply resolves to null at this step.
        return try {
            // declaredMemberProperties lists only the properties declared in the runtime class
            // itself. For a parent that is a subclass of Style, the names declared in Style are
            // absent, first() throws, and the result is null. Reading the property calls the
            // parent's getter, which walks further up the chain. A parent chain that loops back on
            // itself would recurse without end.
            style!!::class.declaredMemberProperties.first() {
                it.name == propertyName
            }.let {
                (it as? KProperty1<Style, R?>)?.get(style)
            }
        }catch (e: Exception) {
           null
        }
    }

    /**
     * Fills only settings that resolve to nothing here, copying the shared style's resolved values
     * into this style's own fields. The tests go through the getters, so a value inherited from
     * parentStyle counts as present and is not replaced. Once a value is written, the field is
     * this style's own, so later changes in the parent no longer show through for that setting.
     */
    protected open fun applySharedValues(sharedStyle: Style) {
        if (viewImage == null) {
            viewImage = sharedStyle.viewImage
        }

        if (backgroundColor == null) {
            backgroundColor = sharedStyle.backgroundColor
        }
        if (buttonSelectedColor == null) {
            buttonSelectedColor = sharedStyle.buttonSelectedColor
        }

        if (buttonPressedColor == null) {
            buttonPressedColor = sharedStyle.buttonPressedColor
        }

        if (fontName == null) {
            fontName = sharedStyle.fontName
        }
        if (textColor == null) {
            textColor = sharedStyle.textColor
        }
        if (buttonFontColorHighlighted == null) {
            buttonFontColorHighlighted = sharedStyle.buttonFontColorHighlighted
        }

        // textSize reads 0 when no level sets it, so <= 0 marks it unset. Example: no own size, no
        // parent, and a font with no size give 0, so the shared size is copied. If the shared
        // style also resolves to 0, then 0 is written into the field.
        if (textSize!! <= 0) {
            textSize = sharedStyle.textSize
        }
        // The flag resolves to false when unset, so any false here, whether set or not, takes the
        // shared value, while a true is kept.
        if (!isTextAllCaps!!) {
            isTextAllCaps = sharedStyle.isTextAllCaps
        }
        // Same rule as isTextAllCaps: a false elevation flag is replaced by the shared one.
        if (!isNoElevation!!) {
            isNoElevation = sharedStyle.isNoElevation
        }

        // image values
        if (buttonImage == null) {
            buttonImage = sharedStyle.buttonImage
        }

        if (buttonImagePressed == null) {
            buttonImagePressed = sharedStyle.buttonImagePressed
        }

        if (buttonImageSelected == null) {
            buttonImageSelected = sharedStyle.buttonImageSelected
        }
        if (buttonImageActivated == null) {
            buttonImageActivated = sharedStyle.buttonImageActivated
        }
        if (labelColorPressed == null) {
            labelColorPressed = sharedStyle.labelColorPressed
        }
        if (labelColorActivated == null) {
            labelColorActivated = sharedStyle.labelColorActivated
        }
        if (text == null) {
            text = sharedStyle.text
        }

        if (url == null) {
            url = sharedStyle.url
        }
        if (imageUrlPressed == null) {
            imageUrlPressed = sharedStyle.imageUrlPressed
        }
        if (imageUrlActivated == null) {
            imageUrlActivated = sharedStyle.imageUrlActivated
        }
        if (textColor == null) {
            textColor = sharedStyle.textColor
        }
        if (textFieldHintColor == null) {
            textFieldHintColor = sharedStyle.textFieldHintColor
        }

        if (borderColor == null) {
            borderColor = sharedStyle.borderColor
        }

        if (textFieldImageLeft == null) {
            textFieldImageLeft = sharedStyle.textFieldImageLeft
        }

        if (textFieldImageRight == null) {
            textFieldImageRight = sharedStyle.textFieldImageRight
        }



        if (imageUrlLand == null) {
            imageUrlLand = sharedStyle.imageUrlLand
        }

        if (imageUrlLandPressed == null) {
            imageUrlLandPressed = sharedStyle.imageUrlLandPressed
        }

        if (imageUrlLandActivated == null) {
            imageUrlLandActivated = sharedStyle.imageUrlLandActivated
        }

        // This is checked before switchBackgroundColor is filled, and this getter falls back to
        // switchBackgroundColor. If this style already resolves that color, the unselected color
        // counts as present and the shared one is not taken.
        if (switchBackgroundUnselectedColor == null) {
            switchBackgroundUnselectedColor = sharedStyle.switchBackgroundUnselectedColor
        }

        if (switchBackgroundColor == null) {
            switchBackgroundColor = sharedStyle.switchBackgroundColor
        }

        if (switchColor == null) {
            switchColor = sharedStyle.switchColor
        }

        if (switchColorTint == null) {
            switchColorTint = sharedStyle.switchColorTint
        }

        if (seekBarThumbColor == null) {
            seekBarThumbColor = sharedStyle.seekBarThumbColor
        }

        if (seekBarThumbDisabledColor == null) {
            seekBarThumbDisabledColor = sharedStyle.seekBarThumbDisabledColor
        }
        if (seekBarProgressColor == null) {
            seekBarProgressColor = sharedStyle.seekBarProgressColor
        }

        // The shared gradient is passed to GradientStyle's constructor, so this style gets its own
        // instance rather than the shared one. A null shared gradient leaves this one null.
        if (gradientStyle == null && sharedStyle.gradientStyle != null) {
            gradientStyle = GradientStyle(sharedStyle.gradientStyle!!)
        }
        if (gradientStylePressed == null && sharedStyle.gradientStylePressed != null) {
            gradientStylePressed = GradientStyle(sharedStyle.gradientStylePressed!!)
        }

        if (gradientStyleSelected == null && sharedStyle.gradientStyleSelected != null) {
            gradientStyleSelected = GradientStyle(sharedStyle.gradientStyleSelected!!)
        }
        if (buttonLeftIcon == null) {
            buttonLeftIcon = sharedStyle.buttonLeftIcon
        }
        if (buttonRightIcon == null) {
            buttonRightIcon = sharedStyle.buttonRightIcon
        }
        if (buttonBorderPressedColor == null) {
            buttonBorderPressedColor = sharedStyle.buttonBorderPressedColor
        }

        if (progressOuterCircleColor == null) {
            progressOuterCircleColor = sharedStyle.progressOuterCircleColor
        }
        if (progressInnerCircleColor == null) {
            progressInnerCircleColor = sharedStyle.progressInnerCircleColor
        }
        if (progressActiveColor == null) {
            progressActiveColor = sharedStyle.progressActiveColor
        }
        if (progressInactiveColor == null) {
            progressInactiveColor = sharedStyle.progressInactiveColor
        }
        if (progressPlayImageUrl == null) {
            progressPlayImageUrl = sharedStyle.progressPlayImageUrl
        }
        if (progressColor == null){
            progressColor = sharedStyle.progressColor
        }
        if (progressAnimationUmageUrl == null){
            progressAnimationUmageUrl = sharedStyle.progressAnimationUmageUrl
        }

        // genericSize reads 0 when unset, so <= 0 takes the shared size. The shared size is itself
        // 0 when the shared style sets none.
        if (genericSize!! <= 0 ) {
            genericSize = sharedStyle.genericSize
        }

    }

    /**
     * Builds a new Style with no parent, carrying five resolved text settings. Because they come
     * from getters, textSize arrives as 0 and isTextBold as false when nothing sets them, and
     * those become own values in the result.
     */
    fun toSimpleLabelStyle(): Style {

        val style = Style()
        style.textColor = textColor
        style.labelColorPressed = labelColorPressed
        style.fontName = fontName
        style.textSize = textSize
        style.isTextBold = isTextBold
        return style
    }

   /**
    * Writes the field directly. Reads go through getBackgroundImageLandscape, which adds the
    * parent fallback.
    */
   fun setBackgroundImageLandscape(backgroundImageLandscape: String?) {
        this.backgroundImageLandscape = backgroundImageLandscape
    }


    /**
     * RUNTIME retention keeps this annotation readable through reflection wherever it is applied.
     */
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class EmptyExplanationType
}

/**
 * Top-level and private to this file, and usable as a compile-time constant in the gradientStyle
 * annotation above.
 */
private const val STYLE_GRADIENT = "style:gradient"
