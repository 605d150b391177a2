package com.localytics.android;

/**
 * Listener of the SDK's analytics callbacks, with no-op defaults to override.
 */
public class AnalyticsListenerAdapter
{
    /**
     * Runs before a session opens.
     */
    public void localyticsSessionWillOpen(boolean isFirst, boolean isUpgrade, boolean isResume)
    {
    }
}
