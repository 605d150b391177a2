/*
 * Builds and holds the SDK's object graph. A Builder collects four required inputs. The
 * constructor wires every provider once in initialize. The inject methods then fill the fields of
 * the SDK's main object, lifecycle callbacks, jobs, receivers and messaging services. Services
 * wrapped in DoubleCheck.provider are created on first request and then shared by every later
 * injection from the same component, while the private get methods and the unscoped factories
 * build a new object on each call. A component must be fully constructed before any inject call,
 * since every inject reads fields that initialize sets.
 */
package com.pribelix.android.sdk.dagger;

import android.app.NotificationManager;
import android.content.Context;

import com.evernote.android.job.JobManager;
import com.pribelix.android.sdk.ActivityLifecycleCallbacks;
import com.pribelix.android.sdk.ActivityLifecycleCallbacks_MembersInjector;
import com.pribelix.android.sdk.GeoBroadcastReceiver;
import com.pribelix.android.sdk.GeoBroadcastReceiver_MembersInjector;
import com.pribelix.android.sdk.Options;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.PribeLixImpl_MembersInjector;
import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.inbox.InboxUtility_Factory;
import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.AppDetails_Factory;
import com.pribelix.android.sdk.internal.PlatformDetails;
import com.pribelix.android.sdk.internal.PlatformDetails_Factory;
import com.pribelix.android.sdk.internal.Utils;
import com.pribelix.android.sdk.internal.Utils_Factory;
import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.config.ConfigService_Factory;
import com.pribelix.android.sdk.internal.content.inbox.InboxInfo_Factory;
import com.pribelix.android.sdk.internal.content.inbox.InboxService_Factory;
import com.pribelix.android.sdk.internal.content.interstitial.InterstitialService;
import com.pribelix.android.sdk.internal.content.interstitial.InterstitialService_Factory;
import com.pribelix.android.sdk.internal.intentservice.GeofenceRefreshJobIntentService;
import com.pribelix.android.sdk.internal.intentservice.GeofenceRefreshJobIntentService_MembersInjector;
import com.pribelix.android.sdk.internal.jobs.GeofenceTransitionJob;
import com.pribelix.android.sdk.internal.jobs.GeofenceTransitionJob_MembersInjector;
import com.pribelix.android.sdk.internal.jobs.LocalNotificationJob;
import com.pribelix.android.sdk.internal.jobs.LocalNotificationJob_MembersInjector;
import com.pribelix.android.sdk.internal.jobs.SessionEndJob;
import com.pribelix.android.sdk.internal.jobs.SessionEndJob_MembersInjector;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2ServiceImpl_Factory;
import com.pribelix.android.sdk.internal.location.geo.GeofenceApi_Factory;
import com.pribelix.android.sdk.internal.location.geo.GeofenceRequester_Factory;
import com.pribelix.android.sdk.internal.location.geo.GeofenceTransitionState;
import com.pribelix.android.sdk.internal.location.geo.GeofenceTransitionState_Factory;
import com.pribelix.android.sdk.internal.location.geo.LocationMonitor_Factory;
import com.pribelix.android.sdk.internal.location.geo.LocationSettings;
import com.pribelix.android.sdk.internal.location.geo.LocationSettings_Factory;
import com.pribelix.android.sdk.internal.location.geo.SignificantLocation;
import com.pribelix.android.sdk.internal.location.geo.SignificantLocation_Factory;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpClient_Factory;
import com.pribelix.android.sdk.internal.network.PribeLixUrls;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.PayloadBuilder_Factory;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder_Factory;
import com.pribelix.android.sdk.internal.notification.NotificationSender;
import com.pribelix.android.sdk.internal.notification.NotificationSender_Factory;
import com.pribelix.android.sdk.internal.notification.local.LocalNotificationService;
import com.pribelix.android.sdk.internal.notification.remote.OLFCMInstanceIDListenerService;
import com.pribelix.android.sdk.internal.notification.remote.OLFCMInstanceIDListenerService_MembersInjector;
import com.pribelix.android.sdk.internal.notification.remote.OLFCMListenerService;
import com.pribelix.android.sdk.internal.notification.remote.OLFCMListenerService_MembersInjector;
import com.pribelix.android.sdk.internal.notification.remote.RemoteNotificationService;
import com.pribelix.android.sdk.internal.notification.remote.RemoteNotificationService_Factory;
import com.pribelix.android.sdk.internal.settings.Settings;
import com.pribelix.android.sdk.internal.settings.Settings_Factory;
import com.pribelix.android.sdk.internal.tracking.event.EventService;
import com.pribelix.android.sdk.internal.tracking.event.EventService_Factory;
import com.pribelix.android.sdk.internal.tracking.session.SessionService;
import com.pribelix.android.sdk.internal.tracking.session.SessionService_Factory;
import com.pribelix.android.sdk.internal.tracking.tag.TagService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each build() produces a separate instance, and scoped services live per instance, so two
 * components built from separate builders hold separate Settings, HttpClient, SessionService and
 * other singletons.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Wraps the builder's Context, and every factory below that needs a Context reads it through
     * this provider.
     */
    private Provider<Context> applicationContextProvider;
    private Provider<Settings> settingsProvider;
    private Provider<HttpClient> httpClientProvider;
    private Provider<PlatformDetails> platformDetailsProvider;
    private Provider<AppDetails> appDetailsProvider;
    /**
     * Held as the concrete unscoped factory, so each get() makes a new PayloadBuilder from the
     * three singleton providers it captured.
     */
    private PayloadBuilder_Factory payloadBuilderProvider;
    private Provider<PribeLixUrls> pribeLixUrlsProvider;
    private UrlBuilder_Factory urlBuilderProvider;
    private Provider<InterstitialService> interstitialServiceProvider;
    /**
     * Raw flag read by getGeoMode2Service; the same value also lives in
     * hasGoogleDependenciesProvider for the fused location factory.
     */
    private Boolean hasGoogleDependencies;
    private Provider<GeofenceTransitionState> geofenceTransitionStateProvider;
    private Provider<LocationSettings> locationSettingsProvider;
    private Provider<Boolean> hasGoogleDependenciesProvider;
    private GoogleLocationServicesModule_ProvideFusedLocationProviderClientFactory provideFusedLocationProviderClientProvider;
    private Provider<SignificantLocation> significantLocationProvider;
    private GeofenceRequester_Factory geofenceRequesterProvider;
    private LocationMonitor_Factory locationMonitorProvider;
    private Provider<ConfigService> configServiceProvider;
    private GeofenceApi_Factory geofenceApiProvider;
    private AppModule_ProvideNotificationManagerFactory provideNotificationManagerProvider;
    private Provider<Options> optionsProvider;
    private NotificationSender_Factory notificationSenderProvider;
    private GeoMode2ServiceImpl_Factory geoMode2ServiceImplProvider;
    private RemoteNotificationService_Factory remoteNotificationServiceProvider;
    private Provider<JobManager> provideJobManagerProvider;
    private Provider<SessionService> sessionServiceProvider;
    /**
     * Plain copy of the builder's urls used by getUrlBuilder; the provider field above serves only
     * the factory chains.
     */
    private PribeLixUrls pribeLixUrls;
    /**
     * Plain copy used by getNotificationManager and getNotificationSender, which construct their
     * objects directly instead of going through factories.
     */
    private Context applicationContext;
    private InboxInfo_Factory inboxInfoProvider;
    private InboxService_Factory inboxServiceProvider;
    private EventService_Factory eventServiceProvider;
    private Provider<InboxUtility> inboxUtilityProvider;
    /**
     * Plain copy passed straight into each NotificationSender built by getNotificationSender.
     */
    private Options options;

    /**
     * The builder has already rejected any missing input, so every InstanceFactory created in
     * initialize receives a non-null value.
     */
    private DaggerAppComponent(Builder builder) {
        this.initialize(builder);
    }

    /**
     * Each call returns a new, empty Builder, and its build() fails until all four inputs are set.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * A new DoubleCheck.lazy wraps the unscoped impl factory on every call. The impl is
     * constructed only if the returned Lazy's get() is called, and each injection target gets its
     * own lazily built impl rather than a shared one.
     */
    private GeoMode2Service getGeoMode2Service() {
        return AppModule.provideGeoMode2Service(this.hasGoogleDependencies, DoubleCheck.lazy(this.geoMode2ServiceImplProvider));
    }

    /**
     * Unscoped, so every caller gets a fresh UrlBuilder that wraps the same PribeLixUrls
     * instance.
     */
    private UrlBuilder getUrlBuilder() {
        return new UrlBuilder(this.pribeLixUrls);
    }

    /**
     * A new PayloadBuilder on each call, but all three inputs come from scoped providers, so every
     * builder reads the same Settings, PlatformDetails and AppDetails.
     */
    private PayloadBuilder getPayloadBuilder() {
        return new PayloadBuilder(this.settingsProvider.get(), this.platformDetailsProvider.get(), this.appDetailsProvider.get());
    }

    /**
     * Not scoped: PribeLixImpl and OLFCMInstanceIDListenerService each receive a separate
     * RemoteNotificationService, though both share the component's Settings and HttpClient.
     */
    private RemoteNotificationService getRemoteNotificationService() {
        return new RemoteNotificationService(this.settingsProvider.get(), this.httpClientProvider.get(), this.getUrlBuilder(), this.getPayloadBuilder());
    }

    /**
     * Calls the module method on every request with the stored Context; nothing is cached in the
     * component.
     */
    private NotificationManager getNotificationManager() {
        return AppModule.provideNotificationManager(this.applicationContext);
    }

    /**
     * JobManager comes from a scoped provider, so every LocalNotificationService built here shares
     * one JobManager for this component.
     */
    private LocalNotificationService getLocalNotificationService() {
        return new LocalNotificationService(this.settingsProvider.get(), this.httpClientProvider.get(), this.provideJobManagerProvider.get(), this.getNotificationManager(), this.getUrlBuilder());
    }

    private TagService getTagService() {
        return new TagService(this.settingsProvider.get(), this.httpClientProvider.get(), this.getUrlBuilder(), this.getPayloadBuilder());
    }

    private EventService getEventService() {
        return new EventService(this.settingsProvider.get(), this.httpClientProvider.get(), this.getPayloadBuilder(), this.getUrlBuilder());
    }

    /**
     * Matches the inputs of notificationSenderProvider but reads the plain fields, and creates a
     * new Utils for each sender.
     */
    private NotificationSender getNotificationSender() {
        return new NotificationSender(this.applicationContext, this.settingsProvider.get(), this.httpClientProvider.get(), this.getNotificationManager(), new Utils(), this.options, this.appDetailsProvider.get());
    }

    /**
     * Order matters because each factory captures the provider fields passed to it at creation. A
     * provider must therefore be assigned before any later line hands it on. For example,
     * locationSettingsProvider needs geofenceTransitionStateProvider, and sessionServiceProvider
     * needs interstitialServiceProvider, remoteNotificationServiceProvider and
     * provideJobManagerProvider already set. Handing on a field before its assignment would store
     * null inside the factory.
     */
    private void initialize(final Builder builder) {
        this.applicationContextProvider = InstanceFactory.create(builder.applicationContext);
        // DoubleCheck.provider makes Settings a per-component singleton, created on the first
        // get() and then reused by every consumer, including the unscoped services built later.
        this.settingsProvider = DoubleCheck.provider(Settings_Factory.create(this.applicationContextProvider));
        this.httpClientProvider = DoubleCheck.provider(HttpClient_Factory.create());
        this.platformDetailsProvider = DoubleCheck.provider(PlatformDetails_Factory.create(this.applicationContextProvider));
        this.appDetailsProvider = DoubleCheck.provider(AppDetails_Factory.create(this.applicationContextProvider));
        // Left unscoped, so every service whose factory receives this builds its own
        // PayloadBuilder.
        this.payloadBuilderProvider = PayloadBuilder_Factory.create(this.settingsProvider, this.platformDetailsProvider, this.appDetailsProvider);
        this.pribeLixUrlsProvider = InstanceFactory.create(builder.pribeLixUrls);
        this.urlBuilderProvider = UrlBuilder_Factory.create(this.pribeLixUrlsProvider);
        this.interstitialServiceProvider = DoubleCheck.provider(InterstitialService_Factory.create(this.settingsProvider, this.httpClientProvider, this.payloadBuilderProvider, this.urlBuilderProvider));
        // Stored for getGeoMode2Service; the builder guarantees it is non-null, so unboxing it
        // later does not throw.
        this.hasGoogleDependencies = builder.hasGoogleDependencies;
        this.geofenceTransitionStateProvider = DoubleCheck.provider(GeofenceTransitionState_Factory.create(this.applicationContextProvider));
        this.locationSettingsProvider = DoubleCheck.provider(LocationSettings_Factory.create(this.applicationContextProvider, this.geofenceTransitionStateProvider));
        this.hasGoogleDependenciesProvider = InstanceFactory.create(builder.hasGoogleDependencies);
        // Unscoped, but its only consumer is the singleton SignificantLocation, so the client is
        // requested once per component; it is null when the flag is false.
        this.provideFusedLocationProviderClientProvider = GoogleLocationServicesModule_ProvideFusedLocationProviderClientFactory.create(this.hasGoogleDependenciesProvider, this.applicationContextProvider);
        this.significantLocationProvider = DoubleCheck.provider(SignificantLocation_Factory.create(this.applicationContextProvider, this.locationSettingsProvider, Utils_Factory.create(), this.provideFusedLocationProviderClientProvider));
        this.geofenceRequesterProvider = GeofenceRequester_Factory.create(this.applicationContextProvider, Utils_Factory.create());
        this.locationMonitorProvider = LocationMonitor_Factory.create(this.locationSettingsProvider, this.geofenceTransitionStateProvider, this.significantLocationProvider, this.geofenceRequesterProvider);
        this.configServiceProvider = DoubleCheck.provider(ConfigService_Factory.create(this.applicationContextProvider, this.settingsProvider, this.httpClientProvider, this.urlBuilderProvider));
        this.geofenceApiProvider = GeofenceApi_Factory.create(this.settingsProvider, this.httpClientProvider, this.locationSettingsProvider, this.locationMonitorProvider, this.configServiceProvider, this.urlBuilderProvider);
        this.provideNotificationManagerProvider = AppModule_ProvideNotificationManagerFactory.create(this.applicationContextProvider);
        this.optionsProvider = InstanceFactory.create(builder.options);
        this.notificationSenderProvider = NotificationSender_Factory.create(this.applicationContextProvider, this.settingsProvider, this.httpClientProvider, this.provideNotificationManagerProvider, Utils_Factory.create(), this.optionsProvider, this.appDetailsProvider);
        // These unscoped factories do not make GeoMode2ServiceImpl a singleton, because
        // getGeoMode2Service wraps this factory in a fresh Lazy for each injection.
        this.geoMode2ServiceImplProvider = GeoMode2ServiceImpl_Factory.create(this.locationSettingsProvider, this.settingsProvider, this.httpClientProvider, this.locationMonitorProvider, this.geofenceApiProvider, this.notificationSenderProvider, this.urlBuilderProvider, this.payloadBuilderProvider);
        this.remoteNotificationServiceProvider = RemoteNotificationService_Factory.create(this.settingsProvider, this.httpClientProvider, this.urlBuilderProvider, this.payloadBuilderProvider);
        // Scoped, so JobModule.provideJobManager runs at most once per component and registers its
        // job creator once for this component.
        this.provideJobManagerProvider = DoubleCheck.provider(JobModule_ProvideJobManagerFactory.create(this.applicationContextProvider));
        this.sessionServiceProvider = DoubleCheck.provider(SessionService_Factory.create(this.applicationContextProvider, this.settingsProvider, this.httpClientProvider, this.interstitialServiceProvider, this.payloadBuilderProvider, this.remoteNotificationServiceProvider, this.provideJobManagerProvider, this.urlBuilderProvider));
        // The plain copies are read only by the get methods, which run after initialize returns,
        // so assigning them this late is enough.
        this.pribeLixUrls = builder.pribeLixUrls;
        this.applicationContext = builder.applicationContext;
        this.inboxInfoProvider = InboxInfo_Factory.create(this.applicationContextProvider, this.settingsProvider);
        this.inboxServiceProvider = InboxService_Factory.create(this.httpClientProvider, this.payloadBuilderProvider, this.settingsProvider, this.urlBuilderProvider);
        this.eventServiceProvider = EventService_Factory.create(this.settingsProvider, this.httpClientProvider, this.payloadBuilderProvider, this.urlBuilderProvider);
        // InboxUtility is a singleton, so the inbox info, inbox service and event service it
        // depends on are resolved once, when it is first requested.
        this.inboxUtilityProvider = DoubleCheck.provider(InboxUtility_Factory.create(this.applicationContextProvider, this.inboxInfoProvider, this.settingsProvider, this.inboxServiceProvider, this.configServiceProvider, this.eventServiceProvider));
        this.options = builder.options;
    }

    public void inject(PribeLixImpl pribeLixImpl) {
        this.injectPribeLixImpl(pribeLixImpl);
    }

    public void inject(ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        this.injectActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void inject(GeoBroadcastReceiver geoBroadcastReceiver) {
        this.injectGeoBroadcastReceiver(geoBroadcastReceiver);
    }

    public void inject(GeofenceRefreshJobIntentService geofenceRefreshJobIntentService) {
        this.injectGeofenceRefreshJobIntentService(geofenceRefreshJobIntentService);
    }

    public void inject(SessionEndJob sessionEndJob) {
        this.injectSessionEndJob(sessionEndJob);
    }

    public void inject(LocalNotificationJob localNotificationJob) {
        this.injectLocalNotificationJob(localNotificationJob);
    }

    public void inject(GeofenceTransitionJob geofenceTransitionJob) {
        this.injectGeofenceTransitionJob(geofenceTransitionJob);
    }

    public void inject(OLFCMListenerService olfcmListenerService) {
        this.injectOLFCMListenerService(olfcmListenerService);
    }

    public void inject(OLFCMInstanceIDListenerService olfcmInstanceIDListenerService) {
        this.injectOLFCMInstanceIDListenerService(olfcmInstanceIDListenerService);
    }

    /**
     * Fills fourteen fields. Seven come from scoped providers and are shared with other injection
     * targets, such as SessionService with ActivityLifecycleCallbacks and SessionEndJob. The other
     * seven are obtained per call for this instance.
     */
    private PribeLixImpl injectPribeLixImpl(PribeLixImpl instance) {
        PribeLixImpl_MembersInjector.injectInterstitialService(instance, this.interstitialServiceProvider.get());
        // Receives whatever AppModule chooses for the flag, and the impl behind the Lazy is
        // created only if it is read.
        PribeLixImpl_MembersInjector.injectGeoMode2Service(instance, this.getGeoMode2Service());
        PribeLixImpl_MembersInjector.injectSessionService(instance, this.sessionServiceProvider.get());
        PribeLixImpl_MembersInjector.injectRemoteNotificationService(instance, this.getRemoteNotificationService());
        PribeLixImpl_MembersInjector.injectLocalNotificationService(instance, this.getLocalNotificationService());
        PribeLixImpl_MembersInjector.injectTagService(instance, this.getTagService());
        PribeLixImpl_MembersInjector.injectEventService(instance, this.getEventService());
        PribeLixImpl_MembersInjector.injectConfigService(instance, this.configServiceProvider.get());
        PribeLixImpl_MembersInjector.injectSettings(instance, this.settingsProvider.get());
        PribeLixImpl_MembersInjector.injectInboxUtility(instance, this.inboxUtilityProvider.get());
        PribeLixImpl_MembersInjector.injectLocationSettings(instance, this.locationSettingsProvider.get());
        PribeLixImpl_MembersInjector.injectUtils(instance, new Utils());
        PribeLixImpl_MembersInjector.injectNotificationManager(instance, this.getNotificationManager());
        PribeLixImpl_MembersInjector.injectAppDetails(instance, this.appDetailsProvider.get());
        return instance;
    }

    /**
     * Receives the component's single SessionService, so this object, SessionEndJob and
     * PribeLixImpl all hold the same instance.
     */
    private ActivityLifecycleCallbacks injectActivityLifecycleCallbacks(ActivityLifecycleCallbacks instance) {
        ActivityLifecycleCallbacks_MembersInjector.injectSessionService(instance, this.sessionServiceProvider.get());
        return instance;
    }

    /**
     * The geo receiver, refresh service and transition job each get their own GeoMode2Service from
     * a new Lazy, not the one given to PribeLixImpl.
     */
    private GeoBroadcastReceiver injectGeoBroadcastReceiver(GeoBroadcastReceiver instance) {
        GeoBroadcastReceiver_MembersInjector.injectGeoMode2Service(instance, this.getGeoMode2Service());
        return instance;
    }

    private GeofenceRefreshJobIntentService injectGeofenceRefreshJobIntentService(GeofenceRefreshJobIntentService instance) {
        GeofenceRefreshJobIntentService_MembersInjector.injectGeoMode2Service(instance, this.getGeoMode2Service());
        return instance;
    }

    private SessionEndJob injectSessionEndJob(SessionEndJob instance) {
        SessionEndJob_MembersInjector.injectSessionService(instance, this.sessionServiceProvider.get());
        return instance;
    }

    /**
     * Both values are new for each job: a LocalNotificationService sharing the component's
     * JobManager, and a NotificationSender with its own Utils.
     */
    private LocalNotificationJob injectLocalNotificationJob(LocalNotificationJob instance) {
        LocalNotificationJob_MembersInjector.injectLocalNotificationService(instance, this.getLocalNotificationService());
        LocalNotificationJob_MembersInjector.injectNotificationSender(instance, this.getNotificationSender());
        return instance;
    }

    private GeofenceTransitionJob injectGeofenceTransitionJob(GeofenceTransitionJob instance) {
        GeofenceTransitionJob_MembersInjector.injectGeoMode2Service(instance, this.getGeoMode2Service());
        return instance;
    }

    /**
     * Each injected service instance gets a fresh NotificationSender built from the plain Context
     * and Options fields.
     */
    private OLFCMListenerService injectOLFCMListenerService(OLFCMListenerService instance) {
        OLFCMListenerService_MembersInjector.injectNotificationSender(instance, this.getNotificationSender());
        return instance;
    }

    /**
     * Gets its own RemoteNotificationService, separate from the one in PribeLixImpl but backed by
     * the same Settings and HttpClient.
     */
    private OLFCMInstanceIDListenerService injectOLFCMInstanceIDListenerService(OLFCMInstanceIDListenerService instance) {
        OLFCMInstanceIDListenerService_MembersInjector.injectRemoteNotificationService(instance, this.getRemoteNotificationService());
        return instance;
    }

    /**
     * Collects the four inputs. Each setter rejects null at once through
     * Preconditions.checkNotNull, and calling the same setter again replaces the earlier value.
     */
    private static final class Builder implements AppComponent.Builder {
        private Context applicationContext;
        private Options options;
        private Boolean hasGoogleDependencies;
        private PribeLixUrls pribeLixUrls;

        /**
         * Checks the inputs in a fixed order and reports only the first missing one by its class
         * name. For example, a Builder with only a Context set throws
         * "com.pribelix.android.sdk.Options must be set". The builder is not reset, so calling
         * build() again yields a second, independent component.
         */
        public AppComponent build() {
            if (this.applicationContext == null) {
                throw new IllegalStateException("" + Context.class.getCanonicalName() + " must be set");
            } else if (this.options == null) {
                throw new IllegalStateException("" + Options.class.getCanonicalName() + " must be set");
            } else if (this.hasGoogleDependencies == null) {
                // The message names java.lang.Boolean rather than the flag, since this input is
                // identified only by its type.
                throw new IllegalStateException("" + Boolean.class.getCanonicalName() + " must be set");
            } else if (this.pribeLixUrls == null) {
                throw new IllegalStateException("" + PribeLixUrls.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerAppComponent(this);
            }
        }

        public Builder applicationContext(Context applicationContext) {
            this.applicationContext = Preconditions.checkNotNull(applicationContext);
            return this;
        }

        public Builder options(Options options) {
            this.options = Preconditions.checkNotNull(options);
            return this;
        }

        /**
         * Required even when the answer is false, because a false value is what makes the fused
         * location client null.
         */
        public Builder hasGoogleDependencies(Boolean hasGoogleDependencies) {
            this.hasGoogleDependencies = Preconditions.checkNotNull(hasGoogleDependencies);
            return this;
        }

        public Builder pribeLixUrls(PribeLixUrls pribeLixUrls) {
            this.pribeLixUrls = Preconditions.checkNotNull(pribeLixUrls);
            return this;
        }
    }
}
