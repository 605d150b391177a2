package com.localytics.android;

import java.util.Map;

/**
 * Logger of in-app marketing: it also records each WebView impression.
 */
class MarketingLogger extends Logger
{
    /**
     * The impression is only written to the log, at INFO level.
     */
    void logWebViewImpression(Campaign campaign, Map<String, String> attributes, String impressionType)
    {
        log(LogLevel.INFO, String.format("Campaign %s impression (%s): %s", campaign.getCampaignId(), impressionType, attributes));
    }
}
