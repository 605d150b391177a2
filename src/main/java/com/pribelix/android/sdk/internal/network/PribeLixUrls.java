package com.pribelix.android.sdk.internal.network;

/**
 * The SDK's server endpoints; UrlBuilder appends paths and ids to them.
 */
public interface PribeLixUrls
{
	String getSessionStartUrl();
	String getSessionEndUrl();
	String getMdnABTestingUrl();
	String getChangeTrackingIdUrl();
	String getDeviceTokenRegistrationUrl();
	String getConfigUrl();
	String getTagUrl();
	String getTagUpdateUrl();
	String getEventUrl();
	String getGeoConfigUrl();
	String getGeoContentUrl();
	String getInboxGetMessageUrl();
	String getInterstitialUrl();
}
