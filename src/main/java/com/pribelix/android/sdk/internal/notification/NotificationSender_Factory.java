/*
 * Creates NotificationSender instances for dependency injection. It reads one value from each of
 * seven providers and passes them to the constructor in its parameter order. The factory holds
 * only the providers, and get builds a new sender on every call. The static methods let callers
 * build a sender from providers or from plain values without a factory instance.
 */
package com.pribelix.android.sdk.internal.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.pribelix.android.sdk.Options;
import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.Utils;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds the provider for the constructor parameter of the same name. The
 * NotificationManager provider may give null, which the sender accepts.
 */
public final class NotificationSender_Factory implements Factory<NotificationSender> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Utils> utilsProvider;

  private final Provider<Options> optionsProvider;

  private final Provider<AppDetails> appDetailsProvider;

  public NotificationSender_Factory(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Utils> utilsProvider,
      Provider<Options> optionsProvider,
      Provider<AppDetails> appDetailsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.utilsProvider = utilsProvider;
    this.optionsProvider = optionsProvider;
    this.appDetailsProvider = appDetailsProvider;
  }

  /**
   * Delegates to provideInstance, so each call asks every provider again and returns a fresh
   * sender rather than a cached one.
   */
  @Override
  public NotificationSender get() {
    return provideInstance(
        contextProvider,
        settingsProvider,
        httpClientProvider,
        notificationManagerProvider,
        utilsProvider,
        optionsProvider,
        appDetailsProvider);
  }

  /**
   * Calls get on each provider in the constructor's argument order. Whatever a provider returns or
   * throws passes straight through.
   */
  public static NotificationSender provideInstance(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Utils> utilsProvider,
      Provider<Options> optionsProvider,
      Provider<AppDetails> appDetailsProvider) {
    return new NotificationSender(
        contextProvider.get(),
        settingsProvider.get(),
        httpClientProvider.get(),
        notificationManagerProvider.get(),
        utilsProvider.get(),
        optionsProvider.get(),
        appDetailsProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read from them until get is called.
   */
  public static NotificationSender_Factory create(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Utils> utilsProvider,
      Provider<Options> optionsProvider,
      Provider<AppDetails> appDetailsProvider) {
    return new NotificationSender_Factory(
        contextProvider,
        settingsProvider,
        httpClientProvider,
        notificationManagerProvider,
        utilsProvider,
        optionsProvider,
        appDetailsProvider);
  }

  /**
   * Builds a sender directly from values that are already resolved, bypassing the providers.
   * notificationManager may be null here as well.
   */
  public static NotificationSender newNotificationSender(
      Context context,
      Settings settings,
      HttpClient httpClient,
      NotificationManager notificationManager,
      Utils utils,
      Options options,
      AppDetails appDetails) {
    return new NotificationSender(
        context, settings, httpClient, notificationManager, utils, options, appDetails);
  }
}
