package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger
import kotlin.reflect.KProperty

open class Style {

    companion object {

        /**
         * Values compared against the resolved type property; type may be inherited from the
         * parent style.
         */
        const val TYPE_BUTTON = "button"
        const val TYPE_BUTTON_ACTION = "button_action"
        const val TYPE_LABEL = "label"
        const val TYPE_SCREEN = "screen"
        const val TYPE_VIEW = "view"
        const val TYPE_IMAGE = "image"
        const val TYPE_SEPARATOR = "separator"
        const val TYPE_TEXTFIELD = "text_field"
        /**
         * Uses the same "kind:name" form as the serialized keys, not a bare element type like the
         * constants above it.
         */
        const val PROGRESS_GAME_ITEM_DOWNLOAD = "loading_bar:progress_game_item_download"
        const val EMPTY_EXPLANATION_IMAGE_TOP_TYPE = "explanation_image_top"
    }


    /**
     * JSON keys carry a value-kind prefix before the colon. The whole string, prefix included,
     * must match the config key exactly.
     */
    @SerializedName("action_data:action_data_")
    private var actionData: LobbyActionData? = null

    @SerializedName("string:background_image_landscape")
    private var backgroundImageLandscape: String? = null

    @SerializedName("string:background_image_portrait")
    private var backgroundImagePortrait: String? = null

    @SerializedName("color:background_disabled")
    private var buttonColorDisabled: String? = null

    @SerializedName("color:text_disabled")
    private var buttonFontColorDisabled: String? = null

    @SerializedName("string:image_default")
    private var buttonImageDefault: String? = null

    @SerializedName("color:3_dots_menu_divider")
    private var dotsMenuDividerColor: String? = null

    @SerializedName("lobbycommon:empty_list_explanation_type")
    private var emptyListExplanationType: String? = null

    @SerializedName("font:text")
    private var font: Style? = null

    @SerializedName("size:generic")
    private var genericSize: Int? = null

    @SerializedName("lobbycomponents:header")
    private var headerSectionList: List<Section>? = null

    @SerializedName("color:link")
    private var labelLinkColor: String? = null

    @SerializedName("navigation_bar_content:navbar")
    private var navigationStyleList: OrderedJSONObject<NavigationStyle>? = null

    @SerializedName("color:progress_max_track")
    private var progressColorMax: String? = null

    @SerializedName("color:progress_min_track")
    private var progressColorMin: String? = null

    @SerializedName("switch:switch_")
    private var switchStyle: Style? = null

