package com.bralevo.middle.analytics.elasticsearch

import android.app.Application
import com.google.gson.GsonBuilder
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.ITrackerData
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.utils.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.UUID

/**
 * Posts each mapped event as one ElasticSearchParams log entry to the SDK's base url; tags are
 * not sent.
 */
class ElasticSearchTracker(sdkInfo: SdkInfo, private val okHttpClient: OkHttpClient) : BaseTracker(sdkInfo) {

    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    private val clientSessionId = UUID.randomUUID().toString()
    private var clientVersion: String? = null
    private var username: String? = null

    override fun init(application: Application) {
        clientVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName
    }

    override fun updateWithTrackerData(data: ITrackerData?) {
        username = data?.customerId
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        val url = sdkInfo.baseUrl ?: return
        val params = ElasticSearchParams().also {
            it.clientSessionId = clientSessionId
            it.clientVersion = clientVersion
            it.username = username
            it.message = event.name
            it.details = event.paramsJSON().toString()
            it.level = LEVEL_INFO
            it.origin = ORIGIN
            // seconds, as the time fields are Int
            it.time = (System.currentTimeMillis() / 1000).toInt()
        }
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(JSON, gson.toJson(params)))
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e("ElasticSearch: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    override fun sendTrackerTag(tag: TrackerTag) {
    }

    companion object {
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        private const val LEVEL_INFO = "info"
        private const val ORIGIN = "android"
    }
}
