/*
 * Declares screen tagging, event sending, and sending or saving of pending events.
 */
package com.bralevo.unified.commons.analytics

interface SimpleTracker {
    fun tagScreen(screen: AnalyticsEvent)

    fun sendEvent(event: AnalyticsEvent)

    fun sendPendingEvents()

    fun saveEvents()
}
