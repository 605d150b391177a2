package com.bralevo.gameplatform.overlay

/**
 * List of notification types accepted by [MenuBonusNotificationInterface]
 *
 * @see MenuBonusNotificationInterface
 */
enum class BonusNotificationType {
    /**
     * Golden chips use their own notification view; see MenuBonusNotificationController.
     */
    GOLDEN_CHIPS,

    FREE_SPINS,

    BONUS_MESSAGE
}
