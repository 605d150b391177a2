package com.pribelix.android.sdk.internal.notification.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected field of OLFCMInstanceIDListenerService; the field is package-private so this
 * class in the same package can reach it.
 */
public final class OLFCMInstanceIDListenerService_MembersInjector implements MembersInjector<OLFCMInstanceIDListenerService> {
  private final Provider<RemoteNotificationService> remoteNotificationServiceProvider;

  public OLFCMInstanceIDListenerService_MembersInjector(Provider<RemoteNotificationService> remoteNotificationServiceProvider) {
    this.remoteNotificationServiceProvider = remoteNotificationServiceProvider;
  }

  public static MembersInjector<OLFCMInstanceIDListenerService> create(Provider<RemoteNotificationService> remoteNotificationServiceProvider) {
    return new OLFCMInstanceIDListenerService_MembersInjector(remoteNotificationServiceProvider);
  }

  @Override
  public void injectMembers(OLFCMInstanceIDListenerService instance) {
    // Each injection takes a fresh value from the provider.
    injectRemoteNotificationService(instance, remoteNotificationServiceProvider.get());
  }

  public static void injectRemoteNotificationService(OLFCMInstanceIDListenerService instance, RemoteNotificationService remoteNotificationService) {
    instance.remoteNotificationService = remoteNotificationService;
  }
}
