/*
 * Routes tracker events and tags to the PribeLix SDK, which init sets up through PribeLixWrapper.
 * Events go out as a name plus one JSON string of parameters. Tags go out as name, value and a
 * PribeLix tag type mapped from the app's own type.
 */
package com.bralevo.middle.analytics.pribelix

import android.app.Application
import android.content.Context
import com.pribelix.android.sdk.PribeLix
import com.pribelix.android.sdk.tracking.tag.TagType
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.model.sdk.TagInfo
import com.bralevo.middle.sdk.pribelix.PribeLixWrapper

class PribeLixTracker(sdkInfo: SdkInfo) : BaseTracker(sdkInfo) {

    private lateinit var context: Context

    override fun init(application: Application){
        context = application
        // The SDK is set up here, so PribeLix.getInstance() in the send methods relies on init
        // being called before any event or tag.
        PribeLixWrapper.init(application, sdkInfo)
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        // The parameters travel as one serialized JSON string, not as separate values.
        PribeLix.getInstance().registerAppEvent(event.name, event.paramsJSON().toString())
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        PribeLix.getInstance().setTagValue(tag.name, tag.value, findTagType(tag.type))
    }

    /**
     * This when is an expression over the enum, so it must cover every TagInfo.Type value; a new
     * value will not compile until it is mapped here.
     */
    private fun findTagType(type: TagInfo.Type): TagType = when(type) {
        TagInfo.Type.timestamp -> TagType.TIMESTAMP
        TagInfo.Type.numeric -> TagType.NUMERIC
        TagInfo.Type.string -> TagType.STRING
    }
}
