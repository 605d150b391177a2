package com.pribelix.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pribelix.android.sdk.callbacks.GetTagResponseHandler;
import com.pribelix.android.sdk.callbacks.SplitTestResponseHandler;
import com.pribelix.android.sdk.content.interstitial.Placement;
import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.notification.local.LocalNotificationMetadataBundleImpl;
import com.pribelix.android.sdk.internal.settings.Validation;
import com.pribelix.android.sdk.tracking.tag.TagType;

import java.util.List;

import org.json.JSONObject;

/**
 * Provides methods and constants for use when processing push notifications and geofencing events.
 * Use init to setup the singleton instance for your application. Then at any point in your application
 * you can call getInstance to access the PribeLix instance. This instance provides access to the API.
 *
 */
public abstract class PribeLix {

    public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "ol_notifications_channel";
    public static final String PUSH_INTENT_EXTRAS_ACTION_KEY = "ol_ac";
    public static final String PUSH_INTENT_EXTRAS_PHASH_KEY = "p";

    /**
     * Written once inside the lock in init and read outside it by init and isInitialised; it is
     * not volatile.
     */
    protected static PribeLix instance;

    /**
     * Initialise the PribeLix SDK singleton.
     * <p>
     * The PribeLix SDK provides static methods {@link PribeLix#getInstance()} to access again once initialized.
     *
     * @param application Your {@link android.app.Application} instance.
     * @param options     The options with which to initialise with.
     * @return The SDK instance.
     */
    public static PribeLix init(Application application, Options options) {
        // Check we have an instance or create a new one
        if (instance == null) {
            // Double-checked: a second caller that lost the race sees the instance set by the
            // first and skips validation.
            synchronized (PribeLix.class) {
                if (instance == null) {

                    Logger.d("PribeLix: Initialising SDK with options...");

                    // Verify our arguments
                    if (application == null) {
                        throw new IllegalArgumentException("Application cannot be null.");
                    }
                    if (options == null) {
                        throw new IllegalArgumentException("Options cannot be null.");
                    }
                    // A failed check throws before the instance is assigned, so a later init call
                    // can still succeed.
                    if (!Validation.isValidAppKey(options.appKey)) {
                        throw new IllegalArgumentException("App key was invalid - check log output for more details.");
                    }
                    if (options.notificationActivity == null) {
                        throw new IllegalArgumentException("Options.notificationActivity cannot be null.");
                    }

                    // Create our singleton instance
                    instance = new PribeLixImpl(application, options);
                }
            }
        }

        // Return the singleton instance
        return instance;
    }

    /**
     * @return The current singleton instance for the PribeLix SDK
     */
    public static synchronized PribeLix getInstance() {

        // Throws instead of returning null, so callers needing a soft check should use
        // isInitialised.
        if (instance == null) {
            throw new IllegalStateException("Please initialise the PribeLix SDK with init() before getting the singleton.");
        }
        return instance;
    }

    /**
     * @return true if a previous {@link PribeLix#init(Application, Options)} succeeded.
     */
    public static boolean isInitialised() {
        return instance != null;
    }

    /**
     * Creates an empty metadata bundle for use with scheduled local notifications.
     *
     * @return notification metadata
     */
    public static LocalNotificationMetadataBundle createLocalNotificationMetadataBundle() {
        // A new empty bundle is returned on each call and the SDK need not be initialised first.
        return new LocalNotificationMetadataBundleImpl();
    }

    public abstract void getTagValue(String key, GetTagResponseHandler responseHandler);
    public abstract void registerIntent(Intent intent);
    public abstract void registerForAppOpenInterstitial(Intent intent);
    public abstract void displayInterstitial(Placement placement, Intent callerIntent, Activity caller);
    public abstract void registerDeviceWithToken(String deviceToken);
    public abstract void unregisterDevice();
    public abstract void unregisterDeviceWithToken(String deviceToken);
    public abstract String getDeviceToken();
    public abstract void splitTestNotification(String appKey, String trackingId, SplitTestResponseHandler responseHandler);
    public abstract void registerPause(Activity mCaller);
    public abstract void registerResume(Activity mCaller);
    public abstract void registerAppEvent(String type, String keyString);
    public abstract void registerAppEvent(String type, String keyString, String value);
    public abstract void setPhash(@NonNull String phash);
    @Deprecated
    public abstract void pushPhashForTracking(String phash);
    public abstract String getDeviceId();
    public abstract void batchSetTag(List<JSONObject> tags);
    public abstract void setTagValue(String key, String value, TagType type);

    public abstract void setTrackingIdWithPortfolioTrackingId(final String trackingId, final String portfolioTrackingId);
    public abstract void setTrackingID(final String trackingId);

    public abstract int scheduleLocalNotification(String title, String message, long timeInMillis);
    public abstract int scheduleLocalNotification(String title, String message, long timeInMillis, @Nullable LocalNotificationMetadataBundle metadata, @Nullable Class<? extends Activity> notificationTalkbackActivityClass, int notificationId);
    public abstract boolean cancelScheduledLocalNotification(int notificationId);
    public abstract int rescheduleLocalNotification(int notificationId, long timeInMillis);
    public abstract int cancelAllScheduledLocalNotifications();
    public abstract void clearAllDeliveredNotifications();

    public abstract void deleteAllTags();

    public abstract boolean isSessionInProgress();

    public abstract String getVersion();
    public abstract String getAppKey();
    public abstract String getTrackingId();
    public abstract String getPortfolioAppKey();
    public abstract String getPortfolioTrackingId();

    public abstract InboxUtility getInboxUtility();

    /**
     * toString returns the short wire value sent with the action key, such as ri for INBOX, not
     * the constant name.
     */
    public enum PUSH_INTENT_EXTRAS_ACTION_VALUE {
        INBOX("ri"),
        INTERSTITIAL("int");

        private final String value;

        PUSH_INTENT_EXTRAS_ACTION_VALUE(final String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
