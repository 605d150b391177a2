/*
 * Builds GeofenceRequester instances for dependency injection. get() pulls a Context and a Utils
 * from the stored providers and constructs a requester. create() wraps the providers in a factory,
 * and newGeofenceRequester() constructs from values already in hand.
 */
package com.pribelix.android.sdk.internal.location.geo;

import android.content.Context;

import com.pribelix.android.sdk.internal.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceRequester_Factory implements Factory<GeofenceRequester> {
  private final Provider<Context> contextProvider;

  private final Provider<Utils> utilsProvider;

  public GeofenceRequester_Factory(
      Provider<Context> contextProvider, Provider<Utils> utilsProvider) {
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public GeofenceRequester get() {
    // Each call builds a fresh GeofenceRequester; nothing is cached at this level.
    return provideInstance(contextProvider, utilsProvider);
  }

  public static GeofenceRequester provideInstance(
      Provider<Context> contextProvider, Provider<Utils> utilsProvider) {
    return new GeofenceRequester(contextProvider.get(), utilsProvider.get());
  }

  public static GeofenceRequester_Factory create(
      Provider<Context> contextProvider, Provider<Utils> utilsProvider) {
    return new GeofenceRequester_Factory(contextProvider, utilsProvider);
  }

  public static GeofenceRequester newGeofenceRequester(Context context, Utils utils) {
    return new GeofenceRequester(context, utils);
  }
}
