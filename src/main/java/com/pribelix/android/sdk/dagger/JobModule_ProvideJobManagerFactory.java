/*
 * Supplies a JobManager to dependency injection: get() takes the current Context from the held
 * provider, passes it to JobModule.provideJobManager, and throws a NullPointerException with the
 * given message if that call returns null. The static create and provideInstance offer the same
 * path without going through an instance.
 */
package com.pribelix.android.sdk.dagger;

import android.content.Context;

import com.evernote.android.job.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobModule_ProvideJobManagerFactory implements Factory<JobManager> {
  private final Provider<Context> applicationContextProvider;

  public JobModule_ProvideJobManagerFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public JobManager get() {
    return provideInstance(applicationContextProvider);
  }

  public static JobManager provideInstance(Provider<Context> applicationContextProvider) {
    return proxyProvideJobManager(applicationContextProvider.get());
  }

  public static JobModule_ProvideJobManagerFactory create(Provider<Context> applicationContextProvider) {
    return new JobModule_ProvideJobManagerFactory(applicationContextProvider);
  }

  public static JobManager proxyProvideJobManager(Context applicationContext) {
    return Preconditions.checkNotNull(JobModule.provideJobManager(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
