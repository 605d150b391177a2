/*
 * Supplies LocationMonitor instances for dependency injection from four providers: settings,
 * transition state, significant location and geofence requester. get() forwards to
 * provideInstance, which reads each provider once and builds a new monitor, so every call yields a
 * new instance wrapping whatever objects the providers return. create() wraps the providers in a
 * factory, and newLocationMonitor() builds a monitor from objects already in hand.
 */
package com.pribelix.android.sdk.internal.location.geo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationMonitor_Factory implements Factory<LocationMonitor> {
  private final Provider<LocationSettings> locationSettingsProvider;

  private final Provider<GeofenceTransitionState> geofenceTransitionStateProvider;

  private final Provider<SignificantLocation> sigLocationProvider;

  private final Provider<GeofenceRequester> geofenceRequesterProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get() is called.
   */
  public LocationMonitor_Factory(
      Provider<LocationSettings> locationSettingsProvider,
      Provider<GeofenceTransitionState> geofenceTransitionStateProvider,
      Provider<SignificantLocation> sigLocationProvider,
      Provider<GeofenceRequester> geofenceRequesterProvider) {
    this.locationSettingsProvider = locationSettingsProvider;
    this.geofenceTransitionStateProvider = geofenceTransitionStateProvider;
    this.sigLocationProvider = sigLocationProvider;
    this.geofenceRequesterProvider = geofenceRequesterProvider;
  }

  @Override
  public LocationMonitor get() {
    return provideInstance(locationSettingsProvider, geofenceTransitionStateProvider, sigLocationProvider, geofenceRequesterProvider);
  }

  public static LocationMonitor provideInstance(
      Provider<LocationSettings> locationSettingsProvider,
      Provider<GeofenceTransitionState> geofenceTransitionStateProvider,
      Provider<SignificantLocation> sigLocationProvider,
      Provider<GeofenceRequester> geofenceRequesterProvider) {
    // Each provider's get() runs on every call, so any sharing of the four dependencies between
    // monitors depends on the providers, not on this factory.
    return new LocationMonitor(locationSettingsProvider.get(), geofenceTransitionStateProvider.get(), sigLocationProvider.get(), geofenceRequesterProvider.get());
  }

  public static LocationMonitor_Factory create(
      Provider<LocationSettings> locationSettingsProvider,
      Provider<GeofenceTransitionState> geofenceTransitionStateProvider,
      Provider<SignificantLocation> sigLocationProvider,
      Provider<GeofenceRequester> geofenceRequesterProvider) {
    return new LocationMonitor_Factory(locationSettingsProvider, geofenceTransitionStateProvider, sigLocationProvider, geofenceRequesterProvider);
  }

  public static LocationMonitor newLocationMonitor(
      LocationSettings locationSettings,
      GeofenceTransitionState geofenceTransitionState,
      SignificantLocation sigLocation,
      GeofenceRequester geofenceRequester) {
    return new LocationMonitor(locationSettings, geofenceTransitionState, sigLocation, geofenceRequester);
  }
}
