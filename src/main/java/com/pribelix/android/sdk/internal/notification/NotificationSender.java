/*
 * Builds and posts a system notification for three message sources: a scheduled local job's
 * bundle, a push RemoteMessage's data map and a JSON object. Each public entry point pulls out the
 * text, a phash and the metadata, maps the metadata to a Bundle through MetadataBundleMapper, and
 * passes them all to one private method. That method builds the notification from Settings and
 * AppDetails, may take a custom sound and a downloaded big picture from the metadata, picks the
 * Activity to open, and posts it under a new id from Settings.
 */
package com.pribelix.android.sdk.internal.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.firebase.messaging.RemoteMessage;
import com.pribelix.android.sdk.Options;
import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.Utils;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSender {

    /**
     * Metadata keys read by the core method: a raw resource name for the sound, and an image name
     * passed to HttpClient.
     */
    public static final String METADATA_KEY_SOUND = "sound";
    public static final String METADATA_KEY_BIG_PICTURE = "big_picture";

    /**
     * Keys for the text in a push data map, and for the text, phash and URL-encoded metadata JSON
     * in a JSON message.
     */
    public static final String REMOTE_PUSH_KEY_NOTIFICATION_TEXT = "payload";
    public static final String GEO_KEY_NOTIFICATION_TEXT = "pushtext";
    public static final String GEO_KEY_PHASH = "phash";
    public static final String GEO_KEY_METADATA = "messagecontent";

    private Context context;
    private Settings settings;
    private HttpClient httpClient;
    private NotificationManager notificationManager;
    private Utils utils;
    private Options options;
    private AppDetails appDetails;

    @Inject
    public NotificationSender(Context context,
                              Settings settings,
                              HttpClient httpClient,
                              @Nullable NotificationManager notificationManager,
                              Utils utils,
                              Options options,
                              AppDetails appDetails) {
        this.context = context;
        this.settings = settings;
        this.httpClient = httpClient;
        this.notificationManager = notificationManager;
        this.utils = utils;
        this.options = options;
        this.appDetails = appDetails;
    }

    /**
     * Entry point for a scheduled local notification. When the class name is not null, it
     * overrides Options.notificationActivity.
     */
    public void sendNotification(@NonNull String notificationText,
                                 @NonNull PersistableBundleCompat metadata,
                                 @NonNull String phash,
                                 @Nullable String notificationActivityClassName) {
        Bundle notificationMetadata = MetadataBundleMapper.getBundle(metadata);
        sendNotification(notificationText, notificationMetadata, phash, notificationActivityClassName);
    }

    /**
     * An absent key leaves the text or phash as "". The whole data map, including its "payload"
     * and "p" entries, becomes the intent's extras.
     */
    public void sendNotification(RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();
        String notificationText = "";
        if(data.containsKey(REMOTE_PUSH_KEY_NOTIFICATION_TEXT))
            notificationText = (String) data.get(REMOTE_PUSH_KEY_NOTIFICATION_TEXT);
        String phash = "";
        if(data.containsKey("p"))
            phash = (String) data.get("p");
        Bundle notificationMetadata = MetadataBundleMapper.getBundle(data);
        sendNotification(notificationText, notificationMetadata, phash, null);
    }

    /**
     * optString returns "" for an absent key, and Uri.decode("") stays "", which the mapper turns
     * into an empty Bundle. Decoded metadata that is not valid JSON throws JSONException out of
     * this method before anything is posted.
     */
    public void sendNotification(JSONObject json) throws JSONException {
        String notificationText = json.optString(GEO_KEY_NOTIFICATION_TEXT);
        String phash = json.optString(GEO_KEY_PHASH);
        String metadataJSON = json.optString(GEO_KEY_METADATA);
        String metadataJSONDecoded = Uri.decode(metadataJSON);
        Bundle notificationMetadata = MetadataBundleMapper.getBundle(metadataJSONDecoded);

        sendNotification(notificationText, notificationMetadata, phash, null);
    }

    /**
     * Shared by all three entry points. The notification id is taken from Settings only after the
     * content is built. Posting is skipped, with a log entry, when there is no
     * NotificationManager.
     */
    private void sendNotification(@NonNull String notificationText,
                                 @NonNull Bundle metadata,
                                 @NonNull String phash,
                                 @Nullable String notificationActivityClassName) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, settings.getNotificationChannelId())
                .setContentTitle(appDetails.getAppName())
                .setContentText(notificationText)
                .setSmallIcon(settings.getAppIcon())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(appDetails.getAppName())
                        .bigText(notificationText));
        // -1 is treated as "no colour configured", so setColor is called only for other values.
        int backgroundColor = settings.getIconBackgroundColor();
        if (backgroundColor != -1) {
            notificationBuilder.setColor(backgroundColor);
        }

        int notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

        // first check if custom sound was set for notification, that behaviour overrides the default one
        boolean useDefaultSound = !setCustomNotificationSound(notificationBuilder, metadata);

      // if the custom sound was not set, add the sound to notification defaults
        if (useDefaultSound)
            notificationDefaults |= Notification.DEFAULT_SOUND;

        notificationBuilder.setDefaults(notificationDefaults);

        // A non-empty big_picture name makes a BigPictureStyle replace the BigTextStyle set above,
        // with the text moved into the summary. If loading throws IOException, the BigTextStyle
        // stays.
        String bigPictureImageName = metadata.getString(METADATA_KEY_BIG_PICTURE);
        if(bigPictureImageName != null && !bigPictureImageName.isEmpty()) {
            try {
                Bitmap bitmap = httpClient.loadBitMap(bigPictureImageName);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(appDetails.getAppName());
                bigPictureStyle.bigPicture(bitmap);
                bigPictureStyle.setSummaryText(notificationText);
                notificationBuilder.setStyle(bigPictureStyle);
            }
            catch (IOException e) {
                Logger.e("Failed to load image for BigPicture style notification", e);
            }
        }

        // Starts from Options.notificationActivity. A class name that cannot be loaded is logged
        // and this default is kept.
        Class<? extends Activity> notificationActivityClass = options.notificationActivity;
        if (notificationActivityClassName != null) {
            try {
                notificationActivityClass = (Class<? extends Activity>) Class.forName(notificationActivityClassName);
            } catch (ClassNotFoundException e) {
                Logger.e("Could not find class " + notificationActivityClassName +
                        " that was provided as the notification activity. " +
                        "Using default class " + notificationActivityClass + " instead.", e);
            }
        }

        Intent notificationIntent = new Intent(context, notificationActivityClass);
        // The metadata extras are added after "p", so a metadata key "p" replaces the phash value.
        // For push messages both come from the same "p" entry.
        notificationIntent.putExtra("p", phash);
        notificationIntent.putExtras(metadata);
        // Each call takes a new id, so every notification is posted on its own instead of
        // replacing an earlier one. The same id is also passed when the PendingIntent is created.
        final int notificationId = settings.getNextNotificationId();
        int notificationPendingIntentFlag = 0;
        PendingIntent pendingIntent = utils.getPendingIntentActivity(context, notificationId, notificationIntent, notificationPendingIntentFlag);
        notificationBuilder.setContentIntent(pendingIntent);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        } else {
            Logger.e("Could not deliver notification because the NotificationManager was null!");
        }

    }

    /**
     * Returns true only when the "sound" metadata names an existing raw resource and the builder
     * was given its URI. An absent, empty or unknown name returns false, so the caller falls back
     * to the default sound.
     */
    private boolean setCustomNotificationSound(NotificationCompat.Builder notificationBuilder, Bundle notificationMetadata) {
        final String soundName = notificationMetadata.getString(METADATA_KEY_SOUND);
        if (soundName != null && !soundName.isEmpty()) {
            final Resources resources = context.getResources();
            int soundResourceId = resources.getIdentifier(soundName, "raw", context.getPackageName());
            // getIdentifier returns 0 when nothing matches, so a non-positive id means the
            // resource is missing.
            if (soundResourceId <= 0) {
                Logger.e("Could not find notification sound resource with name: " + soundName);
            }
            else {
                // if the notification sound resource is found, create a URI to use as the notification sound
                final Uri soundResourceUri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(resources.getResourcePackageName(soundResourceId))
                        .appendPath(resources.getResourceTypeName(soundResourceId))
                        .appendPath(resources.getResourceEntryName(soundResourceId))
                        .build();

                Logger.d("Setting notification sound resource URI: " + soundResourceUri);
                notificationBuilder.setSound(soundResourceUri);
                return true;
            }
        }
        return false;
    }

}
