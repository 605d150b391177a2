package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.utils.Logger
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

open class Style {
    // string:background_image_landscape
    @SerializedName("string:background_image_landscape")
    private var backgroundImageLandscape: String? = null
    // string:background_image_portrait
    @SerializedName("string:background_image_portrait")
    var backgroundImagePortrait: String? = null
        get() = getValue(field, ::backgroundImagePortrait)
        private set

    @SerializedName("style:content")
    private var content: MutableMap<String, Style> = HashMap()

    private var sharedConfigStyle: Style? = null


    /**
     * The landscape image follows the same fallback through getValue.
     */
    fun getBackgroundImageLandscape() = getValue(backgroundImageLandscape, ::backgroundImageLandscape)

    /**
     * An existing entry with the same key is replaced.
     */
    fun addContentStyle(key: String, style: Style) {
        content[key] = style
    }

    /**
     * Looks in this style's own content first, then in the shared config style, which may chain
     * further. A null or unknown id logs an error and returns null.
     */
    fun getContentStyle(elementId: String?): Style? {
        var style = content[elementId]
        if (style == null) {
             style = sharedConfigStyle?.getContentStyle(elementId)
        }
        if (style == null) {
            Logger.e("STYLE  " + elementId + " IS MISSED")
        }
        return style
    }

    /**
     * Sets the shared fallback, merges its properties, fills unset values from the shared entry
     * under key, then recurses into each child using the child's own map key. A child therefore
     * looks up its own key, not the parent's.
     */
    fun applySharedConfigStyle(key: String, sharedConfigStyle: Style) {
        this.sharedConfigStyle = sharedConfigStyle
        // The merge runs only when both this style and the shared style have properties.
        sharedConfigStyle.properties?.let { elementProperties ->
            properties?.applySharedConfigProperties(elementProperties)
        }


        // The shared style is searched by key, including its own fallback chain. If nothing is
        // found, only the missing style is logged and no values are copied.
        sharedConfigStyle.getContentStyle(key)?.let {
            applySharedValues(it)
        }
        for (entry in content) {
            entry.value.applySharedConfigStyle(entry.key, sharedConfigStyle)
        }
    }

    // Resolves a value: own field, then the parent style's property, then the given default,
    // and finally 0 / false for Int / Boolean properties.
    private inline fun <reified T> getValue(field: T?, prop: KProperty<*>, o: T? = null): T?{
        if(field == null) {
            val valueFromParent =   getParentStyleValue<T?>(parentStyle, prop.name)

            if(valueFromParent != null) {
                return valueFromParent
            } else if(o != null) {
                return o
            } else {
                try {
                    // Int and Boolean fall back to 0 and false so callers get a usable primitive.
                    // Any other type returns the null field.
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
        // This is reached only when field is non-null, so the own value always wins over the
        // parent and the default.
        return field ?: o
    }

    // Reads the named property of the given style via reflection; null if it can't be read.
    protected fun <R>getParentStyleValue(style: Style?, propertyName: String): R?{
        return try {
            // A null style makes the !! throw, and a missing name makes first() throw. Both are
            // caught below, so either case returns null instead of failing.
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
     * Copies each unset value from the shared style and never overwrites one already set. Strings,
     * colors and images count as unset when null, sizes when at most 0, and flags when false. For
     * example, textSize 0 with a shared textSize of 14 becomes 14, while 12 stays 12.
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

        // textSize, isTextAllCaps, isNoElevation and genericSize are unwrapped with !!, so each
        // must be non-null before this runs.
        if (textSize!! <= 0) {
            textSize = sharedStyle.textSize
        }
        if (!isTextAllCaps!!) {
            isTextAllCaps = sharedStyle.isTextAllCaps
        }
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

        // Gradients are built as new GradientStyle objects from the shared one instead of sharing
        // the reference. Later edits here therefore do not change the shared style.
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
            progressColor = sharedStyle.progressAnimationUmageUrl
        }

        if (genericSize!! <= 0 ) {
            genericSize = sharedStyle.genericSize
        }

    }

    /**
     * Copies only the label-related fields into a fresh Style. Content and the shared fallback are
     * not carried over.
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

   fun setBackgroundImageLandscape(backgroundImageLandscape: String?) {
        this.backgroundImageLandscape = backgroundImageLandscape
    }


    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class EmptyExplanationType


    companion object
}
