/*
 * Provides the NotificationManager. Every get() fetches the application context from its provider
 * and passes it to AppModule.provideNotificationManager, which asks the context for the
 * notification system service.
 */
package com.pribelix.android.sdk.dagger;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> applicationContextProvider;

  public AppModule_ProvideNotificationManagerFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  @Nullable
  public NotificationManager get() {
    return provideInstance(applicationContextProvider);
  }

  @Nullable
  public static NotificationManager provideInstance(Provider<Context> applicationContextProvider) {
    return proxyProvideNotificationManager(applicationContextProvider.get());
  }

  /**
   * Static equivalent of the constructor. It does no lookup until get() is called.
   */
  public static AppModule_ProvideNotificationManagerFactory create(Provider<Context> applicationContextProvider) {
    return new AppModule_ProvideNotificationManagerFactory(applicationContextProvider);
  }

  @Nullable
  public static NotificationManager proxyProvideNotificationManager(Context applicationContext) {
    return AppModule.provideNotificationManager(applicationContext);
  }
}
