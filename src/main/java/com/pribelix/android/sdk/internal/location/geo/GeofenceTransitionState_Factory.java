/*
 * Supplies GeofenceTransitionState for dependency injection. get() and provideInstance() take a
 * Context from the stored provider and construct a new state object on each call. create() wraps
 * the provider, and newGeofenceTransitionState() constructs one from a Context directly.
 */
package com.pribelix.android.sdk.internal.location.geo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceTransitionState_Factory
    implements Factory<GeofenceTransitionState> {
  private final Provider<Context> contextProvider;

  public GeofenceTransitionState_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofenceTransitionState get() {
    return provideInstance(contextProvider);
  }

  public static GeofenceTransitionState provideInstance(
      Provider<Context> contextProvider) {
    return new GeofenceTransitionState(contextProvider.get());
  }

  public static GeofenceTransitionState_Factory create(
      Provider<Context> contextProvider) {
    return new GeofenceTransitionState_Factory(contextProvider);
  }

  public static GeofenceTransitionState newGeofenceTransitionState(Context context) {
    return new GeofenceTransitionState(context);
  }
}
