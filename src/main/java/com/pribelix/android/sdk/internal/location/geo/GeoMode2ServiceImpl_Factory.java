/*
 * Builds GeofenceApi's consumer, GeoMode2ServiceImpl, for Dagger from eight providers, one per
 * constructor argument. The constructor only stores the providers. Each get() passes them to
 * provideInstance, which calls every provider's get() at that moment and hands the results to the
 * service constructor, so each call builds a new service object. create() wraps providers in a new
 * factory, while newGeoMode2ServiceImpl takes dependencies that are already resolved and calls the
 * constructor directly.
 */
package com.pribelix.android.sdk.internal.location.geo;

import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.notification.NotificationSender;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoMode2ServiceImpl_Factory implements Factory<GeoMode2ServiceImpl> {
  /**
   * The providers are held unresolved, so no dependency is looked up until get() runs, and each
   * get() looks them up again.
   */
  private final Provider<LocationSettings> locationSettingsProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<GeofenceApi> geofenceApiProvider;

  private final Provider<NotificationSender> notificationSenderProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  private final Provider<PayloadBuilder> payloadBuilderProvider;

  public GeoMode2ServiceImpl_Factory(Provider<LocationSettings> locationSettingsProvider,
      Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<GeofenceApi> geofenceApiProvider,
      Provider<NotificationSender> notificationSenderProvider,
      Provider<UrlBuilder> urlBuilderProvider, Provider<PayloadBuilder> payloadBuilderProvider) {
    this.locationSettingsProvider = locationSettingsProvider;
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.geofenceApiProvider = geofenceApiProvider;
    this.notificationSenderProvider = notificationSenderProvider;
    this.urlBuilderProvider = urlBuilderProvider;
    this.payloadBuilderProvider = payloadBuilderProvider;
  }

  @Override
  public GeoMode2ServiceImpl get() {
    // Delegates to the static provideInstance so that instance-based and static callers share one
    // construction path.
    return provideInstance(
        locationSettingsProvider,
        settingsProvider,
        httpClientProvider,
        locationMonitorProvider,
        geofenceApiProvider,
        notificationSenderProvider,
        urlBuilderProvider,
        payloadBuilderProvider);
  }

  public static GeoMode2ServiceImpl provideInstance(
      Provider<LocationSettings> locationSettingsProvider,
      Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<GeofenceApi> geofenceApiProvider,
      Provider<NotificationSender> notificationSenderProvider,
      Provider<UrlBuilder> urlBuilderProvider, Provider<PayloadBuilder> payloadBuilderProvider) {
    // Argument order must match the GeoMode2ServiceImpl constructor, from locationSettings first
    // to payloadBuilder last. The constructor immediately calls getGeofenceTransitionState() on
    // the resolved LocationSettings, so a null from that provider fails here with a
    // NullPointerException rather than later.
    return new GeoMode2ServiceImpl(
        locationSettingsProvider.get(),
        settingsProvider.get(),
        httpClientProvider.get(),
        locationMonitorProvider.get(),
        geofenceApiProvider.get(),
        notificationSenderProvider.get(),
        urlBuilderProvider.get(),
        payloadBuilderProvider.get());
  }

  /**
   * Only wraps the given providers in a new factory. Nothing is resolved or validated until get()
   * is called on the result.
   */
  public static GeoMode2ServiceImpl_Factory create(
      Provider<LocationSettings> locationSettingsProvider,
      Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<GeofenceApi> geofenceApiProvider,
      Provider<NotificationSender> notificationSenderProvider,
      Provider<UrlBuilder> urlBuilderProvider, Provider<PayloadBuilder> payloadBuilderProvider) {
    return new GeoMode2ServiceImpl_Factory(
        locationSettingsProvider,
        settingsProvider,
        httpClientProvider,
        locationMonitorProvider,
        geofenceApiProvider,
        notificationSenderProvider,
        urlBuilderProvider,
        payloadBuilderProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold every dependency. It runs the same
   * constructor with the same argument order as provideInstance.
   */
  public static GeoMode2ServiceImpl newGeoMode2ServiceImpl(
      LocationSettings locationSettings,
      Settings settings, HttpClient httpClient,
      LocationMonitor locationMonitor,
      GeofenceApi geofenceApi,
      NotificationSender notificationSender,
      UrlBuilder urlBuilder, PayloadBuilder payloadBuilder) {
    return new GeoMode2ServiceImpl(
        locationSettings,
        settings,
        httpClient,
        locationMonitor,
        geofenceApi,
        notificationSender,
        urlBuilder,
        payloadBuilder);
  }
}
