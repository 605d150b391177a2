/*
 * Handles a tap on one menu row. It flips the row view for toggle actions, reports the item to the
 * presenter, then dismisses the dialog when that item hides the menu on click.
 */
package com.bralevo.unified.newgamemenu

import android.view.View
import com.bralevo.unified.commons.menu.Action

internal class GameMenuDialogKotlinMenuAdapterItemClickListener(
        private val adapter: GameMenuDialogKotlin.MenuAdapter,
        private val action: Action?,
        private val holder: GameMenuDialogKotlin.MenuAdapter.ViewHolder,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            Action.Sounds, Action.LeftRightHand, Action.ServerTime -> adapter.switchItemView(holder)
            else -> {
            }
        }
        adapter.dialog.presenter.onMenuItemClicked(adapter.menuItems?.get(position))
        // The presenter is notified before the dismissal. The !! throws if menuItems or the item's
        // flag is null.
        if (adapter.menuItems?.get(position)?.isHideMenuOnClick!!) adapter.dialog.dismissAllowingStateLoss()
    }

}
