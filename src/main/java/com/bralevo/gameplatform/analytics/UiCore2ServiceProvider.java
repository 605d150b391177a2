/*
 * Supplies no analytics tracking: createAnalyticsTracker returns null for every provider name.
 */
package com.bralevo.gameplatform.analytics;

import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;

public class UiCore2ServiceProvider extends ServiceProvider {

    @Override
    public AnalyticsTracker createAnalyticsTracker(String provider) {
        return null;
    }
}
