/*
 * Declares both sides of the game drop-down menu: the presenter receives lifecycle and click
 * events from the view, and the view exposes the display operations the presenter drives.
 */
package com.bralevo.unified.dialogs.dropdown

import com.bralevo.middle.model.config.lobby.style.Style

interface DropDownContract {

    interface Presenter {

        fun onViewCreated()

        fun onDismiss()

        fun onInstallClick()

        fun onPlayForFunClick()

        fun onPlayForRealClick()

        fun onFavoritesClick()

        fun onGameInfoClick()

        fun onCloseClick()

    }


    interface View {

        fun showGameLines(lines: String)

        fun showGameJackpot(jackpot: String)

        fun dismissDialog()

        /**
         * isFunModeAvailable tells the view whether to offer the play-for-fun option.
         */
        fun switchToInstalledView(isFunModeAvailable: Boolean)

        fun switchToUninstalledView()

        fun applyStyle(style: Style)

        /**
         * The menu style is passed along so the favourite state is drawn in that style.
         */
        fun setFavourite(isFavourite: Boolean, style: Style)

    }

}
