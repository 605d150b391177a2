package com.pribelix.android.sdk.internal.notification.remote;

import com.pribelix.android.sdk.internal.notification.NotificationSender;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected field of OLFCMListenerService; the field is package-private so this class in
 * the same package can reach it.
 */
public final class OLFCMListenerService_MembersInjector implements MembersInjector<OLFCMListenerService> {
  private final Provider<NotificationSender> notificationSenderProvider;

  public OLFCMListenerService_MembersInjector(Provider<NotificationSender> notificationSenderProvider) {
    this.notificationSenderProvider = notificationSenderProvider;
  }

  public static MembersInjector<OLFCMListenerService> create(Provider<NotificationSender> notificationSenderProvider) {
    return new OLFCMListenerService_MembersInjector(notificationSenderProvider);
  }

  @Override
  public void injectMembers(OLFCMListenerService instance) {
    // Each injection takes a fresh value from the provider.
    injectNotificationSender(instance, notificationSenderProvider.get());
  }

  public static void injectNotificationSender(OLFCMListenerService instance, NotificationSender notificationSender) {
    instance.notificationSender = notificationSender;
  }
}
