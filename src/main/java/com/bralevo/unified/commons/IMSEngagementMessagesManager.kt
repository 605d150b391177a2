package com.bralevo.unified.commons

import android.app.Activity

/**
 * this interface represents functionality to manage engagement messages lifecycle
 */
interface IMSEngagementMessagesManager {

    /**
     * sets up engagement messages subscription
     **/
    fun subscribe()

    /**
     * opens stored messages
     **/
    fun processPendingMessages()

    /**
     * Takes the resumed activity, so messages can be shown on top of it.
     */
    fun onResume(activity: Activity)

    fun onPause()
}
