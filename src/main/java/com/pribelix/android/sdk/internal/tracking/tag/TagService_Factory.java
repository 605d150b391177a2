/*
 * Builds TagService instances for Dagger by pulling each of the four collaborators from its
 * Provider. An instance created with create holds the providers, and each get call reads them
 * through provideInstance. newTagService skips the providers and takes ready-made collaborators.
 */
package com.pribelix.android.sdk.internal.tracking.tag;

import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagService_Factory implements Factory<TagService> {
  /**
   * Each provider is read only when an instance is built, not when the factory is constructed.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  private final Provider<PayloadBuilder> payloadBuilderProvider;

  public TagService_Factory(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider,
      Provider<PayloadBuilder> payloadBuilderProvider) {
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.urlBuilderProvider = urlBuilderProvider;
    this.payloadBuilderProvider = payloadBuilderProvider;
  }

  /**
   * Delegates to provideInstance on every call, so this factory keeps no instance of its own. Any
   * sharing of instances depends on what the providers return.
   */
  @Override
  public TagService get() {
    return provideInstance(
        settingsProvider, httpClientProvider, urlBuilderProvider, payloadBuilderProvider);
  }

  /**
   * Calls get on each provider in constructor-argument order and passes the results straight to
   * the TagService constructor.
   */
  public static TagService provideInstance(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider,
      Provider<PayloadBuilder> payloadBuilderProvider) {
    return new TagService(
        settingsProvider.get(),
        httpClientProvider.get(),
        urlBuilderProvider.get(),
        payloadBuilderProvider.get());
  }

  /**
   * Wraps the four providers in a factory without reading any of them yet.
   */
  public static TagService_Factory create(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider,
      Provider<PayloadBuilder> payloadBuilderProvider) {
    return new TagService_Factory(
        settingsProvider, httpClientProvider, urlBuilderProvider, payloadBuilderProvider);
  }

  /**
   * Constructs a TagService directly from supplied collaborators, bypassing providers entirely.
   */
  public static TagService newTagService(
      Settings settings,
      HttpClient httpClient,
      UrlBuilder urlBuilder,
      PayloadBuilder payloadBuilder) {
    return new TagService(settings, httpClient, urlBuilder, payloadBuilder);
  }
}
