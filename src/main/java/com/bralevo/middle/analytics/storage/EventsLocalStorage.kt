/*
 * Keeps a batch of tracker events in one private app file between runs. saveEvents writes the
 * batch as JSON on an IO thread. readEvents later parses it back, emits it on the main thread and
 * deletes the file, so each batch is read once. The shared Gson has the parameter deserializer
 * registered, so stored params come back as ParamValue.
 */
package com.bralevo.middle.analytics.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralevo.middle.analytics.storage.adapter.TrackEventParamDeserializer
import com.bralevo.middle.analytics.storage.entity.Events
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.unified.utils.Logger
import java.io.File
import java.io.FileInputStream
import rx.Completable
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EventsLocalStorage(val filename: String) {

    val TAG: String = EventsLocalStorage::class.java.simpleName
    val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(EventParam::class.java, TrackEventParamDeserializer())
            .create()

    fun readEvents(context: Context): Observable<Events> {
        return Observable.create({
            val file = File(context.filesDir.path, filename)
            // With no saved file there is nothing to deliver, and the observable completes without
            // emitting.
            if (!file.exists()) {
                it.onCompleted()
                return@create
            }
            val stream = FileInputStream(file)
            try {
                val eventsByteArray = stream.readBytes()
                it.onNext(gson.fromJson(String(eventsByteArray), Events::class.java))
            } catch (e : Exception) {
                Logger.e(TAG, e.message)
            } finally {
                stream.close()
                // Deleting in finally removes the file even when parsing failed.
                file.delete()
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun saveEvents(context: Context?, events: Events) {
        Completable.create({
            // MODE_PRIVATE replaces any earlier file, so only the latest batch is kept; with a
            // null context nothing is written.
            val stream = context?.openFileOutput(filename, Context.MODE_PRIVATE)
            try {
                stream?.write(gson.toJson(events).toString().toByteArray())
                it.onCompleted()
            } catch (e : Exception) {
                Logger.e(TAG, e.message)
            } finally {
                stream?.close()
            }
        }).subscribeOn(Schedulers.io()).subscribe()
    }
}
