/*
 * Backs a dropdown whose last array element serves as a hint: while the hint is enabled, that
 * element is left out of the count. Dropdown rows get itemStyle and the closed view gets
 * hintStyle.
 */
package com.bralevo.unified.dialogs.spain

import android.content.Context
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.utils.StyleHelper

class HintAdapter<T>(
    context: Context,
    @LayoutRes resource: Int,
    objects: Array<T>,
    private val itemStyle: Style?,
    private val hintStyle: Style?
) : ArrayAdapter<T>(context, resource, objects) {

    private var hintEnabled = true

    fun setHintEnabled(enabled: Boolean) {
        hintEnabled = enabled
    }

    /**
     * With the hint enabled, the last element is excluded from the count, so it is never listed as
     * a choice. For example, 4 objects report 3, and an empty array stays at 0 instead of going
     * negative.
     */
    override fun getCount(): Int {
        var count = super.getCount()
        if (hintEnabled && count > 0) {
            count--
        }
        return count
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).apply {
            if (this is TextView) {
                StyleHelper.applyButtonFontStyle(this, itemStyle)
                StyleHelper.applyButtonStyle(this, itemStyle)
            }
        }
    }

    /**
     * The closed view is styled as a text field when hintStyle's type is "text_field", and as a
     * button otherwise; a null hintStyle takes the button path.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent).apply {
            if (this is TextView) {
                if (hintStyle?.type == "text_field") {
                    StyleHelper.applyTextFieldStyle(this, hintStyle)
                } else {
                    StyleHelper.applyButtonStyle(this, hintStyle)
                }
            }
        }
    }
}
