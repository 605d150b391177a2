/*
 * Supplies the fused location client only when the caller reports that Google location services
 * are available; otherwise it provides null, so consumers must handle a missing client.
 */
package com.pribelix.android.sdk.dagger;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public abstract class GoogleLocationServicesModule {

	@Nullable
	@Provides
	static FusedLocationProviderClient provideFusedLocationProviderClient(@Named("HasGoogleDependencies") Boolean hasGoogleDependencies, Context context) {
		if (hasGoogleDependencies) {
			return LocationServices.getFusedLocationProviderClient(context);
		}

		return null;
	}
}
