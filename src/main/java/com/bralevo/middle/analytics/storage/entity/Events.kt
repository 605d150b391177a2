/*
 * Holds a stored batch of tracker events and whether the user was logged in.
 */
package com.bralevo.middle.analytics.storage.entity

import com.bralevo.middle.analytics.TrackerEvent

data class Events (
        val isUserLoggedInAction: Boolean,
        val events : List<TrackerEvent>
)
