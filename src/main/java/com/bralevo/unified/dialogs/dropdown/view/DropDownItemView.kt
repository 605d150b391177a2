/*
 * Builds one row of a drop-down menu by inflating a title-and-icon layout into itself and
 * restyling it from a Style according to the row's position. Four corner-rounding flags are read
 * from XML attributes once, at construction, and there is no setter for them. applyItemStyle uses
 * those flags when it builds the background, so they must come from the layout before styling.
 * Each per-position value (text colors, pressed colors, bold flags, button colors, gradients) is
 * picked from its list by position modulo list size, so a short list repeats across longer menus.
 */
package com.bralevo.unified.dialogs.dropdown.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class DropDownItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Corner flags default to false when the attribute is absent and are passed unchanged to
     * StyleHelper when the item background is built.
     */
    private var roundTopLeftCorner: Boolean = false
    private var roundTopRightCorner: Boolean = false
    private var roundBottomLeftCorner: Boolean = false
    private var roundBottomRightCorner: Boolean = false

    private object Const {
        /**
         * Compared with textBoldsType entries by contentEquals, so the match is exact and
         * case-sensitive.
         */
        val BOLD = "bold"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_3_dots_menu_item, this, true)
        // The TypedArray must be recycled even if a read throws, which is why recycle sits in
        // finally.
        context.theme.obtainStyledAttributes(attrs, R.styleable.DropDownItemView, 0, 0).apply {
            try {
                // Indices of the corner attributes within R.styleable.DropDownItemView
                roundTopLeftCorner = getBoolean(2, false)
                roundTopRightCorner = getBoolean(3, false)
                roundBottomLeftCorner = getBoolean(0, false)
                roundBottomRightCorner = getBoolean(1, false)
            } finally {
                recycle()
            }
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.menuItemTitle).text = title
    }

    /**
     * Picks this row's values from the style's property lists and then applies the label style and
     * background. For example, with three text colors and position 4, index 4 % 3 = 1 is used.
     * Each list step is skipped when its list is null or empty.
     */
    fun applyItemStyle(style: Style, position: Int) {
        val properties = style.properties
        val textColors = properties?.textColors
        val textColorsPressed = properties?.textColorsPressed

        if (textColors != null && textColors.isNotEmpty()) {
            val textStyle = style.getContentStyle("item_title")
            // Written onto the "item_title" content style and skipped if that content style is
            // null.
            textStyle?.textColor = textColors[position % textColors.size]
        }

        val textBoldsType = properties?.textBoldsType
        if (textBoldsType != null && textBoldsType.isNotEmpty()) {
            val textBoldsTypeCurrent = textBoldsType[position % textBoldsType.size]
            // Only an exact "bold" entry changes the typeface. Null or any other value leaves the
            // current typeface as it is.
            if (textBoldsTypeCurrent!=null && Const.BOLD.contentEquals(textBoldsTypeCurrent)) {
                findViewById<TextView>(R.id.menuItemTitle).typeface = Typeface.DEFAULT_BOLD
            }
        }

        if (textColorsPressed != null && textColorsPressed.isNotEmpty()) {
            val textStyle = style.getContentStyle("item_title")
            textStyle?.labelColorPressed = textColorsPressed[position % textColorsPressed.size]
        }

        // Runs after the per-position color fields above have been set on the "item_title" content
        // style.
        StyleHelper.applyLabelStyle(findViewById(R.id.menuItemTitle), style.getContentStyle("item_title"))

        // Replaces any earlier background on every call.
        background = createItemBackground(style, position)
    }

    fun applyImageStyle(style: Style?) {
        StyleHelper.applyImageStyle(findViewById(R.id.menuItemIcon), style)
    }

    /**
     * Button colors take precedence over gradients. When neither list has entries, the background
     * falls back to the properties' own button style, or to an empty Style when properties is
     * null. A pressed color is only set alongside button colors.
     */
    private fun createItemBackground(style: Style, position: Int): Drawable {
        val properties = style.properties
        val buttonColors = properties?.buttonColors
        val buttonColorsPressed = properties?.buttonColorsPressed
        val gradientStyles = properties?.gradientStyleList

        val buttonBackgroundStyle: Style = when {
            buttonColors != null && buttonColors.isNotEmpty() -> Style().apply {
                this.properties = properties
                backgroundColor = buttonColors[position % buttonColors.size]
                if (buttonColorsPressed != null && buttonColorsPressed.isNotEmpty()) {
                    buttonPressedColor = buttonColorsPressed[position % buttonColorsPressed.size]
                }
            }
            gradientStyles != null && gradientStyles.isNotEmpty() -> Style().apply {
                gradientStyle = gradientStyles[position % gradientStyles.size]
            }
            else -> properties?.toButtonBackgroundStyle() ?: Style()
        }

        // Only the item layer gets the rounded corners read from XML.
        val itemDrawable =
                StyleHelper.createButtonBackgroundDrawable(context, buttonBackgroundStyle, roundTopLeftCorner, roundTopRightCorner, roundBottomLeftCorner, roundBottomRightCorner)

        val dividerStyle = style.getContentStyle("item_divider")

        // When there is no "item_divider" style, the plain item drawable is returned.
        return if (dividerStyle != null) {
            val itemHeight = context.resources.getDimensionPixelSize(R.dimen._3dots_menu_item_height)
            val dividerHeight = context.resources.getDimensionPixelSize(R.dimen._3dots_menu_item_divider_height)
            val dividerDrawable = createDividerDrawable(context, dividerStyle)
            // Item background sits below the divider, divider fills the top strip
            val layerDrawable = LayerDrawable(arrayOf(itemDrawable, dividerDrawable))
            layerDrawable.setLayerInset(0, 0, dividerHeight, 0, 0)
            // For example, with a 48 px item and a 1 px divider, the item layer is inset 1 px from
            // the top. The divider layer is inset 47 px from the bottom, so it covers only the top
            // 1 px.
            layerDrawable.setLayerInset(1, 0, 0, 0, itemHeight - dividerHeight)
            layerDrawable
        } else {
            itemDrawable
        }
    }

    /**
     * Divider corners are always square.
     */
    private fun createDividerDrawable(context: Context, dividerStyle: Style): Drawable {
        return StyleHelper.createButtonBackgroundDrawable(context, dividerStyle, false, false, false, false)
    }
}
