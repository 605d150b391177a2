/*
 * Builds InboxService instances from four Provider objects for the Dagger graph. The providers are
 * kept in fields; get() resolves each one and passes the results in the order HttpClient,
 * PayloadBuilder, Settings, UrlBuilder, which must match the InboxService constructor. create
 * wraps the providers in a new factory, and newInboxService constructs the service directly from
 * ready instances without any provider.
 */
package com.pribelix.android.sdk.internal.content.inbox;

import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxService_Factory implements Factory<InboxService> {
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<PayloadBuilder> payloadBuilderProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<UrlBuilder> urlBuilderProvider;

  public InboxService_Factory(
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<Settings> settingsProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    this.httpClientProvider = httpClientProvider;
    this.payloadBuilderProvider = payloadBuilderProvider;
    this.settingsProvider = settingsProvider;
    this.urlBuilderProvider = urlBuilderProvider;
  }

  @Override
  public InboxService get() {
    // Each call asks every provider again and builds a new service, so whether the same
    // dependencies come back is up to the providers.
    return provideInstance(httpClientProvider, payloadBuilderProvider, settingsProvider, urlBuilderProvider);
  }

  public static InboxService provideInstance(
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<Settings> settingsProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new InboxService(httpClientProvider.get(), payloadBuilderProvider.get(), settingsProvider.get(), urlBuilderProvider.get());
  }

  public static InboxService_Factory create(
      Provider<HttpClient> httpClientProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<Settings> settingsProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new InboxService_Factory(httpClientProvider, payloadBuilderProvider, settingsProvider, urlBuilderProvider);
  }

  public static InboxService newInboxService(HttpClient httpClient, PayloadBuilder payloadBuilder, Settings settings, UrlBuilder urlBuilder) {
    return new InboxService(httpClient, payloadBuilder, settings, urlBuilder);
  }
}
