/*
 * Supplies fixed production endpoint strings for the URL interface; it holds no state, and each
 * getter returns the same constant on every call. Bases have no trailing slash because UrlBuilder
 * appends paths that begin with "/", or, for the event URL, a query that begins with "?".
 */
package com.pribelix.android.sdk.internal.network;

public class ProductionUrls implements PribeLixUrls
{

	@Override
	public String getSessionStartUrl()
	{
		return "https://api.pribelix.com/0.8/session";
	}

	@Override
	public String getSessionEndUrl()
	{
		return "https://api.pribelix.com/0.8/session/end";
	}

	@Override
	public String getMdnABTestingUrl()
	{
		return "https://mdn.pribelix.com/message/analytics";
	}

	@Override
	public String getChangeTrackingIdUrl()
	{
		return "https://api.pribelix.com/0.8/session/tracking_id";
	}

	@Override
	public String getDeviceTokenRegistrationUrl()
	{
		return "https://ws.pribelix.com/v1/device";
	}
	
	@Override
	public String getConfigUrl() 
	{
		// Several bases are bare hosts with no path. UrlBuilder either returns them unchanged, as
		// it does for this one, or adds app key and tracking id segments.
		return "https://config.pribelix.com";
	}

	@Override
	public String getTagUrl() 
	{
		return "https://tags.pribelix.com/api";
	}

	@Override
	public String getTagUpdateUrl() 
	{
		return "https://tagsapi.pribelix.com/api/apps";
	}

	@Override
	public String getGeoContentUrl() 
	{
		return "https://geo-content.pribelix.com";
	}

	@Override
	public String getGeoConfigUrl() 
	{
		return "https://geoconfig.pribelix.com";
	}

	@Override
	public String getEventUrl() 
	{
		return "https://events-api.pribelix.com/0.8/register_app_event";
	}

	@Override
	public String getInterstitialUrl() 
	{
		return "https://interstitial-content.pribelix.com";
	}

	@Override
	public String getInboxGetMessageUrl() 
	{
		return "https://rich.pribelix.com";
	}
}
