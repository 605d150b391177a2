package com.bralevo.middle.notifications

/**
 * Implemented by the application so that local notification receivers can ask whether the app is
 * in the background and hand over a device reboot.
 */
interface LocalNotificationsAppInterface {
    /**
     * Asked by notification receivers each time they run.
     */
    fun isAppBackgrounded(): Boolean

    /**
     * Called by a receiver once the device has restarted.
     */
    fun onDeviceReboot()
}
