/*
 * Builds SessionService instances for Dagger from eight providers, one for each constructor
 * argument. get() resolves every provider once per call and passes the values to the constructor.
 * The static helpers build the factory from providers or build the service directly from
 * dependencies that are already resolved. The factory keeps no instance, so the single-instance
 * scope marked on SessionService has to come from whatever wraps this factory.
 */
package com.pribelix.android.sdk.internal.tracking.session;

import android.content.Context;

import com.evernote.android.job.JobManager;
import com.pribelix.android.sdk.internal.content.interstitial.InterstitialService;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.notification.remote.RemoteNotificationService;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionService_Factory implements Factory<SessionService> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<InterstitialService> interstitialServiceProvider;

  private final Provider<PayloadBuilder> payloadBuilderProvider;

  private final Provider<RemoteNotificationService> remoteNotificationServiceProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<UrlBuilder> urlBuilderProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public SessionService_Factory(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<InterstitialService> interstitialServiceProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<RemoteNotificationService> remoteNotificationServiceProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
    this.interstitialServiceProvider = interstitialServiceProvider;
    this.payloadBuilderProvider = payloadBuilderProvider;
    this.remoteNotificationServiceProvider = remoteNotificationServiceProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.urlBuilderProvider = urlBuilderProvider;
  }

  /**
   * Each call creates a new SessionService, with its own counter, flags and phash state.
   */
  @Override
  public SessionService get() {
    return provideInstance(
        contextProvider,
        settingsProvider,
        httpClientProvider,
        interstitialServiceProvider,
        payloadBuilderProvider,
        remoteNotificationServiceProvider,
        jobManagerProvider,
        urlBuilderProvider);
  }

  /**
   * Argument order follows the SessionService constructor, with the HTTP client before the
   * interstitial service. Reordering that constructor needs the same change here and in
   * newSessionService, or providers of different types will not line up.
   */
  public static SessionService provideInstance(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<InterstitialService> interstitialServiceProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<RemoteNotificationService> remoteNotificationServiceProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new SessionService(
        contextProvider.get(),
        settingsProvider.get(),
        httpClientProvider.get(),
        interstitialServiceProvider.get(),
        payloadBuilderProvider.get(),
        remoteNotificationServiceProvider.get(),
        jobManagerProvider.get(),
        urlBuilderProvider.get());
  }

  /**
   * Equivalent to the constructor; it lets callers obtain the factory without naming it with new.
   */
  public static SessionService_Factory create(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<InterstitialService> interstitialServiceProvider,
      Provider<PayloadBuilder> payloadBuilderProvider,
      Provider<RemoteNotificationService> remoteNotificationServiceProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<UrlBuilder> urlBuilderProvider) {
    return new SessionService_Factory(
        contextProvider,
        settingsProvider,
        httpClientProvider,
        interstitialServiceProvider,
        payloadBuilderProvider,
        remoteNotificationServiceProvider,
        jobManagerProvider,
        urlBuilderProvider);
  }

  /**
   * Bypasses providers for callers that already hold all eight dependencies, passing them through
   * in constructor order.
   */
  public static SessionService newSessionService(
      Context context,
      Settings settings,
      HttpClient httpClient,
      InterstitialService interstitialService,
      PayloadBuilder payloadBuilder,
      RemoteNotificationService remoteNotificationService,
      JobManager jobManager,
      UrlBuilder urlBuilder) {
    return new SessionService(
        context,
        settings,
        httpClient,
        interstitialService,
        payloadBuilder,
        remoteNotificationService,
        jobManager,
        urlBuilder);
  }
}
