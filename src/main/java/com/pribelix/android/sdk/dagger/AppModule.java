/*
 * Supplies the notification manager taken from the application context and, when Google
 * dependencies are present, the GeoMode2Service implementation. Both bindings are nullable.
 */
package com.pribelix.android.sdk.dagger;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.Nullable;

import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2ServiceImpl;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public abstract class AppModule {

    @Provides
    @Nullable
    static NotificationManager provideNotificationManager(Context applicationContext) {
        return (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Nullable
    static GeoMode2Service provideGeoMode2Service(
        @Named("HasGoogleDependencies") Boolean hasGoogleDependencies,
        Lazy<GeoMode2ServiceImpl> geoMode2ServiceProvider
    ) {
        // Lazy defers creating GeoMode2ServiceImpl until this branch runs. When the flag is false
        // the implementation is never built and null is returned instead.
        if (hasGoogleDependencies) {
            return geoMode2ServiceProvider.get();
        }

        return null;
    }
}
