package com.pribelix.android.sdk.internal.notification.remote;

import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new RemoteNotificationService on every get().
 */
public final class RemoteNotificationService_Factory implements Factory<RemoteNotificationService> {
  private final Provider<Settings> settingsProvider;
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<UrlBuilder> urlBuilderProvider;
  private final Provider<PayloadBuilder> payloadBuilderProvider;

  public RemoteNotificationService_Factory(Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider, Provider<PayloadBuilder> payloadBuilderProvider) {
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.urlBuilderProvider = urlBuilderProvider;
    this.payloadBuilderProvider = payloadBuilderProvider;
  }

  /**
   * Each get builds a new service from fresh provider values; two services share Settings or
   * HttpClient only if the component scopes them.
   */
  @Override
  public RemoteNotificationService get() {
    return new RemoteNotificationService(settingsProvider.get(), httpClientProvider.get(), urlBuilderProvider.get(), payloadBuilderProvider.get());
  }

  /**
   * Keeps the providers only; none is resolved until get is called.
   */
  public static RemoteNotificationService_Factory create(Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider, Provider<PayloadBuilder> payloadBuilderProvider) {
    return new RemoteNotificationService_Factory(settingsProvider, httpClientProvider, urlBuilderProvider, payloadBuilderProvider);
  }
}
