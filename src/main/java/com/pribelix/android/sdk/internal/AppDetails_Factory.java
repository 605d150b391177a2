/*
 * Supplies AppDetails objects to dependency injection by taking a Context from its provider and
 * passing it to the constructor. Each get() call builds a new instance, and this class caches
 * nothing.
 */
package com.pribelix.android.sdk.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDetails_Factory implements Factory<AppDetails> {
  private final Provider<Context> contextProvider;

  public AppDetails_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDetails get() {
    return provideInstance(contextProvider);
  }

  public static AppDetails provideInstance(Provider<Context> contextProvider) {
    return new AppDetails(contextProvider.get());
  }

  public static AppDetails_Factory create(Provider<Context> contextProvider) {
    return new AppDetails_Factory(contextProvider);
  }

  /**
   * Builds directly from a Context already in hand, skipping the provider.
   */
  public static AppDetails newAppDetails(Context context) {
    return new AppDetails(context);
  }
}
