/*
 * Declares the singleton dependency graph for the SDK, built from AppModule, JobModule and
 * GoogleLocationServicesModule. The builder takes four caller-supplied instances: application
 * context, options, URL set and a named Google-dependencies flag. All four must be bound before
 * build(). The finished component fills the injected members of jobs, services, lifecycle
 * callbacks, the broadcast receiver and the SDK implementation through its inject methods.
 */
package com.pribelix.android.sdk.dagger;

import android.content.Context;

import com.pribelix.android.sdk.ActivityLifecycleCallbacks;
import com.pribelix.android.sdk.GeoBroadcastReceiver;
import com.pribelix.android.sdk.Options;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.internal.intentservice.GeofenceRefreshJobIntentService;
import com.pribelix.android.sdk.internal.jobs.GeofenceTransitionJob;
import com.pribelix.android.sdk.internal.jobs.LocalNotificationJob;
import com.pribelix.android.sdk.internal.jobs.SessionEndJob;
import com.pribelix.android.sdk.internal.network.PribeLixUrls;
import com.pribelix.android.sdk.internal.notification.remote.OLFCMInstanceIDListenerService;
import com.pribelix.android.sdk.internal.notification.remote.OLFCMListenerService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(modules = {
    AppModule.class,
    JobModule.class,
    GoogleLocationServicesModule.class
})
public interface AppComponent {

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder applicationContext(Context applicationContext);

        @BindsInstance
        Builder options(Options options);

        @BindsInstance
        Builder pribeLixUrls(PribeLixUrls pribeLixUrls);

        @BindsInstance
        Builder hasGoogleDependencies(@Named("HasGoogleDependencies") Boolean hasGoogleDependencies);

        AppComponent build();
    }

    // Each inject overload populates the @Inject members of an instance that Dagger did not
    // construct. Call it before those members are used.
    void inject(GeofenceRefreshJobIntentService service);

    void inject(SessionEndJob sessionEndJob);

    void inject(LocalNotificationJob localNotificationJob);

    void inject(GeofenceTransitionJob geofenceTransitionJob);

    void inject(OLFCMInstanceIDListenerService instanceIDListenerService);

    void inject(OLFCMListenerService listenerService);

    void inject(PribeLixImpl pribeLix);

    void inject(ActivityLifecycleCallbacks activityLifecycleCallbacks);

    void inject(GeoBroadcastReceiver geoBroadcastReceiver);
}
