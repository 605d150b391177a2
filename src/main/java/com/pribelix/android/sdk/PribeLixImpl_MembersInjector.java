/*
 * Copies one object from each of fourteen providers into the matching package-private fields of a
 * PribeLixImpl. The constructor, or create, only captures the providers. injectMembers then calls
 * get on each provider and hands the result to a static setter, and those setters can also be
 * called on their own to fill a single field. Nothing is checked, so whatever a provider returns,
 * null included, ends up in the field, and no provider is read until injectMembers runs.
 */
package com.pribelix.android.sdk;

import android.app.NotificationManager;

import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.Utils;
import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.content.interstitial.InterstitialService;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.location.geo.LocationSettings;
import com.pribelix.android.sdk.internal.notification.local.LocalNotificationService;
import com.pribelix.android.sdk.internal.notification.remote.RemoteNotificationService;
import com.pribelix.android.sdk.internal.settings.Settings;
import com.pribelix.android.sdk.internal.tracking.event.EventService;
import com.pribelix.android.sdk.internal.tracking.session.SessionService;
import com.pribelix.android.sdk.internal.tracking.tag.TagService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the dependencies of PribeLixImpl from the given providers.
 */
public final class PribeLixImpl_MembersInjector implements MembersInjector<PribeLixImpl> {
    private final Provider<InterstitialService> interstitialServiceProvider;
    private final Provider<GeoMode2Service> geoMode2ServiceProvider;
    private final Provider<SessionService> sessionServiceProvider;
    private final Provider<RemoteNotificationService> remoteNotificationServiceProvider;
    private final Provider<LocalNotificationService> localNotificationServiceProvider;
    private final Provider<TagService> tagServiceProvider;
    private final Provider<EventService> eventServiceProvider;
    private final Provider<ConfigService> configServiceProvider;
    private final Provider<Settings> settingsProvider;
    private final Provider<InboxUtility> inboxUtilityProvider;
    private final Provider<LocationSettings> locationSettingsProvider;
    private final Provider<Utils> utilsProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<AppDetails> appDetailsProvider;

    /**
     * Only stores the providers; nothing is resolved here. The parameters are positional, so their
     * order has to match create and the calls in injectMembers.
     */
    public PribeLixImpl_MembersInjector(Provider<InterstitialService> interstitialServiceProvider, Provider<GeoMode2Service> geoMode2ServiceProvider, Provider<SessionService> sessionServiceProvider, Provider<RemoteNotificationService> remoteNotificationServiceProvider, Provider<LocalNotificationService> localNotificationServiceProvider, Provider<TagService> tagServiceProvider, Provider<EventService> eventServiceProvider, Provider<ConfigService> configServiceProvider, Provider<Settings> settingsProvider, Provider<InboxUtility> inboxUtilityProvider, Provider<LocationSettings> locationSettingsProvider, Provider<Utils> utilsProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AppDetails> appDetailsProvider) {
        this.interstitialServiceProvider = interstitialServiceProvider;
        this.geoMode2ServiceProvider = geoMode2ServiceProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.remoteNotificationServiceProvider = remoteNotificationServiceProvider;
        this.localNotificationServiceProvider = localNotificationServiceProvider;
        this.tagServiceProvider = tagServiceProvider;
        this.eventServiceProvider = eventServiceProvider;
        this.configServiceProvider = configServiceProvider;
        this.settingsProvider = settingsProvider;
        this.inboxUtilityProvider = inboxUtilityProvider;
        this.locationSettingsProvider = locationSettingsProvider;
        this.utilsProvider = utilsProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.appDetailsProvider = appDetailsProvider;
    }

