/*
 * Holds the in-game menu's button configuration: constructor flags, mutable show-flags, a list of
 * custom buttons and a set of forbidden button IDs. Settings, statistics and tutorial visibility
 * are worked out on each read by scanning the custom buttons for matching IDs. They therefore
 * follow whatever list was last passed to setCustomButtons, with no separate state to keep in
 * sync.
 */
package com.bralevo.unified.commons.menu

class GameMenuButtonsConfig(private val showSettings: Boolean, val isShowHelp: Boolean, val paytableCaption: String) {
    val customButtons = ArrayList<GameMenuCustomButton>()
    val forbiddenButtons = HashSet<String>()

    var isLeftRightHandSupported: Boolean = false
    var isShowBonusMoney: Boolean = false
    var isShowFreeSpins: Boolean = false
    var isShowGameAdvisor: Boolean = false
    var isShowGameTour: Boolean = false
    var isShowGoldenChips: Boolean = false
    var isShowRealMoney: Boolean = false


    /**
     * True when the constructor enabled settings or any custom button carries the settings ID, so
     * either source alone shows it.
     */
    val isShowSettings: Boolean
        get() = showSettings || hasButtonWithId(SETTINGS)


    val isShowStatistics: Boolean
        get() = hasButtonWithId(STATISTICS)

    val isShowTutorial: Boolean
        get() = hasButtonWithId(TUTORIAL)

    /**
     * Replaces the whole list rather than appending, so a second call drops every earlier button
     * and the derived visibility flags change with it.
     */
    fun setCustomButtons(customButtons: List<GameMenuCustomButton>) {
        this.customButtons.clear()
        this.customButtons.addAll(customButtons)
    }

    fun setForbiddenButtons(forbiddenButtons: Set<String>) {
        this.forbiddenButtons.clear()
        this.forbiddenButtons.addAll(forbiddenButtons)
    }

    // Read-only views; JVM signatures differ from the property getters by return type
    fun getForbiddenButtons(): Set<String> {
        return forbiddenButtons
    }

    fun getCustomButtons(): List<GameMenuCustomButton> {
        return customButtons
    }

    private fun hasButtonWithId(id: String): Boolean {
        for (customButton in customButtons) {
            if (customButton.idForMessengerAction == id) {
                return true
            }
        }
        return false
    }

    companion object {
        const val TUTORIAL = "user_button_tutorial"
        const val STATISTICS = "user_button_statistic"
        const val SETTINGS = "user_button_settings"
    }
}
