/*
 * Creates LocalNotificationService instances for dependency injection from five providers, one per
 * constructor parameter. The providers are resolved in constructor order each time a service is
 * requested. get returns a new service on every call. The static methods build a service from
 * providers or from plain values without a factory instance.
 */
package com.pribelix.android.sdk.internal.notification.local;

import android.app.NotificationManager;

import com.evernote.android.job.JobManager;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The NotificationManager provider may yield null. The service handles that by logging when it is
 * asked to clear notifications.
 */
public final class LocalNotificationService_Factory implements Factory<LocalNotificationService> {
  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  public LocalNotificationService_Factory(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.urlBuilderProvider = urlBuilderProvider;
  }

  /**
   * Nothing is cached: each call resolves every provider again and builds a fresh service.
   */
  @Override
  public LocalNotificationService get() {
    return provideInstance(
        settingsProvider,
        httpClientProvider,
        jobManagerProvider,
        notificationManagerProvider,
        urlBuilderProvider);
  }

  /**
   * Values are passed in constructor order, and anything a provider throws propagates unchanged.
   */
  public static LocalNotificationService provideInstance(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new LocalNotificationService(
        settingsProvider.get(),
        httpClientProvider.get(),
        jobManagerProvider.get(),
        notificationManagerProvider.get(),
        urlBuilderProvider.get());
  }

  /**
   * Stores the providers only; none is read until get runs.
   */
  public static LocalNotificationService_Factory create(
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new LocalNotificationService_Factory(
        settingsProvider,
        httpClientProvider,
        jobManagerProvider,
        notificationManagerProvider,
        urlBuilderProvider);
  }

  /**
   * Builds the service from values that are already resolved, skipping the providers.
   * notificationManager may be null.
   */
  public static LocalNotificationService newLocalNotificationService(
      Settings settings,
      HttpClient httpClient,
      JobManager jobManager,
      NotificationManager notificationManager,
      UrlBuilder urlBuilder) {
    return new LocalNotificationService(
        settings, httpClient, jobManager, notificationManager, urlBuilder);
  }
}
