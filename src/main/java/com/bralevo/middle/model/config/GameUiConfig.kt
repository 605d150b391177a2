/*
 * Holds game UI styles that Gson fills from JSON keys of the form group:name, and turns the two
 * side-menu sections into filtered button lists. The session mode picks the logged-in or
 * logged-out menu, and its top or bottom section supplies ordered items. getAllMenuItems drops
 * items that the GameMenuButtonsConfig forbids or switches off, renames the paytable entry and,
 * for the bottom section only, appends custom buttons. getAll flattens the dialog, footer, common
 * and menu button styles into one map keyed by style name.
 */
package com.bralevo.middle.model.config

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.GameMenuStyle
import com.bralevo.middle.model.menu.MenuItemStyle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig
import com.bralevo.unified.commons.menu.GameMenuCustomButton

class GameUiConfig {

    /**
     * Gson fills this from whichever of the two keys the JSON holds; getAll writes it back under
     * both.
     */
    @SerializedName("gameui_bring_money_it:bring_money_it", alternate = ["gameui_bring_money_es:bring_money_es"])
    var bringMoneyDialog: Style? = null

    @SerializedName("gameui_game_mode_selector:spin_type_selector")
    var chooseModeDialog: Style? = null

    /**
     * Like bringMoneyDialog, either key fills this field, and getAll emits it under both.
     */
    @SerializedName("alert_session_limits:game_limits_dialog", alternate = ["gameui_bring_money_es:game_limitations_es"])
    var spainGameLimitsDialog: Style? = null

    @SerializedName("gamui_menu:game_menu_logged_out")
    var menuLoggedOut: GameMenuStyle? = null

    @SerializedName("gamui_menu:game_menu_logged_in")
    var menuLoggedIn: GameMenuStyle? = null

    @SerializedName("gameui_common:game_menu_common")
    var gameMenuCommon: Style? = null

    @SerializedName("footer:game_menu_footer")
    var gameMenuFooter: Style? = null

    @SerializedName("gameui_alert_blocked_games:blocked_game_dialog")
    var blockedGameDialogStyle: Style? = null

    @SerializedName("gameui_notification_free_spins:game_quick_menu_free_spin_bonus_notification_view")
    var freeSpinsNotification: Style? = null

    @SerializedName("gameui_notification_golden_chips:game_quick_menu_golden_chips_notification_view")
    var goldenChipsNotification: Style? = null

    @SerializedName("gameui_top_game_elements:game_top_elements")
    var gameTopElements: Style? = null

