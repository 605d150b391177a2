/*
 * Supplies InterstitialService instances for the Dagger graph from four Provider objects held in
 * final fields. get() delegates to provideInstance, which resolves each provider and passes the
 * values in the order Settings, HttpClient, PayloadBuilder, UrlBuilder. This order differs from
 * the inbox factory's and must follow the InterstitialService constructor. create wraps the
 * providers in a new factory, and newInterstitialService builds the service from ready instances.
 */
package com.pribelix.android.sdk.internal.content.interstitial;

import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialService_Factory implements Factory<InterstitialService> {
  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<PayloadBuilder> payloadBuilderProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  public InterstitialService_Factory(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.payloadBuilderProvider = payloadBuilderProvider;
    this.urlBuilderProvider = urlBuilderProvider;
  }

  @Override
  public InterstitialService get() {
    // The factory keeps no instance, so every get() yields a new service built from freshly
    // resolved providers.
    return provideInstance(settingsProvider, httpClientProvider, payloadBuilderProvider, urlBuilderProvider);
  }

  public static InterstitialService provideInstance(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new InterstitialService(
        settingsProvider.get(),
        httpClientProvider.get(),
        payloadBuilderProvider.get(),
        urlBuilderProvider.get());
  }

  public static InterstitialService_Factory create(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new InterstitialService_Factory(
        settingsProvider,
        httpClientProvider,
        payloadBuilderProvider,
        urlBuilderProvider);
  }

  /**
   * Skips the providers entirely; the arguments go to the constructor unchanged and in its order.
   */
  public static InterstitialService newInterstitialService(Settings settings, HttpClient httpClient,
      PayloadBuilder payloadBuilder, UrlBuilder urlBuilder) {
    return new InterstitialService(settings, httpClient, payloadBuilder, urlBuilder);
  }
}