    /**
     * Does the same as the constructor, but returns the result typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<PribeLixImpl> create(Provider<InterstitialService> interstitialServiceProvider, Provider<GeoMode2Service> geoMode2ServiceProvider, Provider<SessionService> sessionServiceProvider, Provider<RemoteNotificationService> remoteNotificationServiceProvider, Provider<LocalNotificationService> localNotificationServiceProvider, Provider<TagService> tagServiceProvider, Provider<EventService> eventServiceProvider, Provider<ConfigService> configServiceProvider, Provider<Settings> settingsProvider, Provider<InboxUtility> inboxUtilityProvider, Provider<LocationSettings> locationSettingsProvider, Provider<Utils> utilsProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AppDetails> appDetailsProvider) {
        return new PribeLixImpl_MembersInjector(interstitialServiceProvider, geoMode2ServiceProvider, sessionServiceProvider, remoteNotificationServiceProvider, localNotificationServiceProvider, tagServiceProvider, eventServiceProvider, configServiceProvider, settingsProvider, inboxUtilityProvider, locationSettingsProvider, utilsProvider, notificationManagerProvider, appDetailsProvider);
    }

    /**
     * get is called once per provider on every call, so whether two instances share a service
     * depends on how each provider is scoped. Fields are assigned in this fixed order, and an
     * exception from any get leaves the fields after it unset.
     */
    @Override
    public void injectMembers(PribeLixImpl instance) {
        injectInterstitialService(instance, interstitialServiceProvider.get());
        // Can also yield null: the field is @Nullable, and PribeLixImpl tests it before using it
        // in the config completion handler.
        injectGeoMode2Service(instance, geoMode2ServiceProvider.get());
        injectSessionService(instance, sessionServiceProvider.get());
        injectRemoteNotificationService(instance, remoteNotificationServiceProvider.get());
        injectLocalNotificationService(instance, localNotificationServiceProvider.get());
        injectTagService(instance, tagServiceProvider.get());
        injectEventService(instance, eventServiceProvider.get());
        injectConfigService(instance, configServiceProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectInboxUtility(instance, inboxUtilityProvider.get());
        injectLocationSettings(instance, locationSettingsProvider.get());
        injectUtils(instance, utilsProvider.get());
        // This value may be null. PribeLixImpl checks for it before creating a channel.
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectAppDetails(instance, appDetailsProvider.get());
    }

    /**
     * Each static setter writes exactly one field directly, with no null check. This works because
     * the fields are package-private and this class is in the same package.
     */
    public static void injectInterstitialService(PribeLixImpl instance, InterstitialService interstitialService) {
        instance.interstitialService = interstitialService;
    }

    public static void injectGeoMode2Service(PribeLixImpl instance, GeoMode2Service geoMode2Service) {
        instance.geoMode2Service = geoMode2Service;
    }

    public static void injectSessionService(PribeLixImpl instance, SessionService sessionService) {
        instance.sessionService = sessionService;
    }

    public static void injectRemoteNotificationService(PribeLixImpl instance, RemoteNotificationService remoteNotificationService) {
        instance.remoteNotificationService = remoteNotificationService;
    }

    public static void injectLocalNotificationService(PribeLixImpl instance, LocalNotificationService localNotificationService) {
        instance.localNotificationService = localNotificationService;
    }

    public static void injectTagService(PribeLixImpl instance, TagService tagService) {
        instance.tagService = tagService;
    }

    public static void injectEventService(PribeLixImpl instance, EventService eventService) {
        instance.eventService = eventService;
    }

    public static void injectConfigService(PribeLixImpl instance, ConfigService configService) {
        instance.configService = configService;
    }

    public static void injectSettings(PribeLixImpl instance, Settings settings) {
        instance.settings = settings;
    }

    public static void injectInboxUtility(PribeLixImpl instance, InboxUtility inboxUtility) {
        instance.inboxUtility = inboxUtility;
    }

    public static void injectLocationSettings(PribeLixImpl instance, LocationSettings locationSettings) {
        instance.locationSettings = locationSettings;
    }

    public static void injectUtils(PribeLixImpl instance, Utils utils) {
        instance.utils = utils;
    }

    /**
     * A null value is stored as is. PribeLixImpl then skips creating the default notification
     * channel.
     */
    public static void injectNotificationManager(PribeLixImpl instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectAppDetails(PribeLixImpl instance, AppDetails appDetails) {
        instance.appDetails = appDetails;
    }
}