    /**
     * Filters menuItems against the buttons config and returns a new list in the same order. When
     * allowCustomButtons is true, custom buttons are appended after the styled items.
     */
    private fun getAllMenuItems(
        menuItems: List<MenuItemWrapperStyle>?,
        gameMenuButtonsConfig: GameMenuButtonsConfig?,
        allowCustomButtons: Boolean = true
    ): List<MenuItemWrapperStyle> {
        // With no buttons config nothing is filtered: the input list is returned as is, or an
        // empty list for null.
        if (gameMenuButtonsConfig == null) {
            return menuItems ?: ArrayList()
        }

        val all = ArrayList<MenuItemWrapperStyle>()

        // Both public callers pass a non-null copy of the section list, but the items in it are
        // the config's own objects, so the renames below persist on this config.
        menuItems!!.forEach { container ->
            var item = container
            // Items with no action skip both the forbidden-list check and the flag checks.
            if (item.action == null) {
                all.add(item)
                return@forEach
            }

            // A forbiddenId listed in forbiddenButtons drops the item whatever its action is.
            if (item.forbiddenId != null) {
                if (gameMenuButtonsConfig.forbiddenButtons.contains(item.forbiddenId!!)) return@forEach
            }

            // Each listed action is kept only when its matching flag is on; for example, an
            // OpenGameTutorial item with isShowTutorial false is dropped. Unlisted actions are
            // always kept.
            when (item.action) {
                Action.OpenGameSettings ->
                    if (gameMenuButtonsConfig.isShowSettings) all.add(item)
                Action.OpenGameStatistic ->
                    if (gameMenuButtonsConfig.isShowStatistics) all.add(item)
                Action.OpenGameTutorial ->
                    if (gameMenuButtonsConfig.isShowTutorial) all.add(item)
                Action.GameTourNextGame ->
                    if (gameMenuButtonsConfig.isShowGameTour) all.add(item)
                Action.FreeSpinBonus ->
                    if (gameMenuButtonsConfig.isShowFreeSpins) all.add(item)
                Action.GoldenChip ->
                    if (gameMenuButtonsConfig.isShowGoldenChips) all.add(item)
                Action.LeftRightHand ->
                    if (gameMenuButtonsConfig.isLeftRightHandSupported) all.add(item)
                Action.BonusMoney ->
                    if (gameMenuButtonsConfig.isShowBonusMoney) all.add(item)
                Action.RealMoney ->
                    if (gameMenuButtonsConfig.isShowRealMoney) all.add(item)
                Action.Help ->
                    if (gameMenuButtonsConfig.isShowHelp) all.add(item)
                Action.GameAdviser ->
                    if (gameMenuButtonsConfig.isShowGameAdvisor) all.add(item)
                Action.Paytable -> {
                    // A non-empty paytableCaption is used as an I18N key, and its translation
                    // replaces the item name; the paytable item is kept whether or not a caption
                    // is set.
                    if (!TextUtils.isEmpty(gameMenuButtonsConfig.paytableCaption)) {
                        val caption = I18N.get(gameMenuButtonsConfig.paytableCaption)
                        item = menuItemWithNewName(item, caption)
                    }
                    all.add(item)
                }
                else ->
                    all.add(item)

            }
        }

        // Custom buttons become GameAction items. The settings, statistic and tutorial ids are
        // added only when the unfiltered menuItems lack an item with that action; every other id
        // is always added.
        if (allowCustomButtons) {
            for (custom in gameMenuButtonsConfig.customButtons) {
                val menuItemWrapperStyle = customGameButtonToMenuItemStyle(custom)
                if (custom.idForMessengerAction == "user_button_settings") {
                    if (!hasStyle(Action.OpenGameSettings, menuItems)) {
                        all.add(menuItemWrapperStyle)
                    }
                } else if (custom.idForMessengerAction == "user_button_statistic") {
                    if (!hasStyle(Action.OpenGameStatistic, menuItems)) {
                        all.add(menuItemWrapperStyle)
                    }
                    // Whether or not the custom button was added, its caption replaces the button
                    // text of every kept OpenGameStatistic item.
                    updateName(Action.OpenGameStatistic, menuItemWrapperStyle, all)
                } else if (custom.idForMessengerAction == "user_button_tutorial") {
                    if (!hasStyle(Action.OpenGameTutorial, menuItems)) {
                        all.add(menuItemWrapperStyle)
                    }
                    updateName(Action.OpenGameTutorial, menuItemWrapperStyle, all)
                } else {
                    all.add(menuItemWrapperStyle)
                }
            }
        }
        return all
    }

    /**
     * Sets the button text of each item in all that has the given action to the name of
     * menuItemWrapperStyle. Custom items carry GameAction, so only styled items can match here.
     */
    private fun updateName(action: Action, menuItemWrapperStyle: MenuItemWrapperStyle, all: ArrayList<MenuItemWrapperStyle>) {
        for (menuItemWrapperStyle1 in all) {
            if (menuItemWrapperStyle1.action == action) {
                menuItemWrapperStyle1.button?.text = menuItemWrapperStyle.name
            }
        }
    }

    /**
     * Looks at the unfiltered list, so an item later dropped by a flag or the forbidden list still
     * counts as present.
     */
    private fun hasStyle(action: Action, menuItems: List<MenuItemWrapperStyle>?): Boolean {
        return menuItems!!.any { it.action == action }
    }

    /**
     * Top section for the current mode; custom buttons are never appended here. A missing menu or
     * section gives an empty input list, which yields an empty result.
     */
    fun getTopMenuItems(gameMenuButtonsConfig: GameMenuButtonsConfig?, isPlayForReal: Boolean): List<MenuItemWrapperStyle> {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        val values = menu?.contentList?.get("gameui_menu_side:game_menu_top_section")?.content?.orderedContent
        return getAllMenuItems(ArrayList(values.orEmpty()), gameMenuButtonsConfig, false)
    }

    /**
     * Bottom section of the same menu, with custom buttons appended after the filtered items.
     */
    fun getMiddleMenuItems(gameMenuButtonsConfig: GameMenuButtonsConfig?, isPlayForReal: Boolean): List<MenuItemWrapperStyle> {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        val values = menu?.contentList?.get("gameui_menu_side:game_menu_bottom_section")?.content?.orderedContent
        return getAllMenuItems(ArrayList(values.orEmpty()), gameMenuButtonsConfig)
    }

