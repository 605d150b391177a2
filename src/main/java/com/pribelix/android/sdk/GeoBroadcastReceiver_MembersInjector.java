/*
 * Dagger members injector that sets GeoBroadcastReceiver's geoMode2Service field from a Provider.
 * The receiver's constructor triggers this injection through the app component, so the field is
 * set before onReceive runs.
 */
package com.pribelix.android.sdk;

import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoBroadcastReceiver_MembersInjector implements MembersInjector<GeoBroadcastReceiver> {
  private final Provider<GeoMode2Service> geoMode2ServiceProvider;

  public GeoBroadcastReceiver_MembersInjector(Provider<GeoMode2Service> geoMode2ServiceProvider) {
    this.geoMode2ServiceProvider = geoMode2ServiceProvider;
  }

  public static MembersInjector<GeoBroadcastReceiver> create(
      Provider<GeoMode2Service> geoMode2ServiceProvider) {
    return new GeoBroadcastReceiver_MembersInjector(geoMode2ServiceProvider);
  }

  @Override
  public void injectMembers(GeoBroadcastReceiver instance) {
    injectGeoMode2Service(instance, geoMode2ServiceProvider.get());
  }

  public static void injectGeoMode2Service(
      GeoBroadcastReceiver instance, GeoMode2Service geoMode2Service) {
    // The field is marked nullable in the receiver, and whatever the Provider returns is written
    // as is, without checks.
    instance.geoMode2Service = geoMode2Service;
  }
}
