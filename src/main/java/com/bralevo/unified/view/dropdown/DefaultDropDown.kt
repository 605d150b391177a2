/*
 * Builds and shows a focusable PopupWindow for a dropdown view. On phones it spans the screen
 * width minus side margins and sits near the bottom; on tablets it has a fixed width and is
 * centred. create() measures the view, works out the position, shows the popup and keeps it. A
 * later show() call then redisplays it at the same spot.
 */
package com.bralevo.unified.view.dropdown

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils

class DefaultDropDown {

	class PopupBuilder : DropDownPopupBuilder {

		/**
		 * Set by create(). While it is null, show() does nothing, so show() never reads anchor
		 * before it is set.
		 */
		private var popupWindow: PopupWindow? = null
		private var x: Int = 0
		private var y: Int = 0
		private lateinit var anchor: View

		override fun create(anchor: View, popupView: View): PopupWindow {
			this.anchor = anchor
			val resources = anchor.resources
			val screenHeight = resources.displayMetrics.heightPixels
			val screenWidth = resources.displayMetrics.widthPixels
			val isTablet = AndroidUtils.isTablet(anchor.context)
			x = 0
			y = 0
			val popupWindowWidth: Int

			if (!isTablet) {
				val mh = resources.getDimensionPixelOffset(R.dimen._3dots_menu_margin_horizontal)
				val mb = resources.getDimensionPixelOffset(R.dimen._3dots_menu_margin_bottom)
				popupWindowWidth = screenWidth - mh * 2
				popupView.measure(
					View.MeasureSpec.makeMeasureSpec(popupWindowWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				)
				// The height comes from measuring with the exact width and no height limit, so it
				// is the content's natural height.
				val popupWindowHeight = popupView.measuredHeight
				x = mh
				// For example, screen height 1920, popup 600 and bottom margin 48 give y = 1272. A
				// popup taller than that space is pinned to y = 0.
				y = Math.max(0, screenHeight - popupWindowHeight - mb);
			} else {
				popupWindowWidth = resources.getDimensionPixelOffset(R.dimen.dots_menu_landscape_width)
				popupView.measure(
					View.MeasureSpec.makeMeasureSpec(popupWindowWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				)
				// Centres the popup using its measured size. If the popup is larger than the
				// screen, these values can be negative.
				x = screenWidth / 2 - popupView.measuredWidth / 2
				y = screenHeight / 2 - popupView.measuredHeight / 2
			}

			// The last argument makes the popup focusable.
			val popupWindow = PopupWindow(
				popupView,
				popupWindowWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				true
			)
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
			this.popupWindow = popupWindow
			return popupWindow
		}

		/**
		 * Shows the window again using the anchor and offsets saved by the last create().
		 */
		override fun show() {
			popupWindow?.apply {
				showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
			}
		}
	}
}
