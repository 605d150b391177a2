/*
 * Supplies PlatformDetails objects to dependency injection by handing the Context from its
 * provider to the constructor. Every get() call creates a fresh instance, since this class keeps
 * none.
 */
package com.pribelix.android.sdk.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlatformDetails_Factory implements Factory<PlatformDetails> {
  private final Provider<Context> contextProvider;

  public PlatformDetails_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlatformDetails get() {
    return provideInstance(contextProvider);
  }

  public static PlatformDetails provideInstance(Provider<Context> contextProvider) {
    return new PlatformDetails(contextProvider.get());
  }

  public static PlatformDetails_Factory create(Provider<Context> contextProvider) {
    return new PlatformDetails_Factory(contextProvider);
  }

  /**
   * Creates an instance from a Context already in hand, without going through a provider.
   */
  public static PlatformDetails newPlatformDetails(Context context) {
    return new PlatformDetails(context);
  }
}
