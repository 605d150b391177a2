/*
 * Adds equal spacing between RecyclerView items with a decoration that offsets each item's bottom
 * or right edge, and can pad the list's leading edge so the first item gets the same gap.
 */
package com.bralevo.unified.utils

import android.graphics.Rect
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.View

class ListDecorationUtils {
	companion object {
		fun addDividers(list: RecyclerView, spaceInPx: Int, orientation: Int = DividerItemDecoration.VERTICAL, startOffset: Boolean = true) {
			// With zero spacing, neither a decoration nor padding is added.
			if (spaceInPx == 0) {
				return
			}
			list.addItemDecoration(
				SpaceItemDecoration(
					spaceInPx,
					orientation
				)
			)
			if (startOffset) {
				// This lets items scroll through the leading padding instead of being clipped.
				// setPadding sets the other three sides to zero.
				list.clipToPadding = false
				when (orientation) {
					DividerItemDecoration.VERTICAL -> list.setPadding(0, spaceInPx, 0, 0)
					DividerItemDecoration.HORIZONTAL -> list.setPadding(spaceInPx, 0, 0, 0)
				}
			}
		}
	}

	private class SpaceItemDecoration(
		val spaceInPx: Int,
		val orientation: Int = DividerItemDecoration.VERTICAL
	) : RecyclerView.ItemDecoration() {
		override fun getItemOffsets(
			outRect: Rect,
			view: View?,
			parent: RecyclerView?,
			state: RecyclerView.State?
		) {
			// Any other orientation value leaves outRect unchanged, so items get no gap.
			when (orientation) {
				DividerItemDecoration.VERTICAL -> outRect.bottom = spaceInPx
				DividerItemDecoration.HORIZONTAL -> outRect.right = spaceInPx
			}
		}
	}
}
