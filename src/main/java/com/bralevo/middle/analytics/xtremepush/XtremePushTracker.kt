/*
 * Forwards tracker events, tags and screen names to the shared PushConnector instance of the push
 * SDK. Every call goes through a lambda that reaches PushConnector.mPushConnector with a safe
 * call, so while that instance is null the call does nothing. init and updateWithTrackerData do no
 * work here. sendEvent passes an analytics event on only when its action is in the events map, and
 * for sign-in or sign-up it first sets the external id.
 */
package com.bralevo.middle.analytics.xtremepush

import android.app.Application
import com.bralevo.middle.analytics.AbstractTracker
import com.bralevo.middle.analytics.ITrackerData
import com.bralevo.middle.analytics.ScreenTag
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import ie.nordavex.extremepush.PushConnector

class XtremePushTracker(
    sdkInfo: SdkInfo
) : AbstractTracker(sdkInfo) {

    companion object {
        private const val TAG = "XtremePush"
    }

    private val hitTag: (name: String) -> Unit =
        { tag -> PushConnector.mPushConnector?.hitTag(tag) }

    private val hitTagValue: (name: String, value: String) -> Unit =
        { tag, value -> PushConnector.mPushConnector?.hitTag(tag, value) }

    private val hitEvent: (name: String) -> Unit =
        { event ->
            PushConnector.mPushConnector?.hitEvent(event)
        }

    private val hitEventValue: (name: String, value: String) -> Unit =
        { event, value ->
            PushConnector.mPushConnector?.hitEvent(event, value)
        }

    private val hitEventValueMap: (name: String, params: HashMap<String, String>) -> Unit =
        { event, params ->
            PushConnector.mPushConnector?.hitEvent(event, params)
        }

    override fun init(application: Application?) {}

    override fun updateWithTrackerData(userData: ITrackerData?) {
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        // With no parameters, only the event name is sent.
        if (event.params.isEmpty()) {
            hitEvent(event.name)
        } else {
            // The cast needs paramsSimpleMap to return a HashMap, and any other Map type throws
            // ClassCastException.
            hitEventValueMap(event.name, event.paramsSimpleMap() as HashMap<String, String>)
        }
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        // An empty tag value sends the tag name alone.
        if (tag.value.isEmpty()) {
            hitTag(tag.name)
        } else {
            hitTagValue(tag.name, tag.value)
        }
    }

    override fun tagTrackerScreen(screen: ScreenTag) {
        // Screens are reported as plain tags named after the screen.
        hitTag(screen.name)
    }


    // Only actions listed in the SDK's events map are forwarded
    override fun sendEvent(event: AnalyticsEvent) {
        val events = sdkInfo.eventsMap
        // A null events map makes the check false, so no event is forwarded.
        if (events?.keys?.contains(event.action) == true) {
            when(event.action){
                "on_sign_in", "on_sign_up" -> {
                    // If the placeholders have no "{username}" entry, no external id is set, but
                    // the event is still forwarded.
                    val username = event.placeholders["{username}"]
                    username?.let { setCustomerId(it, sdkInfo) }
                }
            }
            super.sendEvent(event)
        }
    }


    // External id is "<brand>-<username>", or just the username without a brand
    private fun setCustomerId(username: String, sdkInfo: SdkInfo) {
        // For example, brand "shop" and username "jo" give "shop-jo", and a null brand gives "jo".
        val customerID = (sdkInfo.brandName?.let { "$it-" } ?: "") + username
        PushConnector.mPushConnector?.setExternalId(customerID)
    }

}
