/*
 * Declares the three app-lifecycle callbacks that drive local notification scheduling.
 */
package com.bralevo.middle.notifications

interface INotificationManager {

    fun onAppForegrounded()

    fun onAppBackgrounded()

    fun onDeviceReboot()
}
