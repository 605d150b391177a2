/*
 * Connects the push SDK to the app's PushService contract; construction initialises the SDK only
 * when the config has both a key and a sender id, and otherwise does nothing.
 */
package com.bralevo.middle.push.xtremepush

import android.app.Application
import android.content.Context
import android.content.Intent
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.push.PushService
import com.bralevo.middle.sdk.xtremepush.XtremePushWrapper

class XtremePushService(application: Application, config: SdkInfo) : PushService(application.applicationContext, config) {
    init {
        config.key?.let { key ->
            config.gcmSenderId?.let { senderId ->
                XtremePushWrapper.init(application, key, config.gcmSenderId)
            }
        }
    }

    /**
     * Every lifecycle override here is empty, so these calls leave the SDK untouched.
     */
    override fun activate() {

    }

    override fun onLogOut() {

    }

    override fun updateUserIdentity(identity: String?) {

    }

    override fun onNewIntent(intent: Intent?, context: Context?) {
    }

    override fun destroy() {
    }
}
