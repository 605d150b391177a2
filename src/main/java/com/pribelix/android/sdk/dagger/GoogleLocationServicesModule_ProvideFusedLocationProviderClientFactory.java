/*
 * Adapts GoogleLocationServicesModule to the Provider interface: get() reads the flag and Context
 * providers and passes their current values to the module's static method. Nothing is cached, so
 * each get() asks the module again and returns null whenever the flag is false.
 */
package com.pribelix.android.sdk.dagger;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleLocationServicesModule_ProvideFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
	private final Provider<Boolean> hasGoogleDependenciesProvider;
	private final Provider<Context> contextProvider;

	public GoogleLocationServicesModule_ProvideFusedLocationProviderClientFactory(Provider<Boolean> hasGoogleDependenciesProvider, Provider<Context> contextProvider) {
		this.hasGoogleDependenciesProvider = hasGoogleDependenciesProvider;
		this.contextProvider = contextProvider;
	}

	@Nullable
	public FusedLocationProviderClient get() {
		// Not memoized; in the component, the singleton SignificantLocation provider limits how
		// often this runs.
		return provideInstance(this.hasGoogleDependenciesProvider, this.contextProvider);
	}

	@Nullable
	public static FusedLocationProviderClient provideInstance(Provider<Boolean> hasGoogleDependenciesProvider, Provider<Context> contextProvider) {
		return proxyProvideFusedLocationProviderClient(hasGoogleDependenciesProvider.get(), contextProvider.get());
	}

	/**
	 * Stores the two providers without calling them; their values are first read on get().
	 */
	public static GoogleLocationServicesModule_ProvideFusedLocationProviderClientFactory create(Provider<Boolean> hasGoogleDependenciesProvider, Provider<Context> contextProvider) {
		return new GoogleLocationServicesModule_ProvideFusedLocationProviderClientFactory(hasGoogleDependenciesProvider, contextProvider);
	}

	@Nullable
	public static FusedLocationProviderClient proxyProvideFusedLocationProviderClient(Boolean hasGoogleDependencies, Context context) {
		return GoogleLocationServicesModule.provideFusedLocationProviderClient(hasGoogleDependencies, context);
	}
}
