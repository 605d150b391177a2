package com.bralevo.middle.analytics.elasticsearch

import android.app.Application
import android.content.Context
import com.google.gson.GsonBuilder
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.ITrackerData
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.analytics.storage.EventsLocalStorage
import com.bralevo.middle.analytics.storage.entity.Events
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
 * Queues the mapped events and posts them as one array of ElasticSearchParams log entries to the
 * SDK's base url once events_count_to_be_sent are queued; the queue is saved when the app goes to
 * the background and posted when it comes back. Tags are not sent.
 */
class ElasticSearchTracker(sdkInfo: SdkInfo, private val okHttpClient: OkHttpClient) : BaseTracker(sdkInfo) {

    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    /**
     * One id per tracker instance, shared by every entry it posts.
     */
    private val clientSessionId = UUID.randomUUID().toString()
    private val storage = EventsLocalStorage(EVENTS_FILE)
    private val events = ArrayList<TrackerEvent>()
    /**
     * saveEvents and sendPendingEvents throw UninitializedPropertyAccessException if init has not
     * run.
     */
    private lateinit var context: Context
    private var clientVersion: String? = null
    private var username: String? = null

    override fun init(application: Application) {
        context = application
        clientVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName
    }

    override fun updateWithTrackerData(data: ITrackerData?) {
        username = data?.customerId
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        // The queue is copied and cleared under the lock, and posting runs outside it. With
        // eventsThreshold 10, nine events queue and the tenth posts all ten.
        val batch = synchronized(events) {
            events.add(event)
            // A non-local return from the inline synchronized block: the event stays queued and
            // nothing is posted.
            if (events.size < sdkInfo.eventsThreshold) return
            ArrayList(events).also { events.clear() }
        }
        post(batch)
    }

    override fun saveEvents() {
        val batch = synchronized(events) {
            // An empty queue writes nothing to storage.
            if (events.isEmpty()) return
            ArrayList(events).also { events.clear() }
        }
        // The first argument records whether a username was known when saving.
        storage.saveEvents(context, Events(username != null, batch))
    }

    override fun sendPendingEvents() {
        // Read errors are only logged.
        storage.readEvents(context).subscribe({ post(it.events) }, { Logger.e("ElasticSearch: " + it.message) })
    }

    private fun post(batch: List<TrackerEvent>) {
        // Without a base url the batch is dropped, because it is already off the queue.
        val url = sdkInfo.baseUrl ?: return
        // Every entry gets the time of posting, not of queueing.
        val entries = batch.map { event ->
            ElasticSearchParams().also {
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
        }
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(JSON, gson.toJson(entries)))
            .build()
        // Sent asynchronously. On failure the batch is only logged, not queued again.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e("ElasticSearch: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing releases the connection. The status is not checked.
                response.close()
            }
        })
    }

    override fun sendTrackerTag(tag: TrackerTag) {
    }

    companion object {
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        private const val EVENTS_FILE = "elastic_search_events.json"
        private const val LEVEL_INFO = "info"
        private const val ORIGIN = "android"
    }
}