    @SerializedName("string:text_alignment")
    private var textAlignment: Alignment? = null

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("size:corner_radius")
    var viewCornerRadius: Int? = null
        get() {
            val value = field
            // The property reference is built only for its name, which is the key used to look up
            // the same property on the parent style.
            val property = StyleViewCornerRadiusClosure(this) as KProperty<*>
            val defaultValue: Int? = null
            var parentValue: Any?
            if (value == null) {
                // Runs only when this style has no own value. The parent chain is searched by
                // property name, so renaming this property changes the lookup key.
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        // The qualified name here is always "kotlin.Int", so a corner radius with
                        // no own or parent value resolves to 0 rather than null.
                        when (Int::class.qualifiedName) {
                            "kotlin.Int" -> 0
                            "kotlin.Boolean" -> false
                            else -> value ?: defaultValue
                        }
                    } catch (e: Exception) {
                        // If the fallback throws, the error is logged and the value falls back to
                        // null, since both the own value and defaultValue are null here.
                        Logger.e(e.message)
                        value ?: defaultValue
                    }
                }
            } else {
                // An own value always wins, even when the parent style sets a different one.
                parentValue = value ?: defaultValue
            }
            // The result is Int or null, so the cast cannot fail.
            return parentValue as Int?
        }

    @SerializedName("style:content")
    private lateinit var content: Map<String, Style>

    @SerializedName("footer_content:content")
    private lateinit var footerContent: OrderedJSONObject<Style>

    /**
     * Link to the style that inherited getters fall back to when this one has no value of its own.
     * A cycle in this chain would make those lookups walk in a loop.
     */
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
                // The property name, not the JSON key, is what the parent style is searched by.
                parentValue = getParentStyleValue<Any?>(parentStyle, property.name)
                if (parentValue == null) {
                    parentValue = try {
                        // The qualified name here is always "kotlin.String", so this falls to the
                        // else branch and yields null. A missing color stays null; it never gets a
                        // typed default.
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
                // An own value always wins over the parent style's value.
                parentValue = value ?: defaultValue
            }
            return parentValue as String?
        }

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:view_image")
    var viewImage: String? = null
        get() {
            val value = field
            val property = StyleViewImageClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // Inherits the parent style's image when this style sets none. If neither sets
                // one, the getter returns null.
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

    @SerializedName("color:border_pressed")
    private var buttonBorderPressedColor: String? = null

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("color:background_selected")
    var buttonSelectedColor: String? = null
        get() {
            val value = field
            val property = StyleButtonSelectedColorClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // Inherits the selected color from the parent. This differs from
                // buttonPressedColor, which never inherits.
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

    @SerializedName("color:background_pressed")
    var buttonPressedColor: String? = null

    @SerializedName("string:fontname")
    private var fontName: String? = null

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:element_id")
    var elementId: String? = null
        get() {
            val value = field
            val property = StyleElementIdClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // Element id is inherited too, so a child style with no id of its own reports its
                // parent's id.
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
    private var textColor: String? = null

    @SerializedName("color:text_highlighted")
    private var buttonFontColorHighlighted: String? = null

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("color:text_background")
    var textBackground: String? = null
        get() {
            val value = field
            val property = StyleTextBackgroundClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // With no own value, the text background comes from the parent style, or is null
                // if the parent has none.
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

    @SerializedName("size:fontsize")
    private var textSize: Int? = null

    @SerializedName("boolean:text_all_caps")
    private var isTextAllCaps: Boolean? = null

    @SerializedName("string:image")
    private var buttonImage: String? = null

    @SerializedName("string:image_pressed")
    private var buttonImagePressed: String? = null

    @SerializedName("string:image_selected")
    private var buttonImageSelected: String? = null

    @SerializedName("string:image_activated")
    private var buttonImageActivated: String? = null

    @SerializedName("string:image_disabled")
    private var buttonImageDisabled: String? = null

    @SerializedName("string:image_inactive")
    private var buttonImageInactive: String? = null

    @SerializedName("color:text_pressed")
    private var labelColorPressed: String? = null

    @SerializedName("color:text_activated")
    private var labelColorActivated: String? = null

    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:text")
    var text: String? = null
        get() {
            val value = field
            val property = StyleTextClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // Inherited text: a child style with no text shows its parent's text, not an empty
                // string.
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

    @SerializedName("string:URL")
    private var url: String? = null

    @SerializedName("string:URL_pressed")
    private var imageUrlPressed: String? = null

    @SerializedName("string:URL_activated")
    private var imageUrlActivated: String? = null

    @SerializedName("string:URL_land")
    private var imageUrlLand: String? = null

    @SerializedName("string:URL_land_pressed")
    private var imageUrlLandPressed: String? = null

    @SerializedName("string:URL_land_activated")
    private var imageUrlLandActivated: String? = null

    @SerializedName("color:thumb_unselected_android")
    private var switchBackgroundUnselectedColor: String? = null

    @SerializedName("color:thumb_selected_android")
    private var switchBackgroundColor: String? = null

    @SerializedName("color:tint_unselected")
    private var switchColor: String? = null

    @SerializedName("color:tint_selected")
    private var switchColorTint: String? = null

    @SerializedName("color:thumb")
    private var seekBarThumbColor: String? = null

    @SerializedName("color:thumb_disabled")
    private var seekBarThumbDisabledColor: String? = null

    @SerializedName("color:seekbar_progress")
    private var seekBarProgressColor: String? = null

    @SerializedName("color:text_hint")
    private var textFieldHintColor: String? = null

    @SerializedName("color:border")
    private var borderColor: String? = null

    @SerializedName("boolean:secured")
    private var isTextFieldSecured: Boolean? = null

    @SerializedName("string:text_input_type")
    private var textFieldInputType: String? = null

    @SerializedName("string:image_left")
    private var textFieldImageLeft: String? = null

    @SerializedName("string:image_right")
    private var textFieldImageRight: String? = null

    @SerializedName("boolean:text_underline")
    private var isTextUnderline: Boolean? = null

    @SerializedName("boolean:text_bold")
    private var isTextBold: Boolean? = null

    @SerializedName("string:left_icon")
    private var buttonLeftIcon: String? = null

    @SerializedName("string:right_icon")
    private var buttonRightIcon: String? = null

    /**
     * Either JSON key fills this field. If both are present, Gson's rule for alternates decides
     * which one is kept.
     */
    @SerializedName(value = "style:gradient", alternate = ["gradient_complex:gradient"])
    private var gradientStyle: GradientStyle? = null

    @SerializedName("style:gradient_pressed")
    private var gradientStylePressed: GradientStyle? = null

    @SerializedName("style:gradient_selected")
    private var gradientStyleSelected: GradientStyle? = null

    @SerializedName("color:progress_outer_circle")
    private var progressOuterCircleColor: String? = null

    @SerializedName("color:progress_inner_circle")
    private var progressInnerCircleColor: String? = null

    @SerializedName("color:progress_active")
    private var progressActiveColor: String? = null

    @SerializedName("color:progress_inactive")
    private var progressInactiveColor: String? = null

    @SerializedName("string:progress_play_image")
    private var progressPlayImageUrl: String? = null

    @SerializedName("color:progress_")
    private var progressColor: String? = null

    @SerializedName("string:progress_animation_image")
    private var progressAnimationUmageUrl: String? = null


    // Own value, otherwise the parent style's, otherwise a default for the type
    @SerializedName("string:element_type")
    var type: String? = null
        get() {
            val value = field
            val property = StyleTypeClosure(this) as KProperty<*>
            val defaultValue: String? = null
            var parentValue: Any?
            if (value == null) {
                // A null type here means neither this style nor its parents declare an element
                // type. None of the TYPE_ constants is supplied as a default.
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

    @SerializedName("boolean:no_elevation")
    private var isNoElevation: Boolean? = null

    @SerializedName("boolean:round_left_top")
    private var isRoundLeftTop: Boolean? = null

    @SerializedName("boolean:round_left_bottom")
    private var isRoundLeftBottom: Boolean? = null

    @SerializedName("boolean:round_right_top")
    private var isRoundRightTop: Boolean? = null

    @SerializedName("boolean:round_right_bottom")
    private var isRoundRightBottom: Boolean? = null

    @SerializedName("style:properties")
    private var properties: Properties? = null

    /**
     * There is no SerializedName, so Gson maps this from a key spelled exactly "basicAttributes".
     * Otherwise it stays null unless code sets it.
     */
    var basicAttributes: Map<String, String>? = null

    /**
     * Not annotated and not part of the parent chain. The inherited getters never read from this
     * style.
     */
    var sharedConfigStyle: Style? = null

}
