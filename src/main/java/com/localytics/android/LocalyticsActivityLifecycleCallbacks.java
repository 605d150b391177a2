package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Opens a session when an activity resumes and closes it (and uploads) when the activity pauses.
 */
public class LocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
{
    private final LocalyticsDelegate delegate;

    public LocalyticsActivityLifecycleCallbacks(Context context)
    {
        delegate = LocalyticsDelegate.get();
        delegate.init(context);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        // A switch between activities pauses one and resumes the next. That closes the session and
        // opens a new one.
        delegate.openSession();
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        delegate.closeSession();
        // Close first, so the session_close event is in the batch uploaded.
        delegate.upload();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
