/*
 * Dagger members injector for GeofenceTransitionJob. injectMembers pulls one GeoMode2Service from
 * the provider per call and assigns it to the job's package-visible field. The static
 * injectGeoMode2Service performs the same assignment with a caller-supplied value.
 */
package com.pribelix.android.sdk.internal.jobs;

import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceTransitionJob_MembersInjector
    implements MembersInjector<GeofenceTransitionJob> {
  private final Provider<GeoMode2Service> geoMode2ServiceProvider;

  public GeofenceTransitionJob_MembersInjector(
      Provider<GeoMode2Service> geoMode2ServiceProvider) {
    this.geoMode2ServiceProvider = geoMode2ServiceProvider;
  }

  public static MembersInjector<GeofenceTransitionJob> create(
      Provider<GeoMode2Service> geoMode2ServiceProvider) {
    return new GeofenceTransitionJob_MembersInjector(geoMode2ServiceProvider);
  }

  @Override
  public void injectMembers(GeofenceTransitionJob instance) {
    // The provider is asked again on each call, and doInjection calls this on every job run.
    injectGeoMode2Service(instance, geoMode2ServiceProvider.get());
  }

  public static void injectGeoMode2Service(
      GeofenceTransitionJob instance, GeoMode2Service geoMode2Service) {
    instance.geoMode2Service = geoMode2Service;
  }
}
