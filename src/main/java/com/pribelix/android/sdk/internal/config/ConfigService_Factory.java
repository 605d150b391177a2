/*
 * Supplies ConfigService objects to dependency injection from four providers: Context, Settings,
 * HttpClient and UrlBuilder. get() takes one value from each provider and passes them to the
 * constructor in that order. Every call therefore builds a new ConfigService, which reads its
 * cached config from SharedPreferences while it is constructed. This class keeps no instance
 * itself.
 */
package com.pribelix.android.sdk.internal.config;

import android.content.Context;

import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigService_Factory implements Factory<ConfigService> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  public ConfigService_Factory(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.urlBuilderProvider = urlBuilderProvider;
  }

  @Override
  public ConfigService get() {
    return provideInstance(contextProvider, settingsProvider, httpClientProvider, urlBuilderProvider);
  }

  public static ConfigService provideInstance(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    // Provider values are fetched in constructor argument order, so a change to the ConfigService
    // constructor signature needs matching changes here and in newConfigService.
    return new ConfigService(contextProvider.get(), settingsProvider.get(), httpClientProvider.get(), urlBuilderProvider.get());
  }

  public static ConfigService_Factory create(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<HttpClient> httpClientProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new ConfigService_Factory(contextProvider, settingsProvider, httpClientProvider, urlBuilderProvider);
  }

  /**
   * Builds from dependencies already in hand, without going through any providers.
   */
  public static ConfigService newConfigService(Context context, Settings settings,
      HttpClient httpClient, UrlBuilder urlBuilder) {
    return new ConfigService(context, settings, httpClient, urlBuilder);
  }
}
