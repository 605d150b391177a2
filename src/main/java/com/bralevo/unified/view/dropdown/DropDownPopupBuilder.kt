/*
 * Contract for building a dropdown PopupWindow anchored to a view and showing it again.
 */
package com.bralevo.unified.view.dropdown

import android.view.View
import android.widget.PopupWindow

interface DropDownPopupBuilder {
	fun create(anchor: View, popupView: View): PopupWindow
	fun show()
}
