/*
 * Builds and creates the push SDK from an app key and sender id, with optional debug logs and
 * session start, then excludes the splash activity, which it finds by name at runtime.
 */
package com.bralevo.middle.sdk.xtremepush

import android.app.Application
import ie.nordavex.extremepush.PushConnector

class XtremePushWrapper {
    companion object {
        fun init(application: Application, appKey: String, senderId: String, isDebug: Boolean = false) {
            PushConnector.Builder(appKey, senderId).apply {
                if (isDebug) {
                    turnOnDebugLogs(true)
                }
                setEnableStartSession(true)
                create(application)
            }
            try {
                // Put the splash screen activity on XtremePush's exclusion list
                val splashActivityClass = Class.forName("com.bralevo.unified.splashscreen.SplashScreenActivity")
                // Only the simple class name is passed; a missing class is printed and ignored, so
                // init still returns normally.
                PushConnector.addToExclusionList(splashActivityClass.simpleName)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
