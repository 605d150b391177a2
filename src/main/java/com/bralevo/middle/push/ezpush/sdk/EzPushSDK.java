/*
 * Holds the process-wide push client: init records the application id, sender id, device id,
 * time-zone offset and a PushMessageService, and writes the application id to default shared
 * preferences so the listener service can validate messages without this object. registerDevice
 * first obtains and caches a Firebase token, then posts it; the other calls post tags, location or
 * an opened notification using the stored device id. init must run before any method that uses
 * pushMessageService, since that field is set nowhere else. The returned Completables do nothing
 * until subscribed.
 */
package com.bralevo.middle.push.ezpush.sdk;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.utils.Logger;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class EzPushSDK {
    public static final String TAG = EzPushSDK.class.getSimpleName();

    public static final String LAST_STORED_APPLICATION_ID = "lastStoredApplicationId";
    /**
     * Created eagerly, so getInstance never returns null, but its fields stay null until init.
     */
    private static EzPushSDK instance = new EzPushSDK();

    private String senderId;
    private String applicationId;
    private String hwid;
    private String token;
    private int timeZone;
    private PushMessageService pushMessageService;

    private EzPushSDK() {
    }

    public void init(@NotNull Context context, @NotNull String applicationId, @NotNull String senderId, @NotNull String ezPushBaseUrl) {
        // getRawOffset is in milliseconds and excludes daylight saving, so UTC+2 gives 7200000 /
        // 1000 = 7200 seconds.
        timeZone = TimeZone.getDefault().getRawOffset() / 1000;
        this.applicationId = applicationId;
        this.senderId = senderId;
        this.hwid = AndroidUtils.getAndroidDeviceId(context);
        this.pushMessageService = new PushMessageService(ezPushBaseUrl);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(LAST_STORED_APPLICATION_ID, applicationId)
                .apply();
    }

    /**
     * Runs the callable on the io scheduler each time it is subscribed; a cached token skips the
     * Play Services check, and a null or empty token becomes an error so registration fails
     * instead of sending no token.
     */
    private Single<String> observeGsmRegistrationId(Context context) {
        return Single.fromCallable(() -> {
            if (TextUtils.isEmpty(token)) {
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
                if (resultCode == ConnectionResult.SUCCESS) {
                    try {
                        // Any exception is only printed and token stays empty, which the flatMap
                        // below turns into an error.
                        token = FirebaseInstanceId.getInstance().getToken();
                        Logger.i(TAG, "GCM Registration Token: " + token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.i(TAG, "GooglePlayServices not available");
                }
            }
            return token;
        }).flatMap(s -> TextUtils.isEmpty(s) ? Single.error(new Throwable("Registration id not available")) : Single.just(s))
                .subscribeOn(Schedulers.io());
    }

    public static EzPushSDK getInstance() {
        return instance;
    }

    /**
     * Reads the id from preferences rather than the field, so it also works in a process where
     * init has not run; it returns an empty string when nothing was stored.
     */
    public static String getEzPushApplicationId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(LAST_STORED_APPLICATION_ID, "");
    }

    /**
     * The registration response is discarded; the Completable completes on success and errors if
     * the token lookup or the request fails.
     */
    public Completable registerDevice(Context context, String userName, String lang) {
        return Completable.fromSingle(observeGsmRegistrationId(context)
                .flatMap(token -> pushMessageService.registerDevice(token, hwid, applicationId, timeZone, lang, userName)));
    }

    public Completable updateUserTags(List<UpdateUserTags.Tag> tags) {
        return Completable.fromSingle(pushMessageService.updateUserTags(tags, hwid, applicationId));
    }

    public void onNewIntent(Intent intent, Context context) {
        if (intent.getExtras() != null) {
            final String NOTIFICATION_ID = "nid";
            String notificationId = intent.getExtras().getString(NOTIFICATION_ID, null);
            final String APP_CODE = "applicationId";
            String appCode = intent.getExtras().getString(APP_CODE, null);
            // Both keys come from the payload extras the listener copied into the tap intent; the
            // opened report is sent only for a notification that carried an id and matches the
            // stored application id.
            if (notificationId != null && appCode != null && appCode.equalsIgnoreCase(getEzPushApplicationId(context))) {
                // Fire and forget: failures are only logged and the caller is not told of the
                // outcome.
                pushMessageService.sendNotificationOpenedRequest(appCode, notificationId, hwid)
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> { }, error -> Logger.i(TAG, "Notification opened request failed: " + error));
            }
        }
    }

    public Completable updateLocation(double longitude, double latitude) {
        // Arguments go in longitude-then-latitude order, matching
        // PushMessageService.updateLocation.
        return Completable.fromSingle(pushMessageService.updateLocation(longitude, latitude, hwid));
    }
}
