/*
 * Supplies GeofenceApi instances to Dagger from six providers, one per constructor argument. The
 * constructor keeps the providers. get() forwards them to provideInstance, which resolves each
 * provider at call time and passes the results to the GeofenceApi constructor, so each call yields
 * a new object. create() builds a factory from providers, and newGeofenceApi constructs directly
 * from resolved dependencies.
 */
package com.pribelix.android.sdk.internal.location.geo;

import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceApi_Factory implements Factory<GeofenceApi> {
  /**
   * These providers are stored, not resolved. Each dependency is fetched afresh on every get().
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<LocationSettings> locationSettingsProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  public GeofenceApi_Factory(Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<LocationSettings> locationSettingsProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ConfigService> configServiceProvider, Provider<UrlBuilder> urlBuilderProvider) {
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.locationSettingsProvider = locationSettingsProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.configServiceProvider = configServiceProvider;
    this.urlBuilderProvider = urlBuilderProvider;
  }

  @Override
  public GeofenceApi get() {
    // Shares its construction path with static callers through provideInstance.
    return provideInstance(
        settingsProvider,
        httpClientProvider,
        locationSettingsProvider,
        locationMonitorProvider,
        configServiceProvider,
        urlBuilderProvider);
  }

  public static GeofenceApi provideInstance(Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<LocationSettings> locationSettingsProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ConfigService> configServiceProvider, Provider<UrlBuilder> urlBuilderProvider) {
    // The order must match the GeofenceApi constructor: settings, httpClient, locationSettings,
    // locationMonitor, configService, urlBuilder. The constructor stores them without further
    // checks.
    return new GeofenceApi(
        settingsProvider.get(),
        httpClientProvider.get(),
        locationSettingsProvider.get(),
        locationMonitorProvider.get(),
        configServiceProvider.get(),
        urlBuilderProvider.get());
  }

  /**
   * Only wraps the providers in a factory; resolution waits for get().
   */
  public static GeofenceApi_Factory create(Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<LocationSettings> locationSettingsProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ConfigService> configServiceProvider, Provider<UrlBuilder> urlBuilderProvider) {
    return new GeofenceApi_Factory(
        settingsProvider,
        httpClientProvider,
        locationSettingsProvider,
        locationMonitorProvider,
        configServiceProvider,
        urlBuilderProvider);
  }

  /**
   * Uses the same constructor and argument order as provideInstance, but with dependencies the
   * caller has already resolved.
   */
  public static GeofenceApi newGeofenceApi(Settings settings,
      HttpClient httpClient,
      LocationSettings locationSettings,
      LocationMonitor locationMonitor,
      ConfigService configService, UrlBuilder urlBuilder) {
    return new GeofenceApi(
        settings,
        httpClient,
        locationSettings,
        locationMonitor,
        configService,
        urlBuilder);
  }
}
