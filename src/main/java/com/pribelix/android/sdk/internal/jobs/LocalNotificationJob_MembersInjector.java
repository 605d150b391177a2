/*
 * Dagger members injector for LocalNotificationJob. injectMembers fetches one
 * LocalNotificationService and one NotificationSender from their providers and writes each into
 * the job's matching package-visible field. Two static helpers do the same single-field writes for
 * caller-supplied values. The job calls into this through its doInjection on every run, so both
 * fields are refreshed before any extras are read.
 */
package com.pribelix.android.sdk.internal.jobs;

import com.pribelix.android.sdk.internal.notification.NotificationSender;
import com.pribelix.android.sdk.internal.notification.local.LocalNotificationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalNotificationJob_MembersInjector
    implements MembersInjector<LocalNotificationJob> {
  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private final Provider<NotificationSender> notificationSenderProvider;

  public LocalNotificationJob_MembersInjector(
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<NotificationSender> notificationSenderProvider) {
    this.localNotificationServiceProvider = localNotificationServiceProvider;
    this.notificationSenderProvider = notificationSenderProvider;
  }

  public static MembersInjector<LocalNotificationJob> create(
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<NotificationSender> notificationSenderProvider) {
    return new LocalNotificationJob_MembersInjector(
        localNotificationServiceProvider, notificationSenderProvider);
  }

  @Override
  public void injectMembers(LocalNotificationJob instance) {
    // The service is set before the sender. Both are in place when injectMembers returns, which is
    // all the job relies on.
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
    injectNotificationSender(instance, notificationSenderProvider.get());
  }

  public static void injectLocalNotificationService(
      LocalNotificationJob instance, LocalNotificationService localNotificationService) {
    // A plain field write, with no null check on the supplied value.
    instance.localNotificationService = localNotificationService;
  }

  public static void injectNotificationSender(
      LocalNotificationJob instance, NotificationSender notificationSender) {
    // The sender is only used from inside the split test success callback.
    instance.notificationSender = notificationSender;
  }
}
