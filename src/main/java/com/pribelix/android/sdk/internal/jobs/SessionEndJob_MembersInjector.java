/*
 * Dagger members injector for SessionEndJob. injectMembers takes one SessionService from the
 * provider and assigns it to the job's package-visible field. The static injectSessionService
 * performs the same assignment with a value supplied by the caller.
 */
package com.pribelix.android.sdk.internal.jobs;

import com.pribelix.android.sdk.internal.tracking.session.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionEndJob_MembersInjector implements MembersInjector<SessionEndJob> {
  private final Provider<SessionService> sessionServiceProvider;

  public SessionEndJob_MembersInjector(Provider<SessionService> sessionServiceProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<SessionEndJob> create(
      Provider<SessionService> sessionServiceProvider) {
    return new SessionEndJob_MembersInjector(sessionServiceProvider);
  }

  @Override
  public void injectMembers(SessionEndJob instance) {
    // Runs on each doInjection call, so a new provider value is fetched for every job run.
    injectSessionService(instance, sessionServiceProvider.get());
  }

  public static void injectSessionService(
      SessionEndJob instance, SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
