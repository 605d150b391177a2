/*
 * Supplies the game menu with its value provider, action listener, button config, mode and toggle
 * flags, counters, and a subject that signals button-visibility refreshes.
 */
package com.bralevo.unified.commons.menu

import rx.subjects.PublishSubject

interface GameMenuCommunicator {
    val menuItemValueProvider: MenuItemValueProvider
    val menuItemActionListener: MenuItemActionListener
    val updateMenuButtonsVisibilitySubject: PublishSubject<Void>
    val freeSpinsCount: Int
    val gameMenuButtonsConfig: GameMenuButtonsConfig
    val isRealMode: Boolean
    val isLeftHandMode: Boolean
    val isSoundEnabled: Boolean
    val isServerTimeEnabled: Boolean
    fun hasMoneyToBring(): Boolean
    val goldenChipsCount: Int
}
