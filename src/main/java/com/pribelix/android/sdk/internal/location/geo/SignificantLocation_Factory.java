package com.pribelix.android.sdk.internal.location.geo;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.pribelix.android.sdk.internal.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new SignificantLocation on every get(); the component scopes it.
 */
public final class SignificantLocation_Factory implements Factory<SignificantLocation> {
  private final Provider<Context> contextProvider;
  private final Provider<LocationSettings> locationSettingsProvider;
  private final Provider<Utils> utilsProvider;
  private final Provider<FusedLocationProviderClient> clientProvider;

  public SignificantLocation_Factory(Provider<Context> contextProvider, Provider<LocationSettings> locationSettingsProvider,
      Provider<Utils> utilsProvider, Provider<FusedLocationProviderClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.locationSettingsProvider = locationSettingsProvider;
    this.utilsProvider = utilsProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Each get resolves all four providers anew; the client provider may give null, which
   * SignificantLocation takes as no location service.
   */
  @Override
  public SignificantLocation get() {
    return new SignificantLocation(contextProvider.get(), locationSettingsProvider.get(), utilsProvider.get(), clientProvider.get());
  }

  /**
   * Keeps the providers only; none is resolved until get is called.
   */
  public static SignificantLocation_Factory create(Provider<Context> contextProvider, Provider<LocationSettings> locationSettingsProvider,
      Provider<Utils> utilsProvider, Provider<FusedLocationProviderClient> clientProvider) {
    return new SignificantLocation_Factory(contextProvider, locationSettingsProvider, utilsProvider, clientProvider);
  }
}
