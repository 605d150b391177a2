/*
 * Dagger members injector for GeofenceRefreshJobIntentService. injectMembers takes one
 * GeoMode2Service from the provider and writes it straight into the service's package-visible
 * field. The static injectGeoMode2Service does the same write for a value supplied by the caller.
 */
package com.pribelix.android.sdk.internal.intentservice;

import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceRefreshJobIntentService_MembersInjector
    implements MembersInjector<GeofenceRefreshJobIntentService> {
  private final Provider<GeoMode2Service> geoMode2ServiceProvider;

  public GeofenceRefreshJobIntentService_MembersInjector(
      Provider<GeoMode2Service> geoMode2ServiceProvider) {
    this.geoMode2ServiceProvider = geoMode2ServiceProvider;
  }

  public static MembersInjector<GeofenceRefreshJobIntentService> create(
      Provider<GeoMode2Service> geoMode2ServiceProvider) {
    return new GeofenceRefreshJobIntentService_MembersInjector(geoMode2ServiceProvider);
  }

  @Override
  public void injectMembers(GeofenceRefreshJobIntentService instance) {
    // The provider is asked for a value on every injection, so each service instance gets whatever
    // the provider returns at that moment.
    injectGeoMode2Service(instance, geoMode2ServiceProvider.get());
  }

  public static void injectGeoMode2Service(
      GeofenceRefreshJobIntentService instance, GeoMode2Service geoMode2Service) {
    instance.geoMode2Service = geoMode2Service;
  }
}
