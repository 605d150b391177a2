package com.bralevo.middle.sdk.localytics

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.localytics.android.Localytics

/**
 * Static entry points of the Localytics SDK used by the application and the launcher activity.
 */
class LocalyticsWrapper {
    companion object {
        /**
         * Hooks the SDK into the application's lifecycle; the app key is read from the manifest.
         */
        @JvmStatic
        fun init(application: Application) {
            Localytics.autoIntegrate(application)
        }

        /**
         * Registers this device for Localytics push messages through the SDK.
         */
        @JvmStatic
        fun registerPush() {
            Localytics.registerPush()
        }

        /**
         * Lets the SDK handle push-open and test-mode intents delivered to a running activity.
         */
        @JvmStatic
        fun onNewIntent(activity: Activity, intent: Intent) {
            Localytics.onNewIntent(activity, intent)
        }
    }
}
