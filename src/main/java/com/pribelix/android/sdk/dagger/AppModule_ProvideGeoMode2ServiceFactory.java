/*
 * Adapts AppModule.provideGeoMode2Service to a Provider. Each get() reads the current flag from
 * its provider, wraps the implementation provider in a lazy handle and delegates to the module
 * method. The constructor and create() only store the two providers, and no work happens until
 * get().
 */
package com.pribelix.android.sdk.dagger;

import android.support.annotation.Nullable;

import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2ServiceImpl;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideGeoMode2ServiceFactory implements Factory<GeoMode2Service> {
  private final Provider<Boolean> hasGoogleDependenciesProvider;

  private final Provider<GeoMode2ServiceImpl> geoMode2ServiceProvider;

  public AppModule_ProvideGeoMode2ServiceFactory(
      Provider<Boolean> hasGoogleDependenciesProvider,
      Provider<GeoMode2ServiceImpl> geoMode2ServiceProvider) {
    this.hasGoogleDependenciesProvider = hasGoogleDependenciesProvider;
    this.geoMode2ServiceProvider = geoMode2ServiceProvider;
  }

  /**
   * Returns null when the Google-dependencies flag is false.
   */
  @Override
  @Nullable
  public GeoMode2Service get() {
    return provideInstance(hasGoogleDependenciesProvider, geoMode2ServiceProvider);
  }

  @Nullable
  public static GeoMode2Service provideInstance(
      Provider<Boolean> hasGoogleDependenciesProvider,
      Provider<GeoMode2ServiceImpl> geoMode2ServiceProvider) {
    // DoubleCheck.lazy creates the implementation on the first Lazy.get() and reuses it within
    // that handle. A new handle is made on every call, so a repeated get() builds a fresh
    // implementation unless the implementation provider scopes it.
    return proxyProvideGeoMode2Service(hasGoogleDependenciesProvider.get(), DoubleCheck.lazy(geoMode2ServiceProvider));
  }

  public static AppModule_ProvideGeoMode2ServiceFactory create(
      Provider<Boolean> hasGoogleDependenciesProvider,
      Provider<GeoMode2ServiceImpl> geoMode2ServiceProvider) {
    return new AppModule_ProvideGeoMode2ServiceFactory(hasGoogleDependenciesProvider, geoMode2ServiceProvider);
  }

  @Nullable
  public static GeoMode2Service proxyProvideGeoMode2Service(Boolean hasGoogleDependencies, Lazy<GeoMode2ServiceImpl> geoMode2ServiceProvider) {
    return AppModule.provideGeoMode2Service(hasGoogleDependencies, geoMode2ServiceProvider);
  }
}
