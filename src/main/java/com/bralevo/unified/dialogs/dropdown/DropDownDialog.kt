/*
 * Shows a per-game drop-down menu as a dialog and serves as the passive View of a
 * DropDownPresenter. The caller must first call setGameInfoWrapper and then showDialog, which
 * builds the presenter from the wrapper and the middle layer and shows the fragment. onCreateView
 * positions the window and inflates a layout chosen by device type and orientation. onStart binds
 * the views, fills in the title and icon, and routes every click to the presenter. It then calls
 * presenter.onViewCreated, which leads the presenter to call back into the applyStyle, show…,
 * switchTo… and setFavourite methods here.
 */
package com.bralevo.unified.dialogs.dropdown

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.dialogs.dropdown.view.DropDownItemView
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class DropDownDialog : DialogFragment(), DropDownContract.View {
    /**
     * Also used as the fragment tag when the dialog is shown.
     */
    val TAG: String = DropDownDialog::class.java.simpleName
    /**
     * Assigned only in showDialog, so onStart would throw if the fragment started before
     * showDialog ran.
     */
    private lateinit var presenter: DropDownContract.Presenter

    /**
     * Read in onStart for the user's login state, which selects the icon variant.
     */
    private lateinit var middleLayer: IMiddleLayer
    /**
     * Must be set through setGameInfoWrapper before showDialog, because both showDialog and
     * onStart read it.
     */
    private lateinit var gameInfoWrapper: GameInfoWrapper

    private lateinit var rootDialogView: LinearLayout
    private lateinit var gameTitle: TextView
    private lateinit var jackpotKey: TextView
    private lateinit var jackpotValue: TextView
    private lateinit var linesLabel: TextView
    private lateinit var linesValue: TextView
    private lateinit var installButton: TextView
    private lateinit var playForRealButton: TextView
    private lateinit var playForFunButton: TextView
    private lateinit var favoritesItem: DropDownItemView
    private lateinit var gameInfoItem: DropDownItemView
    private lateinit var closeItem: DropDownItemView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it the lateinit presenter and wrapper, when the activity
        // is recreated on a configuration change.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Tablets centre the dialog vertically and phones pin it to the bottom; both centre it
        // horizontally.
        val isTablet = AndroidUtils.isTablet(activity)
        dialog.window.setGravity(
            (if (isTablet) {
                Gravity.CENTER_VERTICAL
            } else {
                Gravity.BOTTOM
            })
                    or Gravity.CENTER_HORIZONTAL
        )

        // A transparent window background lets the inflated layout's own background and shape
        // show.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The inflater is assumed non-null; `!!` throws otherwise.
        return inflater!!.inflate(
            resourceId(inflater.context),
            container
        )
    }

    override fun onStart() {
        super.onStart()

        // Views are looked up here rather than in onCreateView. Every onStart rebinds them,
        // re-registers the listeners and calls presenter.onViewCreated again.
        rootDialogView = view!!.findViewById(R.id.root)
        gameTitle = view!!.findViewById(R.id.game_title)
        jackpotKey = view!!.findViewById(R.id.jackpot_label)
        jackpotValue = view!!.findViewById(R.id.jackpot_value)
        linesLabel = view!!.findViewById(R.id.lines_label)
        linesValue = view!!.findViewById(R.id.lines_value)
        installButton = view!!.findViewById(R.id.install_btn)
        playForRealButton = view!!.findViewById(R.id.play_real_btn)
        playForFunButton = view!!.findViewById(R.id.play_demo_btn)
        favoritesItem = view!!.findViewById(R.id.favorites_item)
        gameInfoItem = view!!.findViewById(R.id.game_info_item)
        closeItem = view!!.findViewById(R.id.close_item)

        gameTitle.text = gameInfoWrapper.gameInfo.name
        gameInfoItem.setTitle(I18N.get("LOBBY_BUTTON_GAMEINFO"))
        closeItem.setTitle(I18N.get("LOBBY_BUTTON_CLOSE"))
        val gameIcon = view!!.findViewById<ImageView>(R.id.game_icon)
        // The "10x10" icon is requested with the login flag, so logged-in and anonymous users can
        // get different images.
        GlideImageProvider().setImageURI(
            gameIcon,  gameInfoWrapper.gameInfo.icons.getIcon(
                "10x10",  middleLayer.userService.userState.isLoggedIn
            )
        )

        installButton.setOnClickListener { presenter.onInstallClick() }
        playForFunButton.setOnClickListener { presenter.onPlayForFunClick() }
        playForRealButton.setOnClickListener { presenter.onPlayForRealClick() }
        favoritesItem.setOnClickListener { presenter.onFavoritesClick() }
        gameInfoItem.setOnClickListener { presenter.onGameInfoClick() }
        closeItem.setOnClickListener { presenter.onCloseClick() }

        // Called last so that every view field is bound before the presenter calls back into
        // applyStyle and the other View methods.
        presenter.onViewCreated()
    }

    @LayoutRes
    private fun resourceId(context: Context) =
        if (AndroidUtils.isTablet(context) || !AndroidUtils.isLandscape(context)) {
            R.layout.view_3dots_menu
        } else {
            R.layout.view_3dots_menu_landscape_phone
        }

    /**
     * The jackpot and lines rows share the same key and value content styles, so they always look
     * alike.
     */
    override fun applyStyle(style: Style) {
        StyleHelper.applyViewStyle(rootDialogView, style)
        StyleHelper.applyLabelStyle(gameTitle, style.getContentStyle(gameTitleKey))
        StyleHelper.applyLabelStyle(jackpotKey, style.getContentStyle(gameInfoKey))
        StyleHelper.applyLabelStyle(jackpotValue, style.getContentStyle(gameInfoValueKey))
        StyleHelper.applyLabelStyle(linesLabel, style.getContentStyle(gameInfoKey))
        StyleHelper.applyLabelStyle(linesValue, style.getContentStyle(gameInfoValueKey))

        // Install and play-for-fun share one image padding; play-for-real reads its own dimension.
        val buttonImageMargin = installButton.resources.getDimensionPixelOffset(R.dimen._3dots_menu_button_image_padding_left)
        val buttonPlayForRealMargin =
            installButton.resources.getDimensionPixelOffset(R.dimen._3dots_menu_play_for_real_button_image_padding_left)
        // Each wrapper bundles the localized label, the image padding and a Completable that sets
        // that same label on its button.
        val installButtonProperty = StyleHelper.ButtonWrapper(
            I18N.get("LOBBY_BUTTON_DOWNLOAD"),
            buttonImageMargin,
            StyleHelper.Completable { installButton.text = I18N.get("LOBBY_BUTTON_DOWNLOAD") }
        )
        val playRealButtonProperty = StyleHelper.ButtonWrapper(
            I18N.get("LOBBY_BUTTON_PLAYNOW"),
            buttonPlayForRealMargin,
            StyleHelper.Completable { playForRealButton.text =  I18N.get("LOBBY_BUTTON_PLAYNOW") }
        )
        val playForFunButtonProperty = StyleHelper.ButtonWrapper(
                I18N.get("LOBBY_BUTTON_PLAYFORFUN"),
            buttonImageMargin,
            StyleHelper.Completable { playForFunButton.text = I18N.get("LOBBY_BUTTON_PLAYFORFUN")
            }
        )

        StyleHelper.applyButtonStyle(installButton, style.getContentStyle(installButtonKey), true, installButtonProperty)
        StyleHelper.applyButtonStyle(
            playForRealButton,
            style.getContentStyle(playForRealButtonKey),
            true,
            playRealButtonProperty
        )
        StyleHelper.applyButtonStyle(
            playForFunButton,
            style.getContentStyle(playForFunButtonKey),
            true,
            playForFunButtonProperty
        )
        // The integers 0, 1 and 2 give the item order. The favourites image is not set here
        // because it depends on state and is applied in setFavourite.
        favoritesItem.applyItemStyle(style, 0)
        gameInfoItem.applyItemStyle(style, 1)
        gameInfoItem.applyImageStyle(style.getContentStyle(gameInfoImageKey))
        closeItem.applyItemStyle(style, 2)
        closeItem.applyImageStyle(style.getContentStyle(closeImageKey))
    }

    /**
     * Precondition: setGameInfoWrapper has already been called, or reading gameInfoWrapper throws.
     * The presenter receives the game's tile view, callback and info from the wrapper.
     */
    fun showDialog(iMiddleLayer: IMiddleLayer, fragmentManager: FragmentManager) {
        this.middleLayer = iMiddleLayer
          presenter = DropDownPresenter(
            this,
              gameInfoWrapper.gameItemView,
            iMiddleLayer,
              gameInfoWrapper.gameItemCallback,
              gameInfoWrapper.gameInfo
        )
          presenter = DropDownPresenter(
            this,
              gameInfoWrapper.gameItemView,
            iMiddleLayer,
              gameInfoWrapper.gameItemCallback,
              gameInfoWrapper.gameInfo
        )
        // Showing the fragment triggers onCreateView and then onStart, where the presenter is
        // first told the view exists.
        show(fragmentManager, TAG)
    }

    @SuppressLint("SetTextI18n")
    override fun showGameJackpot(jackpot: String) {
        // The localized key is followed by ": " so that it reads as a label beside the value view.
        jackpotKey.text = I18N.get("LOBBY_GAMEINFO_JACKPOT") + ": "
        jackpotValue.text = jackpot
    }

    @SuppressLint("SetTextI18n")
    override fun showGameLines(lines: String) {
        linesLabel.text = I18N.get("LOBBY_GAMEINFO_LINES") + ": "
        linesValue.text = lines
    }

    /**
     * Uninstalled games offer only the install button; both play buttons are removed from layout.
     */
    override fun switchToUninstalledView() {
        installButton.visibility = View.VISIBLE
        playForFunButton.visibility = View.GONE
        playForRealButton.visibility = View.GONE
    }

    /**
     * Installed games hide install and always show play-for-real; play-for-fun appears only when
     * fun mode is available.
     */
    override fun switchToInstalledView(isFunModeAvailable: Boolean) {
        installButton.visibility = View.GONE
        playForFunButton.visibility = if (isFunModeAvailable) View.VISIBLE else View.GONE
        playForRealButton.visibility = View.VISIBLE

        if (!isFunModeAvailable) {
            // With the fun button gone, the real button's left margin is zeroed so that it does
            // not keep the gap meant to separate it from the fun button.
            val params = playForRealButton.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = 0
        }
    }

    /**
     * One flag chooses both the title and the image key. For example, true gives
     * "LOBBY_REMOVE_FROM_FAVORITES" with removeFromFavoritesImageKey.
     */
    override fun setFavourite(isFavourite: Boolean, style: Style) {
        favoritesItem.setTitle(I18N.get(if (isFavourite) "LOBBY_REMOVE_FROM_FAVORITES" else "LOBBY_ADD_TO_FAVORITES"))
        favoritesItem.applyImageStyle(
            style.getContentStyle(if (isFavourite) removeFromFavoritesImageKey else addToFavoritesImageKey)
        )
    }

    /**
     * Lets the presenter close the dialog without touching fragment APIs.
     */
    override fun dismissDialog() {
        dismiss()
    }

    /**
     * Must run before showDialog; this is the only place the wrapper is assigned.
     */
    fun setGameInfoWrapper(gameInfoWrapper: GameInfoWrapper) {
        this.gameInfoWrapper = gameInfoWrapper
    }

    /**
     * Carries the tile view, game data and callback that showDialog hands to the presenter and
     * onStart reads for the title and icon.
     */
    data class GameInfoWrapper(var gameItemView: IGameItemView, var gameInfo: LobbyGameInfo, var gameItemCallback: IGameItemView.ICallback)

    companion object {
        /**
         * Content-style keys that are looked up in the lobby Style by applyStyle and setFavourite.
         */
        const val gameTitleKey = "game_title"
        const val gameInfoKey = "game_info_key"
        const val gameInfoValueKey = "game_info_value"
        const val installButtonKey = "install_button"
        const val playForRealButtonKey = "play_for_real_button"
        const val playForFunButtonKey = "game_for_fun_button"
        const val addToFavoritesImageKey = "add_to_favorites_image"
        const val removeFromFavoritesImageKey = "remove_from_favorites_image"
        const val gameInfoImageKey = "game_info_image"
        const val closeImageKey = "close_image"

        const val styleDivider = "item_divider"
        const val itemTitleKey = "item_title"

        /**
         * The declared return type is DialogFragment, so callers must cast to DropDownDialog to
         * reach setGameInfoWrapper and showDialog.
         */
        fun newInstance(): DialogFragment {
            return DropDownDialog()
        }
    }
}
