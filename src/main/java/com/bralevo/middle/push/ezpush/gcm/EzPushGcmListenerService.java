/*
 * Shows a system notification for each incoming push data message whose applicationId matches the
 * one EzPushSDK.init stored in preferences, and drops every other message. onCreate fills the
 * static channel fields on Android O and later, and onMessageReceived reads them under the same
 * version check to create the channel before building. The tap intent carries every payload entry
 * as an extra, so EzPushSDK.onNewIntent can later read the applicationId and nid keys back from
 * the opened activity. Other payload keys choose the link, title, sound, large icon, LED colour
 * and vibration.
 */
package com.bralevo.middle.push.ezpush.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bralevo.middle.R;
import com.bralevo.middle.push.ezpush.sdk.EzPushSDK;
import com.bralevo.unified.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class EzPushGcmListenerService extends FirebaseMessagingService {

    private static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String APPLICATION_ID = "applicationId";
    private static final String EXTRA_SOUND = "android_sound";
    private static final String EXTRA_HEADER = "android_header";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_LED = "android_led";
    private static final String EXTRA_VIBRATION = "android_force_vibration";
    private static final String EXTRA_ICON = "android_custom_icon";
    private static final String TAG = "EzPushListenerService";

    /**
     * Static and assigned only in onCreate on Android O and later, so they are null on older
     * versions, where they are never read.
     */
    private static String channelId;
    private static String channelName;
    private static int importance;
    private static String channelDescription;
    private static final long[] vibratePattern = {1000};

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = getBaseContext().getString(R.string.notification_channel_id);
            channelName = getBaseContext().getString(R.string.notification_channel_name);
            channelDescription = getBaseContext().getString(R.string.notification_channel_description);
            importance = NotificationManager.IMPORTANCE_DEFAULT;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Map<String, String> data = message.getData();

        Logger.d(TAG, "From: " + from);
        Logger.d(TAG, "Data: " + data);

        // A missing key, an empty value or a value that differs from the stored id, ignoring case,
        // leaves isValid false, and the message is dropped without a notification.
        boolean isValid = false;
        if (data.containsKey(APPLICATION_ID)) {
            String applicationId = data.get(APPLICATION_ID);
            isValid = !TextUtils.isEmpty(applicationId) && applicationId.equalsIgnoreCase(EzPushSDK.getEzPushApplicationId(this));
        }

        if (!isValid) return;

        Intent intent;
        // A "deeplink" entry wins over a "url" entry; with neither, the generic open action is
        // used.
        String link = obtainLink(data);
        if (link != null) {
            intent = prepareDeeplinkIntent(link);
        } else {
            intent = prepareRegularIntent();
        }

        // Copies the raw payload so the opened screen and EzPushSDK.onNewIntent see the same keys,
        // including applicationId.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        String messageTxt = data.get(EXTRA_MESSAGE);
        intent.putExtra(NOTIFICATION_MESSAGE, messageTxt);
        String header = data.get(EXTRA_HEADER);
        // Falls back to the application label when the payload has no header.
        if (header == null) {
            header = getString(getApplicationInfo().labelRes);
        }
        int soundResourceId = 0;
        if (data.containsKey(EXTRA_SOUND)) {
            // Resolves a raw resource by name, e.g. android_sound "chime" looks up raw/chime;
            // getIdentifier returns 0 when no such resource exists, which selects the default
            // notification sound below.
            soundResourceId = getResources().getIdentifier("raw/" + data.get(EXTRA_SOUND),
                    null, getPackageName());
        }
        Uri soundUri;
        if (soundResourceId != 0) {
            soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + soundResourceId);
        } else {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        Bitmap bitmap = null;
        // loadBitmap returns null on any I/O failure or undecodable data, and the app icon is then
        // used as the large icon.
        if (data.containsKey(EXTRA_ICON)) {
            String path = data.get(EXTRA_ICON);
            Bitmap icon = loadBitmap(path);
            if (icon != null) {
                bitmap = icon;
            }
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
        }

        int ledColor = 0;
        if (data.containsKey(EXTRA_LED)) {
            // Color.parseColor throws IllegalArgumentException on an unknown format, which leaves
            // ledColor at 0 so no lights are set; "#FF0000" gives 0xFFFF0000 and turns the lights
            // on.
            try {
                ledColor = Color.parseColor(data.get(EXTRA_LED));
            } catch (IllegalArgumentException ignored) {
            }
        }

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once, and the request code taken from
        // this intent's hash keeps it apart from the PendingIntents of other notifications.
        PendingIntent notificationIntent = PendingIntent.getActivity(this, intent.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.BigTextStyle mBigPictureStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(header).bigText(messageTxt);

        NotificationCompat.Builder nb;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this for every message is allowed; an existing channel with this id is kept
            // rather than duplicated.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            nm.createNotificationChannel(mChannel);
            nb = new NotificationCompat.Builder(getBaseContext(), channelId);
        } else {
            nb = new NotificationCompat.Builder(this);
        }

        nb.setContentTitle(header)
                .setContentText(messageTxt)
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setLargeIcon(bitmap)
                .setSound(soundUri)
                .setStyle(mBigPictureStyle)
                .setContentIntent(notificationIntent)
                .setAutoCancel(true);

        if (ledColor != 0) {
            // Blinks the LED for 1000 ms on and 3000 ms off.
            nb.setLights(ledColor, 1000, 3000);
        }

        // Only the key's presence counts; its value is never read.
        if (data.containsKey(EXTRA_VIBRATION)) {
            nb.setVibrate(vibratePattern);
        }

        Notification notification = nb.build();
        // The notification's hash as its id usually differs per message, so a new push adds an
        // entry instead of replacing the previous one.
        nm.notify(notification.hashCode(), notification);
    }

    /**
     * Returns the raw value, which may be any string; parseUrl decides how it is interpreted.
     */
    private String obtainLink(Map<String, String> data) {
        if (data.containsKey("deeplink")) {
            return data.get("deeplink");
        } else if (data.containsKey("url")) {
            return data.get("url");
        } else {
            return null;
        }
    }

    private Intent prepareDeeplinkIntent(String link) {
        Intent intent = new Intent();
        // Limiting the intent to this package keeps the view action from resolving to other apps.
        intent.setPackage(getPackageName());
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(parseUrl(link));
        return intent;
    }

    private Intent prepareRegularIntent() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.bralevo.unified.PUSH_OPEN");
        return intent;
    }

    private Uri parseUrl(String successUrl) {
        Uri uri = Uri.parse(successUrl);
        // getScheme returns null for a relative link, which is left as it is. The regex is
        // applied with matches, so it must cover the whole scheme.
        boolean isHttpPrefix = uri.getScheme() != null && uri.getScheme().matches("^http|https$");
        if (isHttpPrefix) {
            // web links are rewritten to the app's own notification scheme
            uri = uri.buildUpon().scheme(getPackageName() + ".notification").build();
        }
        Logger.d(TAG, "uri: " + uri);
        return uri;
    }

    /**
     * Fetches the image synchronously over HTTP on the calling thread; a malformed URL, a
     * connection error or an HTTP error status ends in an IOException and a null result, and
     * decodeStream also returns null for data it cannot decode.
     */
    private Bitmap loadBitmap(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException ignored) {
        }
        return myBitmap;
    }
}
