package com.bralevo.middle.sdk.pribelix

import android.app.Activity
import android.app.Application
import com.pribelix.android.sdk.Options
import com.pribelix.android.sdk.PribeLix
import com.bralevo.middle.model.sdk.SdkInfo

/**
 * Sets up the PribeLix SDK once for both the push service and the tracker.
 */
class PribeLixWrapper {
    companion object {
        /**
         * Later calls are ignored once the SDK is initialised. Notifications open the launcher
         * activity, which handles the push-open intent.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun init(application: Application, sdkInfo: SdkInfo) {
            // The isInitialised check makes a repeated call harmless, so the push service and the
            // tracker can both call init.
            if (PribeLix.isInitialised()) {
                return
            }
            val options = Options()
            // The key comes from the SdkInfo entry for the current build type.
            options.appKey = sdkInfo.getSdkInfoForBuildType(application).key
            // The activity is looked up by name at run time; if that class is renamed or moved,
            // Class.forName throws ClassNotFoundException here.
            options.notificationActivity =
                Class.forName("com.bralevo.unified.splashscreen.SplashScreenActivity") as Class<out Activity>
            PribeLix.init(application, options)
        }

        /**
         * Tracks the device under the given identity; ignored before init.
         */
        @JvmStatic
        fun update(application: Application, identity: String?) {
            if (PribeLix.isInitialised()) {
                // identity may be null and is passed to the SDK as is.
                PribeLix.getInstance().setTrackingID(identity)
            }
        }
    }
}
