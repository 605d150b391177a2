/*
 * Passes the app's tracker events and tags to the Airship SDK. init creates a notification channel
 * on Android O and later, builds the Airship config from the development and production key and
 * secret in the SDK info, and queues takeOff on the main looper. Events and tags are posted to the
 * same main-thread handler, so when init has been called first, they run after takeOff has
 * returned.
 */
package com.bralevo.middle.analytics.urbanairship

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bralevo.middle.R
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent

class UrbanAirshipTracker(
    sdkInfo: SdkInfo
) : BaseTracker(sdkInfo) {

    // takeOff and the calls on UAirship.shared() go through it in turn
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun init(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            // The channel's id is the literal "customChannel", while its user-visible name comes
            // from the notification_channel_id string resource.
            val channel = NotificationChannel("customChannel",
                application.getString(R.string.notification_channel_id),
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // A missing development or production entry reaches the builder as a null key and secret
        // through the safe calls.
        val config = AirshipConfigOptions.Builder()
            .setDevelopmentAppKey(sdkInfo.development?.key)
            .setDevelopmentAppSecret(sdkInfo.development?.secret)
            .setDevelopmentLogLevel(Log.VERBOSE)
            .setProductionAppKey(sdkInfo.production?.key)
            .setProductionAppSecret(sdkInfo.production?.secret)
            .setNotificationChannel(application.getString(R.string.notification_channel_id))
            .build()

        // Airship must take off on the main thread
        mainHandler.post {
            UAirship.takeOff(application, config)
            val airship = UAirship.shared()
            val pushManager = airship.pushManager
            // Turned on as soon as Airship is ready, so push notifications are shown without any
            // further step.
            pushManager.userNotificationsEnabled = true
        }
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        // The event is built on the calling thread, and only create() and addEvent wait for the
        // main thread.
        val builder =  CustomEvent
            .Builder(event.name)

        // Each entry of the simple parameter map becomes one string property of the custom event.
        event.paramsSimpleMap().forEach {
            builder.addProperty(it.key, it.value)
        }
        mainHandler.post {
            val airship = UAirship.shared()

            airship.analytics.addEvent(builder.create())
        }
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        mainHandler.post {
            val airship = UAirship.shared()
            // The tag edit is only applied when apply() is called at the end of the chain.
            airship.pushManager
                .editTags()
                .addTag(tag.value)
                .apply()
        }
    }
}
