/*
 * Schedules configured local notifications as wake-up alarms when the app goes to the background,
 * and cancels them when it comes back to the foreground. On construction it registers the
 * notification channel on API 26+ and stores the repository's config as JSON in private
 * preferences. A later backgrounding without a live config, or a reboot, rebuilds the schedule
 * from that stored copy. Each notification is built in advance and carried as a Parcelable extra
 * in a broadcast PendingIntent to LocalNotificationPublisher, keyed by the hash of its string id.
 * The string ids of alarms that were set are kept in a preference set, which cancelAll reads,
 * cancels and then empties.
 */
package com.bralevo.middle.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import com.google.gson.Gson
import com.bralevo.middle.R
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.LocalNotification
import com.bralevo.middle.model.config.LocalNotificationsConfig
import com.bralevo.middle.model.config.NotificationType
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LocalNotificationManagerImpl(val context: Context, val repository: Repository) :
    INotificationManager {

    /**
     * Only cancelAll uses this instance; scheduleNotification looks up the alarm service again on
     * its own.
     */
    private val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Holds the config snapshot and the scheduled-id set, so both outlive the process and a
     * reboot.
     */
    private val mPrefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

    /**
     * Property initializers run in declaration order, so this must stay above the init block that
     * creates the channel with it.
     */
    private val channelId = context.getString(R.string.notification_channel_id)

    init {
        try {
            // Channels exist only from API 26; older devices use the channel-less builder instead.
            // A failure is only logged, so construction still reaches saveConfig.
            if (SDK_INT >= O) {
                val name = context.getString(R.string.notification_channel_name)
                val description = context.getString(R.string.notification_channel_description)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, name, importance)
                channel.description = description
                mNotificationManager.createNotificationChannel(channel)
            }
        } catch (e: Throwable) {
            Logger.e(e.localizedMessage)
        }

        // The snapshot is overwritten only when the repository has a config now; otherwise the
        // previously stored one is kept.
        saveConfig()
    }

    /**
     * Removes every pending alarm so nothing is posted while the app is visible.
     */
    override fun onAppForegrounded() {
        cancelAll()
    }

    /**
     * Prefers the live repository config and falls back to the last stored snapshot. Rescheduling
     * an id that is already pending replaces its alarm, because getIntent returns the same
     * PendingIntent for it.
     */
    override fun onAppBackgrounded() {
        if (repository.localNotificationsConfig != null) {
            scheduleNotifications()
        } else {
            scheduleNotificationsFromPreferences()
        }
    }

    /**
     * Alarms do not survive a reboot, so they are rebuilt from the stored snapshot rather than
     * from the repository.
     */
    override fun onDeviceReboot() {
        println("LocalNotificationManagerImpl onDeviceReboot")
        scheduleNotificationsFromPreferences()
    }

    private fun saveConfig() {
        repository.localNotificationsConfig?.let {
            mPrefs.edit()
                .putString(CONFIG_KEY, Gson().toJson(it))
                .apply()
        }
    }

    /**
     * The "{}" default keeps the JSON input non-null when nothing was stored; the ?. chain skips a
     * config or list that is absent.
     */
    private fun scheduleNotificationsFromPreferences() {
        val config =
            Gson().fromJson(mPrefs.getString(CONFIG_KEY, "{}"), LocalNotificationsConfig::class.java)
        println("Saved Config: $config")
        config?.localNotifications?.forEach {
            scheduleNotification(it, config.timeRangeFormat, config.dateFormat, config.androidSmallIconColor)
        }
    }

    private fun scheduleNotifications() {
        repository.localNotificationsConfig?.let { config ->
            config.localNotifications?.forEach {
                scheduleNotification(it, config.timeRangeFormat, config.dateFormat, config.androidSmallIconColor)
            }
        }
    }

    /**
     * Any exception, such as a missing trigger, a bad date format or non-numeric hours, abandons
     * only this notification, and the caller's loop goes on to the next one.
     */
    private fun scheduleNotification(
        localNotification: LocalNotification,
        timeRangeFormat: String?,
        configDateFormat: String?,
        androidSmallIconColor: String?
    ) {

        try {
            val targetCalendar: Calendar = Calendar.getInstance()

            targetCalendar.timeInMillis = System.currentTimeMillis()

            //If type is exact time, date format should be in an absolute format
            if (NotificationType.EXACT_TIME == localNotification.getType()) {
                // The trigger value is parsed with the config's dateFormat in the default locale;
                // a null format or value throws and lands in the catch.
                val date = SimpleDateFormat(configDateFormat, Locale.getDefault())
                    .parse(localNotification.trigger?.value)
                targetCalendar.timeInMillis = date!!.time
                println("timeInMillis for exact Date: ${targetCalendar.timeInMillis}")
            } else {
                //If type is delayed, date format should be relative to current time
                val trigger = localNotification.trigger?.value ?: throw NullPointerException()
                // The trigger is a whole number of hours added to now. For example, "24" fires a
                // day after backgrounding, "-1" lands in the past and is skipped, and "1.5" throws
                // NumberFormatException.
                targetCalendar.add(Calendar.HOUR_OF_DAY, trigger.toInt())
            }

            // Past trigger times are skipped without recording the id, so cancelAll never sees
            // them.
            if (Calendar.getInstance().after(targetCalendar)) {
                println("Skip notification as it is in the past already: ${localNotification.id}")
                return
            }

            val notification = buildAndroidNotification(localNotification, androidSmallIconColor)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE)
            (alarmManager as? AlarmManager)?.set(
                AlarmManager.RTC_WAKEUP,
                targetCalendar.timeInMillis,
                getIntent(localNotification.id, notification, timeRangeFormat, localNotification)
            )
            // The raw string id is stored; cancelAll passes it back to getIntent, which hashes it
            // again to find the same PendingIntent.
            saveScheduledNotificationId(localNotification.id)
        } catch (e: Exception) {
            println("Exception while scheduling notification")
        }
    }

    private fun cancelAll() {
        // The set is copied because the instance returned by the preferences must not be modified.
        val scheduledNotificationIds =
            mPrefs.getStringSet(SCHEDULED_IDS_KEY, mutableSetOf<String>())?.toMutableSet()
        scheduledNotificationIds?.forEach {
            // Extras are not part of PendingIntent identity, so an intent built from the id alone
            // matches the scheduled one by component and request code.
            mAlarmManager.cancel(getIntent(it))
        }
        scheduledNotificationIds?.clear()
        mPrefs
            .edit()
            .putStringSet(SCHEDULED_IDS_KEY, scheduledNotificationIds)
            .apply()
    }

    private fun saveScheduledNotificationId(notificationId: String) {

        // Copy the stored set, the instance returned by the preferences must not be modified
        val scheduledNotificationIds =
            mPrefs.getStringSet(SCHEDULED_IDS_KEY, mutableSetOf<String>())?.toMutableSet() ?: mutableSetOf()
        scheduledNotificationIds.add(notificationId)

        mPrefs
            .edit()
            .putStringSet(SCHEDULED_IDS_KEY, scheduledNotificationIds)
            .apply()
    }

    /**
     * The request code is the hash of the string id, so every call for the same id yields the same
     * PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the newest notification and time
     * range.
     */
    private fun getIntent(
        notificationId: String,
        notification: Parcelable? = null,
        timeRangeFormat: String? = null,
        localNotification: LocalNotification? = null
    ): PendingIntent {

        val notificationIntent = Intent(context.applicationContext, LocalNotificationPublisher::class.java)

        notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION, notification)
        // The publisher uses this Int hash both as the Android notification id and as its own
        // request code when it reschedules.
        notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_ID, notificationId.hashCode())

        // Time-range extras are added only when scheduling; the publisher treats any missing one
        // as "no window" and shows the notification immediately.
        localNotification?.let {
            notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_TIME_RANGE_FORMAT, timeRangeFormat)
            notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_TIME_START, it.timeRange?.timeStart)
            notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_TIME_END, it.timeRange?.timeEnd)
        }

        return PendingIntent.getBroadcast(
            context.applicationContext,
            notificationId.hashCode(),
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun buildAndroidNotification(localNotification: LocalNotification, androidSmallIconColor: String?): Notification {

        val largeNotificationIcon = BitmapFactory.decodeResource(context.resources, R.drawable.notification_icon)
        val deepLinkIntent = Intent(Intent.ACTION_VIEW)

        // If the action data has no scheme, prefix it with the deep linking scheme
        val scheme = context.getString(R.string.deep_linking_scheme) + "://"
        val action = localNotification.actionData?.let {
            if (it.contains("://")) {
                it
            } else {
                scheme + it
            }
        } ?: scheme
        println("Action: $action")
        deepLinkIntent.data = Uri.parse(action)
        // The opened activity receives the string id here, not the Int hash used for the alarm.
        deepLinkIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_ID, localNotification.id)

        val builder = if (SDK_INT >= O) {
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
        }

        val notification: Notification = builder
            .setSmallIcon(R.drawable.status_bar_icon)
            .setLargeIcon(largeNotificationIcon)
            .setContentTitle(I18N.get(localNotification.title) ?: I18N.get(localNotification.description))
            .setStyle(NotificationCompat.BigTextStyle().bigText(I18N.get(localNotification.description)))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    localNotification.id.hashCode(),
                    deepLinkIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setAutoCancel(true)
            .also {
                try {
                    // Color.parseColor throws on a null or unrecognised string such as
                    // "orange-ish", and then the default colour is kept. "#FF8800" is applied.
                    it.setColor(Color.parseColor(androidSmallIconColor))
                } catch (e: Exception) {
                    println("android_small_icon_color is not set in configs")
                }
            }
            .build()

        return notification
    }

    /**
     * Keys into the private preferences file named by PREFS_NAME.
     */
    companion object {
        const val PREFS_NAME = "local_notification_manager_prefs"
        const val CONFIG_KEY = "local_notification_manager_config"
        const val SCHEDULED_IDS_KEY = "local_notification_manager_scheduled_ids"
    }

}
