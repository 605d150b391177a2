/*
 * Receives both the boot broadcast and the alarms set by LocalNotificationManagerImpl. A boot
 * hands control back to the application through LocalNotificationsAppInterface. An alarm posts its
 * prebuilt Notification only while the app counts as backgrounded, and only inside the optional
 * daily time window carried in its extras. Outside that window it re-arms itself for the window's
 * next start with the same extras and request code, so the notification keeps being deferred until
 * it can be shown. Alarms that arrive while the app is in the foreground are dropped.
 */
package com.bralevo.middle.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LocalNotificationPublisher : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val app = context?.applicationContext as? LocalNotificationsAppInterface
        // An application that does not implement the interface counts as backgrounded, so its
        // alarms are always posted.
        val appIsBackgrounded = app?.isAppBackgrounded() ?: true

        println("LocalNotificationPublisher: appIsBackgrounded: $appIsBackgrounded")

        // The boot action is checked before the foreground state, so a reboot is always handed to
        // the app.
        if (BOOT_COMPLETED_ACTION == intent?.action) {
            processReboot(app)
        } else if (appIsBackgrounded) {
            processNotification(context, intent)
        }
    }

    private fun processReboot(app: LocalNotificationsAppInterface?) {
        app?.onDeviceReboot()
    }

    private fun processNotification(context: Context?, intent: Intent?) {
        println("On Receive Notification:${intent?.action}")

        val notification = intent?.extras?.getParcelable<Notification?>(LOCAL_NOTIFICATION)
        // getInt yields 0 when the extra is absent; the value is null only if the intent or its
        // extras are missing.
        val notificationId = intent?.extras?.getInt(LOCAL_NOTIFICATION_ID)
        val timeRangeFormat = intent?.extras?.getString(LOCAL_NOTIFICATION_TIME_RANGE_FORMAT)
        val timeStart = intent?.extras?.getString(LOCAL_NOTIFICATION_TIME_START)
        val timeEnd = intent?.extras?.getString(LOCAL_NOTIFICATION_TIME_END)

        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        //Cancel previous notifications per id, in case I already have it
        notificationManager?.cancel(notificationId ?: 0)

        //Check if the current time is between timeRangeStart and timeRangeEnd
        if (!canShowNotification(timeRangeFormat, timeStart, timeEnd)) {
            // canShowNotification returns true whenever a range field is null, so all three are
            // non-null on this path.
            val newCalendarTime = getRescheduledCalendarTime(timeRangeFormat, timeStart)
            val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            alarmManager?.set(
                AlarmManager.RTC_WAKEUP,
                newCalendarTime,
                PendingIntent.getBroadcast(
                    context?.applicationContext,
                    notificationId ?: 0,
                    getIntent(
                        context,
                        notificationId,
                        notification,
                        timeRangeFormat,
                        timeStart,
                        timeEnd
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        } else {
            // Without a notification extra nothing is posted, although any earlier notification
            // with this id has already been cancelled.
            if (notification != null) {
                notificationManager?.notify(notificationId ?: 0, notification);
            }
        }
    }

    private fun getIntent(
        context: Context?,
        notificationId: Int?,
        notification: Notification?,
        timeRangeFormat: String?,
        timeRangeStart: String?,
        timeRangeEnd: String?
    ): Intent {

        val notificationIntent = Intent(context?.applicationContext, LocalNotificationPublisher::class.java)

        notificationIntent.putExtra(LOCAL_NOTIFICATION, notification as Parcelable?)
        notificationIntent.putExtra(LOCAL_NOTIFICATION_ID, notificationId ?: 0)
        notificationIntent.putExtra(LOCAL_NOTIFICATION_TIME_RANGE_FORMAT, timeRangeFormat)
        notificationIntent.putExtra(LOCAL_NOTIFICATION_TIME_START, timeRangeStart)
        notificationIntent.putExtra(LOCAL_NOTIFICATION_TIME_END, timeRangeEnd)

        return notificationIntent
    }

    /**
     * Moves the parsed time of day onto today, or onto tomorrow if it has already passed. With
     * format "HH:mm" and start "09:00", at 22:00 it returns tomorrow 09:00 and at 07:00 it returns
     * today 09:00.
     */
    private fun getRescheduledCalendarTime(
        timeRangeFormat: String?,
        timeStart: String?
    ): Long {

        val currentCalendar = Calendar.getInstance()
        val calStart = Calendar.getInstance()

        val startDate = SimpleDateFormat(timeRangeFormat, Locale.getDefault()).parse(timeStart)
        calStart.timeInMillis = startDate.time
        // Only the year and the day of the year are copied from now, so the hour and minute parsed
        // from the string stay as they are.
        calStart.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))
        calStart.set(Calendar.DAY_OF_YEAR, currentCalendar.get(Calendar.DAY_OF_YEAR))

        //If we passed the notification time, add 1 day to it
        if (currentCalendar.after(calStart)) {
            calStart.add(Calendar.DAY_OF_YEAR, 1)
        }

        return calStart.timeInMillis
    }

    /**
     * Returns true when any range field is missing, which means no window applies.
     */
    private fun canShowNotification(
        timeRangeFormat: String?,
        timeStart: String?,
        timeEnd: String?
    ): Boolean {

        if (timeRangeFormat == null || timeStart == null || timeEnd == null) {
            return true
        }

        val currentCalendar = Calendar.getInstance()
        val calStart = Calendar.getInstance()

        val startDate = SimpleDateFormat(timeRangeFormat, Locale.getDefault()).parse(timeStart)
        calStart.timeInMillis = startDate.time
        calStart.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))
        calStart.set(Calendar.DAY_OF_YEAR, currentCalendar.get(Calendar.DAY_OF_YEAR))

        val calEnd = Calendar.getInstance()

        val endDate = SimpleDateFormat(timeRangeFormat, Locale.getDefault()).parse(timeEnd)
        calEnd.timeInMillis = endDate.time
        calEnd.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))
        calEnd.set(Calendar.DAY_OF_YEAR, currentCalendar.get(Calendar.DAY_OF_YEAR))

        //If the range crosses midnight, move its start to the previous day or its end to the next day
        if (calStart.after(calEnd)) {
            // For the window 22:00–06:00 at 02:00, the start moves back to yesterday 22:00 and the
            // result is shown. At 23:00 the end moves to tomorrow 06:00, which also shows. At
            // 12:00 the check fails and the alarm is rescheduled for 22:00.
            if (currentCalendar.before(calEnd)) {
                calStart.add(Calendar.DAY_OF_YEAR, -1)
            } else {
                calEnd.add(Calendar.DAY_OF_YEAR, 1)
            }
        }

        // Both comparisons are strict, so a time exactly at the start or the end counts as outside
        // the window.
        return currentCalendar.before(calEnd) && currentCalendar.after(calStart)
    }

    /**
     * Extra keys shared with LocalNotificationManagerImpl; both sides must use the same strings.
     */
    companion object {
        val LOCAL_NOTIFICATION = "notification_extra"
        val LOCAL_NOTIFICATION_ID = "notification_id"
        val LOCAL_NOTIFICATION_TIME_RANGE_FORMAT = "notification_time_range_format"
        val LOCAL_NOTIFICATION_TIME_START = "notification_time_start"
        val LOCAL_NOTIFICATION_TIME_END = "notification_time_end"
    }

}
