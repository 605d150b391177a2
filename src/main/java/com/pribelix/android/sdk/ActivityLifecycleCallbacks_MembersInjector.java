/*
 * Dagger members injector that sets the sessionService field on an existing
 * ActivityLifecycleCallbacks instance. The factory method create wraps a Provider, and each
 * injectMembers call asks that Provider for a SessionService and hands it to the static setter.
 */
package com.pribelix.android.sdk;

import com.pribelix.android.sdk.internal.tracking.session.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityLifecycleCallbacks_MembersInjector implements MembersInjector<ActivityLifecycleCallbacks> {
  private final Provider<SessionService> sessionServiceProvider;

  public ActivityLifecycleCallbacks_MembersInjector(Provider<SessionService> sessionServiceProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<ActivityLifecycleCallbacks> create(
      Provider<SessionService> sessionServiceProvider) {
    return new ActivityLifecycleCallbacks_MembersInjector(sessionServiceProvider);
  }

  @Override
  public void injectMembers(ActivityLifecycleCallbacks instance) {
    // The Provider is queried on every injection; whether repeated calls yield one shared
    // SessionService depends on how the binding is scoped.
    injectSessionService(instance, sessionServiceProvider.get());
  }

  public static void injectSessionService(
      ActivityLifecycleCallbacks instance, SessionService sessionService) {
    // Assigns the field directly rather than through a setter, so sessionService must stay
    // non-private and visible from this package.
    instance.sessionService = sessionService;
  }
}
