package com.bralevo.gameplatform.overlay

/**
 * Public interface for showing bonus notifications inside the Game Menu
 */
interface MenuBonusNotificationInterface {

    /**
     * Show a notification of [notificationType] with the specified [notificationMessage]
     *
     * @param notificationType [BonusNotificationType]
     * @param notificationMessage Message to be displayed inside the notification
     */
    fun showNotification(notificationType: BonusNotificationType, notificationMessage: String)

    /**
     * Golden chip count held for the Game Menu.
     */
    var goldenChipsCount : Int

    var freeSpinCount : Int

}
