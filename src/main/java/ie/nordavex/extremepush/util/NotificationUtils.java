/*
 * Registers two notification channels and picks a channel id for an outgoing notification builder.
 * createNotificationChannel builds a default-importance channel and a high-importance channel that
 * share the same light and vibration settings. The channel name comes from SharedPrefUtils, or
 * from the app label when that is empty. addChannelToNotification uses getXPNotificationChannel to
 * check whether the caller's id is already registered. If it is not, it falls back by priority to
 * one of the two fixed ids, so those channels should be created before notifications are posted.
 */
package ie.nordavex.extremepush.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils {
    public static final String DEFAULT_CHANNEL_ID = "xp_default_channel";
    private static final String PRIORITY_CHANNEL_ID = "xp_priority_channel";

    /**
     * Does nothing when context is null; the two channels differ only in id, name, description and
     * importance.
     */
    public static void createNotificationChannel(Context context) {

        if (context != null) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = DEFAULT_CHANNEL_ID;
            String priority_id = PRIORITY_CHANNEL_ID;
            // The user-visible name of the channel.
            String name = SharedPrefUtils.getNotificationChannelName(context);
            // if no name - generate one
            if (name.equals("")) {
                name = attemptToGetAppName(context);
            }
            // Derived from the resolved name, so an app labelled "Shop" gets "priority_Shop" next
            // to "Shop".
            String priorityName = "priority_" + name;
            // The user-visible description of the channel
            String description = "The default notification channel used by this app";
            String priorityDescription = "The priority notification channel used by this app";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            int priorityImportance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            NotificationChannel pChannel = new NotificationChannel(priority_id, priorityName, priorityImportance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            pChannel.setDescription(priorityDescription);

            mChannel.enableLights(true);
            pChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            pChannel.setLightColor(Color.RED);

            mChannel.enableVibration(true);
            pChannel.enableVibration(true);
            // Android reads this as alternating off and on durations in milliseconds, so it waits
            // 100 ms, vibrates 200 ms, pauses 300 ms, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            pChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.createNotificationChannel(pChannel);
        }
    }

    /**
     * labelRes of 0 means the label is a literal string held in nonLocalizedLabel; otherwise it is
     * resolved through resources. Any exception, such as a null nonLocalizedLabel, is swallowed
     * and "default_channel" is returned.
     */
    public static String attemptToGetAppName(Context context) {
        String appName = "default_channel";
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        } catch (Exception e) { }
        return appName;
    }

    /**
     * Returns true only when context is non-null and the system already has a channel registered
     * under this id.
     */
    public static boolean getXPNotificationChannel(Context context, String id) {
        boolean found = false;
        if (context != null) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager.getNotificationChannel(id) != null) {
                found = true;
            }
        }
        return found;
    }

    /**
     * The caller's id wins if registered; otherwise priority 1 or more selects the high-importance
     * channel, and 0 or negative selects the default. For example, unregistered id "promo" with
     * priority 2 gives PRIORITY_CHANNEL_ID. The same builder instance is returned.
     */
    public static NotificationCompat.Builder addChannelToNotification (Context context, NotificationCompat.Builder nb, String id, int priority) {
        if (getXPNotificationChannel(context, id)) {
            nb.setChannelId(id);
        } else if (priority >=1){
            nb.setChannelId(PRIORITY_CHANNEL_ID);
        } else {
            nb.setChannelId(DEFAULT_CHANNEL_ID);
        }
        return nb;
    }

}
