/*
 * Kinds of notification, picked by LocalNotification.getType from the trigger's type string.
 */
package com.bralevo.middle.model.config

enum class NotificationType {
    EXACT_TIME,
    LOGIN,
    PLAY,
    LAUNCH_APP
}
