package com.pribelix.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pribelix.android.sdk.internal.tracking.session.SessionService;

import javax.inject.Inject;

/**
 * Tracks sessions automatically: every activity resume and pause goes to the SessionService.
 */
public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Must be injected before these callbacks are registered; a null service makes every resume or
     * pause throw.
     */
    @Inject
    SessionService sessionService;

    @Override
    public void onActivityResumed(Activity activity) {
        sessionService.registerResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        sessionService.registerPause(activity);
    }

    /**
     * Session tracking needs only resume and pause, so the other lifecycle events stay empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
