/*
 * Wraps a bound DownloadService so callers can use it before binding finishes. Constructing the
 * class starts the binding. Until onServiceConnected sets service, download, pause and cancel
 * calls do nothing, while progress listeners wait in a queue and are attached on connection. Init
 * listeners are notified each time the service connects. The companion holds one shared instance;
 * init creates it, and get returns null until init has run.
 */
package com.bralevo.middle.downloadmanager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.bralevo.unified.utils.Logger
import java.util.concurrent.CopyOnWriteArrayList

class DownloadManager(context: Context) {

    private val listeners: MutableList<OnInitListener> = arrayListOf()
    /**
     * Copy-on-write, so adding or removing from another thread while onServiceConnected iterates
     * does not throw.
     */
    private val pendingServiceListeners = CopyOnWriteArrayList<DownloadService.DownloadServiceListener>()
    var service: DownloadService? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Logger.d(LOG_TAG, "onServiceConnected")
            // This cast assumes the binder comes from DownloadService.
            this@DownloadManager.service = (iBinder as DownloadService.DownloadServiceBinder).service
            pendingServiceListeners.forEach {
                this@DownloadManager.service!!.addListener(it)
            }
            // The queue is cleared after the handover so a later reconnection does not attach the
            // same listeners twice.
            pendingServiceListeners.clear()

            listeners.forEach {
                it.onInit()
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    init {
        val serviceIntent = Intent(context, DownloadService::class.java)
        // Binding is asynchronous, so service stays null after the constructor returns.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun download(downloadItem: DownloadItem) {
        service?.addDownload(downloadItem)
    }

    fun pauseDownload(downloadItem: DownloadItem) {
        service?.pause(downloadItem)
    }

    fun cancelDownload(downloadItem: DownloadItem) {
        service?.cancelDownload(downloadItem)
    }

    fun addOnInitListener(listener: OnInitListener) {
        listeners.add(listener)
    }

    fun removeOnInitListener(listener: OnInitListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: DownloadService.DownloadServiceListener) {
        if (service != null) {
            service!!.addListener(listener)
        } else {
            pendingServiceListeners.add(listener)
        }
    }

    fun removeListener(listener: DownloadService.DownloadServiceListener) {
        // Removing from both the queue and the service covers a listener added either before or
        // after connection.
        pendingServiceListeners.remove(listener)
        if (service != null) {
            service!!.removeListener(listener)
        }
    }

    fun cleanUp(downloadItem: DownloadItem) {
        downloadItem.reset()
        downloadItem.cleanUp()
    }

    interface OnInitListener {
        fun onInit()
    }

    companion object {
        private val LOG_TAG = DownloadManager::class.java.simpleName
        private var instance: DownloadManager? = null

        fun init(context: Context) {
            // Each call replaces the shared instance and starts a new binding.
            instance = DownloadManager(context)
        }

        fun get(): DownloadManager? {
            return instance
        }
    }
}
