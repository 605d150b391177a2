/*
 * Supplies LocationSettings for dependency injection. get() and provideInstance() read a Context
 * and a GeofenceTransitionState from the stored providers and construct a new LocationSettings on
 * each call. The constructor opens SharedPreferences and applies the saved geo config, so that
 * work, including the push of the ignore period into the transition state, repeats with every
 * construction. create() wraps the providers, and newLocationSettings() builds from given values.
 */
package com.pribelix.android.sdk.internal.location.geo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSettings_Factory implements Factory<LocationSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<GeofenceTransitionState> geofenceTransitionStateProvider;

  public LocationSettings_Factory(
      Provider<Context> contextProvider,
      Provider<GeofenceTransitionState> geofenceTransitionStateProvider) {
    this.contextProvider = contextProvider;
    this.geofenceTransitionStateProvider = geofenceTransitionStateProvider;
  }

  @Override
  public LocationSettings get() {
    return provideInstance(contextProvider, geofenceTransitionStateProvider);
  }

  public static LocationSettings provideInstance(
      Provider<Context> contextProvider,
      Provider<GeofenceTransitionState> geofenceTransitionStateProvider) {
    return new LocationSettings(contextProvider.get(), geofenceTransitionStateProvider.get());
  }

  public static LocationSettings_Factory create(
      Provider<Context> contextProvider,
      Provider<GeofenceTransitionState> geofenceTransitionStateProvider) {
    return new LocationSettings_Factory(contextProvider, geofenceTransitionStateProvider);
  }

  public static LocationSettings newLocationSettings(
      Context context, GeofenceTransitionState geofenceTransitionState) {
    return new LocationSettings(context, geofenceTransitionState);
  }
}
