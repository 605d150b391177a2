package com.pribelix.android.sdk.internal.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new Settings on every get(); the component decides whether one is shared.
 */
public final class Settings_Factory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  public Settings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {
    // @Singleton on Settings has no effect here: each call builds a new instance and re-runs the
    // install-time check.
    return new Settings(contextProvider.get());
  }

  /**
   * A static entry point for the component wiring, the same as the constructor.
   */
  public static Settings_Factory create(Provider<Context> contextProvider) {
    return new Settings_Factory(contextProvider);
  }
}
