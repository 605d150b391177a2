/*
 * Shows the user's balances with a deposit action, chosen by device at the moment show is called:
 * a PopupWindow dropped down from the anchor on tablets, otherwise a BalancePopupDialog fragment.
 * Both forms get the same deposit listener. In the popup form the listener is wrapped so the popup
 * also closes after a deposit click.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.app.FragmentManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils

class BalancePopup private constructor(private val middleLayer: MiddleLayer,
                                       private val fragmentManager: FragmentManager,
                                       private val anchor: View,
                                       private val depositClickListener: View.OnClickListener) {

    companion object {
        @JvmStatic
        fun newInstance(middleLayer: MiddleLayer,
                        fragmentManager: FragmentManager,
                        anchor: View,
                        depositClickListener: View.OnClickListener): BalancePopup {
            return BalancePopup(middleLayer, fragmentManager, anchor, depositClickListener)
        }
    }

    fun show() {
        if (AndroidUtils.isTablet(anchor.context)) {
            showPopup()
        } else {
            showDialog()
        }
    }

    /**
     * The dialog reads depositClickListener when showDialog builds its presenter, so the listener
     * must be assigned before that call.
     */
    private fun showDialog() {
        val dialog = BalancePopupDialog.newInstance()

        dialog.depositClickListener = depositClickListener
        dialog.showDialog(middleLayer, fragmentManager)
    }

    private fun showPopup() {
        val context = anchor.context
        val view = BalancePopupView.newInstance(context)
        val width = context.resources.getDimensionPixelSize(R.dimen.phone_328dp_w)
        // The last argument true makes the window focusable. The width is a fixed dimension so it
        // can be used for the horizontal offset below.
        val popupWindow = PopupWindow(view, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true) // This is the popup window in which all content will be added.
        view.init(middleLayer, popupWindow, object: View.OnClickListener{
            override fun onClick(v: View?) {
                depositClickListener.onClick(v)
                view.dismissPopup()
            }
        })

        //popup behavior on click outside its borders
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.animationStyle = R.style.Animations_PopDownMenu

        //if we close the popup by click outside, the popup should be dismissed in the view
        popupWindow.setOnDismissListener { view.dismissPopup() }

        //popup showing: setting the anchor and the position/shift of the popup
        popupWindow.showAsDropDown(anchor, anchor.width - popupWindow.width,
                context.resources.getDimensionPixelSize(R.dimen.phone_8dp_h))
    }
}
