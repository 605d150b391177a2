/*
 * Dagger-style factory for UrlBuilder that holds one provider for the URL set. Each get() resolves
 * the provider and wraps the result in a new UrlBuilder, so the endpoints used depend on which URL
 * implementation is bound.
 */
package com.pribelix.android.sdk.internal.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UrlBuilder_Factory implements Factory<UrlBuilder> {
  private final Provider<PribeLixUrls> pribeLixUrlsProvider;

  public UrlBuilder_Factory(Provider<PribeLixUrls> pribeLixUrlsProvider) {
    this.pribeLixUrlsProvider = pribeLixUrlsProvider;
  }

  @Override
  public UrlBuilder get() {
    return provideInstance(pribeLixUrlsProvider);
  }

  public static UrlBuilder provideInstance(Provider<PribeLixUrls> pribeLixUrlsProvider) {
    return new UrlBuilder(pribeLixUrlsProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get() is called.
   */
  public static UrlBuilder_Factory create(Provider<PribeLixUrls> pribeLixUrlsProvider) {
    return new UrlBuilder_Factory(pribeLixUrlsProvider);
  }

  /**
   * Builds directly from an PribeLixUrls instance, letting a component choose the URL set
   * without a provider.
   */
  public static UrlBuilder newUrlBuilder(PribeLixUrls pribeLixUrls) {
    return new UrlBuilder(pribeLixUrls);
  }
}