    /**
     * Renames in place and returns the same object, so the shared config item keeps the new name
     * on later calls.
     */
    private fun menuItemWithNewName(menuItem: MenuItemWrapperStyle, name: String): MenuItemWrapperStyle {
        menuItem.name = name
        return menuItem
    }

    /**
     * Returns the raw top-section style, with no filtering against the buttons config.
     */
    fun getTopGameMenuStyle(isPlayForReal: Boolean): MenuStyle? {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        return menu?.contentList?.get("gameui_menu_side:game_menu_top_section")
    }

    fun getMiddleGameMenuStyle(isPlayForReal: Boolean): MenuStyle? {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        return menu?.contentList?.get("gameui_menu_side:game_menu_bottom_section")
    }

    /**
     * Builds a new item from a custom button. The caption goes to both the button text and the
     * name, the messenger id becomes the item id, and one image is copied for each of the enabled,
     * pressed and disabled states.
     */
    private fun customGameButtonToMenuItemStyle(customButton: GameMenuCustomButton): MenuItemWrapperStyle {
        val menuItemWrapperStyle = MenuItemWrapperStyle()
        menuItemWrapperStyle.button = MenuItemStyle()
        menuItemWrapperStyle.button!!.text = customButton.caption
        menuItemWrapperStyle.name = customButton.caption
        menuItemWrapperStyle.setAction(Action.GameAction)
        menuItemWrapperStyle.id = customButton.idForMessengerAction
        menuItemWrapperStyle.type = "button"
        menuItemWrapperStyle.buttonImage = customButton.getImageForState(GameMenuCustomButton.ButtonState.ENABLED)
        menuItemWrapperStyle.buttonImagePressed = customButton.getImageForState(GameMenuCustomButton.ButtonState.PRESSED)
        menuItemWrapperStyle.buttonImageDisabled = customButton.getImageForState(GameMenuCustomButton.ButtonState.DISABLED)
        menuItemWrapperStyle.buttonImageDefault = customButton.defaultImage
        return menuItemWrapperStyle
    }

    /**
     * Child style looked up by name inside the common game menu style; it is null when that style
     * or entry is absent.
     */
    val menuNoticeLabelStyle: Style? get() {
        return gameMenuCommon?.content?.get("label:quick_menu_notice_label")
    }

    val menuNoticeBackground: Style? get() {
        return gameMenuCommon?.content?.get("imageview:quick_menu_notice_background")
    }

    /**
     * Collects the set styles into a new map keyed by style name, skipping unset fields.
     */
    fun getAll(): Map<String, Style> {
        val map = HashMap<String, Style>()

        gameMenuFooter?.also {
            map["footer:game_menu_footer"] = it
        }

        blockedGameDialogStyle?.also {
            map["gameui_alert_blocked_games:blocked_game_dialog"] = it
        }

        // Each button style from every logged-out menu section is keyed by its item name.
        menuLoggedOut?.also {
            for ((_, value) in it.contentList) value.content?.also { inner ->
                inner.forEach { name, menu ->
                    menu.button?.also { style ->
                        map[name] = style
                    }
                }
            }
        }

        // Runs after the logged-out pass, so a logged-in button with the same name overwrites the
        // logged-out one.
        menuLoggedIn?.also {
            for ((_, value) in it.contentList) value.content?.also {
                it.forEach { name, menu ->
                    menu.button?.also { style ->
                        map[name] = style
                    }
                }
            }
        }

        gameMenuCommon?.also {
            map["gameui_common:game_menu_common"] = it
        }

        goldenChipsNotification?.also {
            map["gameui_notification_golden_chips:game_quick_menu_golden_chips_notification_view"] = it
        }

        // Stored under both of its JSON keys, so the map answers to either name.
        bringMoneyDialog?.also {
            map["gameui_bring_money_it:bring_money_it"] = it
            map["gameui_bring_money_es:bring_money_es"] = it
        }

        chooseModeDialog?.also {
            map["gameui_game_mode_selector:spin_type_selector"] = it
        }

        spainGameLimitsDialog?.also {
            map["alert_session_limits:game_limits_dialog"] = it
            map["gameui_bring_money_es:game_limitations_es"] = it
        }
        return map
    }
}
