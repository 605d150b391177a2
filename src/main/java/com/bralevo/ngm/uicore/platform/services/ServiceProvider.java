/*
 * Supplies analytics trackers; it ignores the provider name and always returns a new stub tracker.
 */
package com.bralevo.ngm.uicore.platform.services;

public class ServiceProvider {
    
    public AnalyticsTracker createAnalyticsTracker(String provider) {
        return new AnalyticsTracker.Stub();
    }

}
