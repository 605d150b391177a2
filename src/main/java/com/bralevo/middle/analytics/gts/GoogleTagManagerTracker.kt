/*
 * Sends each tracker event to Firebase Analytics under the event's name, with its parameters as a
 * bundle, using the Application saved by init as the context.
 */
package com.bralevo.middle.analytics.gts

import android.app.Application
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo

class GoogleTagManagerTracker(sdkInfo: SdkInfo) : BaseTracker(sdkInfo){

    private lateinit var context: Context

    override fun init(application: Application){
        context = application
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        // Calling this before init throws, because the lateinit context is still unset.
        FirebaseAnalytics.getInstance(context).logEvent(event.name, event.toBundle())
    }

    override fun sendTrackerTag(tag: TrackerTag) {

    }
}
