/*
 * Routes analytics events and screen tags to one SDK's configuration at up to three levels: the
 * base SdkInfo, then its development and production entries, skipping any level that is null. At
 * each level the action is looked up in the event, tag and screen-tag maps. Each match is rebuilt
 * with its placeholders substituted, handed to the subclass's abstract send methods, then logged.
 * Extension helpers turn a TrackerEvent's params into a flat map, JSON or a nested Bundle for
 * subclasses to use.
 */
package com.bralevo.middle.analytics

import android.os.Bundle
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.ParamMap
import com.bralevo.middle.model.sdk.ParamValue
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import org.json.JSONObject

abstract class AbstractTracker(protected val sdkInfo: SdkInfo) : Tracker {

    /**
     * The same event can fire up to three times, once for each non-null level whose maps contain
     * its action.
     */
    override fun sendEvent(event: AnalyticsEvent) {
        sendEvent(event, sdkInfo)
        sendEvent(event, sdkInfo.development)
        sendEvent(event, sdkInfo.production)
    }

    override fun tagScreen(screen: AnalyticsEvent) {
        tagScreen(screen, sdkInfo)
        tagScreen(screen, sdkInfo.development)
        tagScreen(screen, sdkInfo.production)
    }

    private fun tagScreen(screen: AnalyticsEvent, sdkInfo: SdkInfo?) {
        sdkInfo?.let {
            sdkInfo.screenTags?.get(screen.action)?.let {
                val tag = replacePlaceHolders(it, screen.placeholders)
                val screenTag = ScreenTag(screen.action, tag, screen.placeholders)
                tagTrackerScreen(screenTag)
                logEvent(sdkInfo.name, LoggerEvents.TAG_SCREEN, screenTag.toString())
            }
        }
    }

    /**
     * Per level the order is: the mapped event, then every configured tag, then a screen tag, so
     * an event whose action is also in screenTags tags the screen too.
     */
    private fun sendEvent(event: AnalyticsEvent, sdkInfo: SdkInfo?) {
        sdkInfo?.let {
            if (sdkInfo.eventsMap?.containsKey(event.action) == true) {
                // send Event
                val trackerEvent = createTrackerEvent(event, sdkInfo)
                sendTrackerEvent(trackerEvent)
                logEvent(sdkInfo.name, LoggerEvents.SEND_EVENT, trackerEvent.toString())
            }

            // send Tags
            for (tag in createTrackerTags(event, sdkInfo)) {
                sendTrackerTag(tag)
                logEvent(sdkInfo.name, LoggerEvents.SEND_EVENT, tag.toString())
            }

            // tag screen if needed
            tagScreen(event, sdkInfo)
        }
    }

    /**
     * Forwards to LoggerEvents.d, which discards the message.
     */
    protected fun logEvent(sdkName: String?, type: String, event: String) {
        LoggerEvents.d(sdkName, type, event)
    }

    protected abstract fun sendTrackerEvent(event: TrackerEvent)
    protected abstract fun sendTrackerTag(tag: TrackerTag)
    protected abstract fun tagTrackerScreen(screen: ScreenTag)

    private fun createTrackerEvent(event: AnalyticsEvent, sdkInfo: SdkInfo): TrackerEvent {
        // The name comes from eventsMap with placeholders replaced; an action missing from
        // eventsMap keeps the action itself as its name.
        val name = sdkInfo.eventsMap?.get(event.action)?.let { replacePlaceHolders(it, event.placeholders) ?: event.action } ?: event.action
        val params: Map<String, EventParam> = sdkInfo.params
            ?.get(event.action)
            ?.mapValues { replacePlaceHolders(it.value, event.placeholders) }
            ?.filter {
                // Drops only plain values that end up as empty strings; nested maps and null
                // values are kept, so a param whose placeholder resolved to empty is omitted.
                val value = it.value as? ParamValue
                val finalValue = value?.value
                if (value == null || finalValue == null) {
                    true
                } else {
                    finalValue.isNotEmpty()
                }
            }
            ?: emptyMap()
        return TrackerEvent(event.action, name, params)
    }

    private fun createTrackerTags(event: AnalyticsEvent, sdkInfo: SdkInfo): List<TrackerTag> {
        // Tag names and values get raw text replacement only, without the null check or game-type
        // lookup used for event names, params and screens.
        return sdkInfo.tags?.get(event.action)?.map {
            var value = it.value
            var name = it.name
            for ((key, replacement) in event.placeholders) {
                value = value.replace(key, replacement)
                name = name.replace(key, replacement)
            }
            TrackerTag(name, value, it.type)
        } ?: emptyList()
    }

    /**
     * Recurses through nested ParamMaps so placeholders are replaced at every depth.
     */
    private fun replacePlaceHolders(eventParam: EventParam, placeholders: Map<String, String?>): EventParam {
        return when (eventParam) {
            is ParamValue -> {
                ParamValue(replacePlaceHolders(eventParam.value, placeholders))
            }
            is ParamMap -> {
                val map: Map<String, EventParam> = eventParam.params.mapValues { replacePlaceHolders(it.value, placeholders) }
                ParamMap(map)
            }
        }
    }

    private fun replacePlaceHolders(
        receiver: String,
        placeholders: Map<String, String?>
    ): String {

        var event = receiver
        // Replacements run in the map's iteration order on the accumulated string, so an earlier
        // replacement can feed a later key.
        for ((key, replacement) in placeholders) {

            // replace placeholders
            replacement?.let { event = event.replace(key, it) }

            // special case for game_type
            if ("{game_type}" == key) {
                // The whole string so far is looked up in the base sdkInfo's gameTypes, not the
                // level being processed; e.g. "{game_type}" with replacement "x" becomes "x", then
                // gameTypes["x"] if that entry exists.
                sdkInfo.gameTypes?.get(event)?.let { event = it }
            }
        }
        return event
    }

    /**
     * Queueing, persistence and URL rewriting do nothing here and return the URL unchanged.
     */
    override fun sendPendingEvents() {}
    override fun saveEvents() {}
    override fun replaceUrlParameters(urlId: String, url: String): String = url

    /**
     * Keeps only top-level plain values; nested ParamMaps are left out.
     */
    fun TrackerEvent.paramsSimpleMap(): Map<String, String> =
        params
            .mapNotNull { if (it.value is ParamValue) it.key to (it.value as ParamValue).value else null }
            .toMap()

    fun TrackerEvent.paramsJSON(): JSONObject = JSONObject(paramsJsonMap())

    fun TrackerEvent.paramsJsonMap(): Map<String, Any?> =
        params.mapValues { it.value.toJSON() }

    /**
     * Nested maps stay Kotlin maps, which the JSONObject constructor turns into nested objects.
     */
    private fun EventParam.toJSON(): Any? {
        return when (this) {
            is ParamValue -> this.value
            is ParamMap -> this.params.mapValues { it.value.toJSON() }
        }
    }

    fun TrackerEvent.toBundle(): Bundle {
        // Plain values become string entries and nested ParamMaps become child Bundles under the
        // same key, recursively.
        fun paramsToBundle(params: Map<String, EventParam>): Bundle {
            val bundle = Bundle()
            params.forEach { entry ->
                val value = entry.value
                when (value) {
                    is ParamValue -> {
                        bundle.putString(entry.key, value.value)
                    }
                    is ParamMap -> {
                        bundle.putBundle(entry.key, paramsToBundle(value.params))
                    }
                }
            }
            return bundle
        }
        return paramsToBundle(params)
    }
}
