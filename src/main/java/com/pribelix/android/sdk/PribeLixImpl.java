/*
 * Initialises the SDK from an Options object, then acts as the facade whose public methods forward
 * to injected services. The constructor calls doInjection first, because every later step reads an
 * injected field. It then stores the app key, icon, portfolio and tracking ids in Settings, starts
 * a config load whose completion handler may turn on geo location updates, sets up a notification
 * channel on API 26 and above, and can register activity lifecycle callbacks. The
 * automaticallyTrackSessions flag is fixed at construction and decides whether registerResume and
 * registerPause do anything.
 */
package com.pribelix.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pribelix.android.sdk.callbacks.GetTagResponseHandler;
import com.pribelix.android.sdk.callbacks.SplitTestResponseHandler;
import com.pribelix.android.sdk.content.interstitial.Placement;
import com.pribelix.android.sdk.dagger.AppComponent;
import com.pribelix.android.sdk.dagger.DaggerAppComponent;
import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.GoogleApiAvailabilityWrapper;
import com.pribelix.android.sdk.internal.Utils;
import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.content.interstitial.InterstitialService;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.location.geo.LocationSettings;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.PribeLixUrls;
import com.pribelix.android.sdk.internal.network.ProductionUrls;
import com.pribelix.android.sdk.internal.notification.local.LocalNotificationService;
import com.pribelix.android.sdk.internal.notification.remote.RemoteNotificationService;
import com.pribelix.android.sdk.internal.settings.Settings;
import com.pribelix.android.sdk.internal.tracking.event.EventService;
import com.pribelix.android.sdk.internal.tracking.session.SessionService;
import com.pribelix.android.sdk.internal.tracking.tag.TagService;
import com.pribelix.android.sdk.tracking.tag.TagType;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Entry point behind the public PribeLix API. Most public methods pass straight to an injected
 * service, so their behaviour is set by those services. The constructor does all setup once, and
 * each call builds a new Dagger component.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"}) public class PribeLixImpl extends PribeLix {

    // Replaceable through setPribeLixUrls before initialisation.
    protected static PribeLixUrls pribeLixUrls = new ProductionUrls();
    // Set by doInjection. The constructor also uses it to inject the lifecycle callbacks, so both
    // objects are filled from the same component.
    protected AppComponent appComponent;
    @Inject AppDetails appDetails;
    @Inject ConfigService configService;
    @Inject EventService eventService;
    // Nullable: when no service is supplied, the config completion handler skips all geo handling.
    @Inject @Nullable GeoMode2Service geoMode2Service;
    @Inject InboxUtility inboxUtility;
    @Inject InterstitialService interstitialService;
    @Inject LocalNotificationService localNotificationService;
    @Inject LocationSettings locationSettings;
    // When this is null on API 26 and above, the default channel ID is still stored, but no
    // channel is created.
    @Inject @Nullable NotificationManager notificationManager;
    @Inject RemoteNotificationService remoteNotificationService;
    @Inject SessionService sessionService;
    @Inject Settings settings;
    @Inject TagService tagService;
    @Inject Utils utils;
    // Copied from options in the constructor. When true, registerResume and registerPause do
    // nothing, because the constructor registered lifecycle callbacks instead.
    private final boolean automaticallyTrackSessions;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    // Only components built later are affected. doInjection reads the static value when it builds,
    // so an instance that already exists keeps the URLs it was built with.
    @SuppressWarnings("unused")
    public static void setPribeLixUrls(PribeLixUrls pribeLixUrls) {
        PribeLixImpl.pribeLixUrls = pribeLixUrls;
    }

    // Whether Google APIs are available is checked once, here, and handed to the component. A
    // later change in the process is not seen by this instance.
    protected void doInjection(Application application, Options options) {

        // Create Dagger component
        appComponent = DaggerAppComponent.builder()
                .applicationContext(application.getApplicationContext())
                .options(options)
                .hasGoogleDependencies(GoogleApiAvailabilityWrapper.isGoogleApiAvailable(application))
                .pribeLixUrls(pribeLixUrls)
                .build();
        // Fills the @Inject fields through PribeLixImpl_MembersInjector. If this is skipped,
        // every service field stays null.
        appComponent.inject(this);
    }

    // Order matters. doInjection must come before anything that touches settings, utils or
    // configService, and getVersion in the first log line already reads settings.
    protected PribeLixImpl(@NonNull Application application, @NonNull Options options ) {

        // Inject all the variables
        doInjection(application, options);

        Logger.d("PribeLix Android SDK Version " + getVersion());
        logDeviceInfo();

        // Save App Key first
        settings.setAppKey(options.appKey);

        int appIcon = options.appIcon;

        // On API 21 and above, a positive appIconSilhouette replaces appIcon, while zero or a
        // negative value leaves appIcon as given. For example, appIcon 7 and silhouette 12 give 12
        // on API 23 but 7 on API 19.
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if(whiteIcon){
            if(options.appIconSilhouette > 0){
                appIcon = options.appIconSilhouette;
            }
        }
        // Only a negative value falls back to the icon utils reports for the application. So
        // appIcon -1 with no silhouette uses that icon, while 0 is stored as it is.
        if(appIcon < 0){
            appIcon = utils.getApplicationIcon(application.getApplicationContext());
            Logger.v("Using application app icon");
            if(whiteIcon){
                Logger.d("Using application icon for lollipop");
            }
        }

        settings.setAppIcon(appIcon);

        // -1 means "not set": the setter is skipped, so no colour is written.
        if(options.appIconBackgroundColor != -1){
            settings.setIconBackgroundColor(options.appIconBackgroundColor);
        }

        // The handler acts only on a status other than ERROR, and only when a geo service was
        // injected. The second argument passes the quick-launch setting through to the load.
        configService.loadConfig(new ConfigService.ConfigCompletionHandler() {
            @Override
            public void completedWithStatus(ConfigService.ConfigCompletionStatus status) {
                if(status!= ConfigService.ConfigCompletionStatus.ERROR){
                    if (geoMode2Service != null) {
                        try{
                            // Each early return in this try leaves location updates unregistered
                            // for this load, and also skips the status log at the end of the
                            // block.
                            if (!configService.serviceEnabled(ConfigService.ConfigServiceType.GEO) ) {
                                return;
                            }
    
                            JSONObject geoDataConfig = configService.serviceConfig(ConfigService.ConfigServiceType.GEO);
                            if(geoDataConfig == null){
                                return;
                            }
    
                            // The integer geo_mode is used as an index into the declaration order
                            // of GeoMode, so reordering the enum changes which mode a stored
                            // number selects. A missing key or an index outside the enum throws
                            // and is handled by the catch below.
                            LocationSettings.GeoMode geoMode = LocationSettings.GeoMode.values()[geoDataConfig.getInt("geo_mode")];
    
                            // Mode1 is refused: the config is neither assigned nor saved, and
                            // location updates are not registered.
                            if(geoMode == LocationSettings.GeoMode.Mode1){
                                Logger.e("Found geo config set to Mode 1, but this mode is no longer supported as of PribeLix SDK 2.0.0! To fix this issue, contact PribeLix Support to set your geo config to Mode 2. Disabling geo features for now.");
                                return;
                            }
    
                            // Assigning and saving both happen before registerLocationUpdates, so
                            // an exception from either leaves updates unregistered.
                            locationSettings.assignGeoDataConfig(geoDataConfig);
                            locationSettings.saveGeoDataConfig(geoDataConfig);
    
                            geoMode2Service.registerLocationUpdates();
                        }
                        catch(Exception e){
                            // Any failure, including a bad geo_mode index, is logged and
                            // swallowed, so the SDK carries on without location updates.
                            Logger.e("Exception caught in geo config: " +e);
                        }

                        Logger.d("Loaded config with status " + status);
                    }
    
                }
            }
        }, settings.isQuickLaunch());

        // if portfolio app key is not null, reset previous value and set the new app key
        if(options.portfolioAppKey != null){
            // The old portfolio key is cleared before the new one is written. When portfolioAppKey
            // is null, both steps are skipped and the stored value is kept.
            settings.resetPortfolioAppKey();
            settings.setPortfolioAppKey(options.portfolioAppKey);
        }

        // A null tracking id is skipped, so whatever Settings already holds is left as it is. The
        // same applies to the portfolio tracking id below.
        if(options.trackingId != null){
            settings.setTrackingId(options.trackingId);
        }

        if(options.portfolioTrackingId != null){
            settings.setPortfolioTrackingId(options.portfolioTrackingId);
        }

        // if the options intent is not null then register
        if(options.appOpenInterstitialIntent != null){
            // The intent is passed straight to the interstitial service. This runs after the
            // config load has been started.
            registerForAppOpenInterstitial(options.appOpenInterstitialIntent);
        }

        // if we want to track the session activities
        automaticallyTrackSessions = options.automaticallyTrackSessions;

        /* In Android API 26 and above, notifications are only displayed when the user has registered
          a channelID:IMPORTANCE association with the OS.  Unless a channel ID was provided,
          a default channel is created here.
          Importance is set to high (4).*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A provided ID is only stored; no channel is created for it here.
            if(options.notificationChannelId != null){
                settings.setNotificationChannelId(options.notificationChannelId);
                Logger.d("Using provided notification channel with ID: " + options.notificationChannelId);
            }
            else{
                // The default ID is stored before the manager check, whichever way that check
                // turns out.
                settings.setNotificationChannelId("ol_notifications_channel");
                if (notificationManager != null) {
                    // The channel's visible name is the app name from AppDetails. Calling
                    // createNotificationChannel again with the same ID updates that channel rather
                    // than adding a second one.
                    NotificationChannel mChannel = new NotificationChannel("ol_notifications_channel", appDetails.getAppName(), NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableVibration(true);
                    mChannel.enableLights(true);
                    mChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(mChannel);
                    Logger.d("Created new notification channel with ID: ol_notifications_channel");

                } else {
                    Logger.e("Failed to create notification channel! The NotificationManager was null");
                }
            }
        }

        // if we want to track session automatically then set the callback
        if(options.automaticallyTrackSessions){
            // Register an activity lifecycle callback so we can track session resumes/pauses without requiring the customer to do this manually
            ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks();
            // Inject the dependencies of the callbacks object.
            appComponent.inject(activityLifecycleCallbacks);
            // The callbacks object is injected from the same appComponent before it is registered
            // with the application.
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }

        Logger.d("PribeLix: SDK has been initialised.");
    }

    @Override
    public InboxUtility getInboxUtility() {
        return inboxUtility;
    }

    @Override
    public void registerForAppOpenInterstitial(Intent appOpenInterstitial) {
        interstitialService.registerForAppOpen(appOpenInterstitial);
    }

    @Override
    public void displayInterstitial(Placement placement, Intent interstitialIntent, Activity currentActivity) {
        interstitialService.usePlacement(placement, interstitialIntent, currentActivity);
    }

    // Passes null as the token, whereas unregisterDeviceWithToken passes the caller's token.
    @Override
    public void unregisterDevice() {
        remoteNotificationService.unregisterUser(null);
    }

    @Override
    public void registerDeviceWithToken(String deviceToken) {
        remoteNotificationService.registerDeviceWithToken(deviceToken);
    }

    @Override
    public void unregisterDeviceWithToken(String deviceToken) {
        remoteNotificationService.unregisterUser(deviceToken);
    }

    @Override
    public void splitTestNotification(String notificationText, String campaignToken, final SplitTestResponseHandler responseHandler) {
        localNotificationService.splitTestNotification(notificationText, campaignToken, responseHandler);
    }

    // The short form sends null metadata, no activity and -1 for the small icon. It behaves
    // exactly like calling the long form with those values.
    @Override
    public int scheduleLocalNotification(String notificationText, String campaignToken, long delayInMilliseconds) {
        return localNotificationService.scheduleLocalNotification(notificationText, campaignToken, delayInMilliseconds, null, null, -1);
    }

    @Override
    public int scheduleLocalNotification(String notificationText, String campaignToken, long delayMs, @Nullable LocalNotificationMetadataBundle metadata, @Nullable Class<? extends Activity> notificationActivity, int smallIconId) {
        return localNotificationService.scheduleLocalNotification(notificationText, campaignToken, delayMs, metadata, notificationActivity, smallIconId);
    }

    @Override
    public int rescheduleLocalNotification(int notificationId, long newDelayMs) {
        return localNotificationService.rescheduleLocalNotification(notificationId, newDelayMs);
    }

    @Override
    public boolean cancelScheduledLocalNotification(int notificationId) {
        return localNotificationService.cancelScheduledLocalNotification(notificationId);
    }

    @Override
    public int cancelAllScheduledLocalNotifications() {
        return localNotificationService.cancelAllScheduledNotifications();
    }

    @Override
    public void clearAllDeliveredNotifications() {
        localNotificationService.clearAllDeliveredNotifications();
    }

    // Does nothing when automatic tracking is on. Pause checks the same flag, so resume and pause
    // calls stay paired.
    @Override
    public void registerResume(Activity currentActivity) {
        // If the client has requested sessions to run automatically, there is no need to track them manually.
        if(!automaticallyTrackSessions){
            sessionService.registerResume(currentActivity);
        }
    }

    @Override
    public void registerPause(Activity currentActivity) {
        // If the client has requested sessions to run automatically, there is no need to track them manually.
        if(!automaticallyTrackSessions){
            sessionService.registerPause(currentActivity);
        }
    }

    @Override
    public String getPortfolioAppKey() {
        return settings.getPortfolioAppKey();
    }

    @Override
    public String getPortfolioTrackingId() {
        return settings.getPortfolioTrackingId();
    }

    @Override
    public void setTrackingIdWithPortfolioTrackingId(String trackingId, String portfolioTrackingId) {
        sessionService.setTrackingIdWithPortfolioTrackingId(trackingId, portfolioTrackingId);
    }

    @Override
    public void setTrackingID(String trackingId) {
        sessionService.setTrackingId(trackingId);
    }

    @Override
    public String getTrackingId() {
        return settings.getTrackingId();
    }

    // A null pHash is silently ignored here, whereas setPhash is marked @NonNull and forwards its
    // value unchecked.
    @Override
    public void pushPhashForTracking(String pHash) {
        if(pHash != null){
            setPhash(pHash);
        }
    }

    @Override
    public void setPhash(@NonNull String phash) {
        sessionService.setPhash(phash);
    }

    @Override
    public void registerIntent(Intent intent) {
        sessionService.registerIntent(intent);
    }

    @Override
    public boolean isSessionInProgress() {
        return sessionService.isSessionInProgress();
    }

    @Override
    public String getAppKey() {
        return settings.getAppKey();
    }

    // Returns the UUID that Settings holds for the device, not the push token; getDeviceToken
    // returns the token.
    @Override
    public String getDeviceId() {
        return settings.getDeviceUuid();
    }

    @Override
    public String getDeviceToken() {
        return settings.getDeviceToken();
    }

    @Override
    public void getTagValue(String tagName, GetTagResponseHandler responseHandler) {
        tagService.getTagValue(tagName, responseHandler);
    }

    @Override
    public void deleteAllTags() {
        tagService.deleteTagAll();
    }

    @Override
    public void setTagValue(String tagName, String tagValue, TagType tagType) {
        tagService.setTagValue(tagName, tagValue, tagType);
    }

    @Override
    public void batchSetTag(List<JSONObject> tags) {
        tagService.batchSetTag(tags);
    }

    @Override
    public void registerAppEvent(String eventType, String eventLabel) {
        eventService.registerAppEvent(eventType, eventLabel);
    }

    @Override
    public void registerAppEvent(String eventType, String eventLabel, String eventPhash) {
        eventService.registerAppEvent(eventType, eventLabel, eventPhash);
    }

    // Writes the android.os.Build fields at debug level between two marker lines. Being private,
    // it is called only from the constructor.
    private void logDeviceInfo(){
        Logger.d("PribeLix: ----------- Device Info -------------");
        Logger.d("PribeLix: Device Board:" +Build.BOARD);
        Logger.d("PribeLix: Device Bootloader:" +Build.BOOTLOADER);
        Logger.d("PribeLix: Device Brand:" +Build.BRAND);
        Logger.d("PribeLix: Device CPU ABI:" +Build.CPU_ABI);
        Logger.d("PribeLix: Device Name:" +Build.DEVICE);
        Logger.d("PribeLix: Device Display:" +Build.DISPLAY);
        Logger.d("PribeLix: Device Fingerprint:" +Build.FINGERPRINT);
        Logger.d("PribeLix: Device Hardware:" +Build.HARDWARE);
        Logger.d("PribeLix: Device HOST:" +Build.HOST);
        Logger.d("PribeLix: Device Build ID:" +Build.ID);
        Logger.d("PribeLix: Device Manufacturer:" +Build.MANUFACTURER);
        Logger.d("PribeLix: Device Model:" +Build.MODEL);
        Logger.d("PribeLix: Device Product:" +Build.PRODUCT);
        Logger.d("PribeLix: Device Tags:" +Build.TAGS);
        Logger.d("PribeLix: Device Type:" +Build.TYPE);
        Logger.d("PribeLix: Device User:" +Build.USER);
        Logger.d("PribeLix: Device Code Name:" +Build.VERSION.CODENAME);
        Logger.d("PribeLix: Device Release:" +Build.VERSION.RELEASE);
        Logger.d("PribeLix: Device SDK Version:" +Build.VERSION.SDK_INT);
        Logger.d("PribeLix: ----------- Device Info -------------");
    }
    
    // Read from Settings, so it works only after doInjection. The constructor's first log line
    // calls it.
    @Override
    public String getVersion() {
        return settings.getPribeLixSDKVersion();
    }
}
