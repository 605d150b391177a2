package com.bralevo.middle.analytics

/**
 * Holds the type labels passed along with each logged tracker call.
 */
object LoggerEvents {

    val SEND_EVENT = "sendEvent"
    val TAG_SCREEN = "tagScreen"

    private const val TAG = "AnalyticsEventLogger"

    // Logging is a no-op; events are discarded
    fun d(sdkName: String?, eventType: String, event: String) {
    }

}
