/*
 * Builds EventService instances for Dagger. It holds one Provider per constructor dependency, and
 * each get() resolves every provider once and passes the values to the EventService constructor.
 * Static helpers build the factory from providers, or build the service directly from dependencies
 * that are already resolved.
 */
package com.pribelix.android.sdk.internal.tracking.event;

import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventService_Factory implements Factory<EventService> {
  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<PayloadBuilder> payloadBuilderProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  public EventService_Factory(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.payloadBuilderProvider = payloadBuilderProvider;
    this.urlBuilderProvider = urlBuilderProvider;
  }

  /**
   * Returns a new EventService on each call; nothing is cached here, so any sharing of instances
   * depends on how the providers or the surrounding component scope them.
   */
  @Override
  public EventService get() {
    return provideInstance(
        settingsProvider, httpClientProvider, payloadBuilderProvider, urlBuilderProvider);
  }

  /**
   * Calls get() on each provider exactly once, in the constructor's argument order: settings, HTTP
   * client, payload builder, URL builder.
   */
  public static EventService provideInstance(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new EventService(
        settingsProvider.get(),
        httpClientProvider.get(),
        payloadBuilderProvider.get(),
        urlBuilderProvider.get());
  }

  /**
   * Same as the constructor; the providers stay unresolved until get() is called.
   */
  public static EventService_Factory create(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new EventService_Factory(
        settingsProvider, httpClientProvider, payloadBuilderProvider, urlBuilderProvider);
  }

  /**
   * Skips providers entirely for callers that already hold the four dependencies.
   */
  public static EventService newEventService(
      Settings settings,
      HttpClient httpClient,
      PayloadBuilder payloadBuilder,
      UrlBuilder urlBuilder) {
    return new EventService(settings, httpClient, payloadBuilder, urlBuilder);
  }
}
