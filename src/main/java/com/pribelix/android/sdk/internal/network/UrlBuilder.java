/*
 * Builds full request URLs by joining a base from the injected URL set with the app key, tracking
 * id and other path or query parts. Every method that takes a tracking id percent-encodes it, but
 * two different encoders are used: Uri.encode for interstitial and tag URLs, and URLEncoder with
 * UTF-8 for geo and inbox URLs. The app key is never encoded. The session, tracking-id change,
 * device token, A/B testing and config getters return the base unchanged.
 */
package com.pribelix.android.sdk.internal.network;

import android.location.Location;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class UrlBuilder
{
	private PribeLixUrls pribeLixUrls;
	
	@Inject
	public UrlBuilder(PribeLixUrls pribeLixUrls)
	{
		this.pribeLixUrls = pribeLixUrls;
	}
	
	
	public String getRegisterEventUrl(String appKey)
	{
		// Example: key "k1" gives the event base followed by "?app_key=k1".
		return pribeLixUrls.getEventUrl() + "?app_key=" + appKey;
	}
	
	public String getInterstitialUrl(String appKey, String trackingId, String placement)
	{
		// The two encoders differ: a tracking id "a b" becomes "a%20b" here but "a+b" in the geo
		// and inbox URLs. placement is encoded the same way as the tracking id here.
		return pribeLixUrls.getInterstitialUrl() + "/" + appKey + "/" + Uri.encode(trackingId) + "/interstitial/" + Uri.encode(placement);
	}
	
	public String deleteTagUrl(String appKey, String trackingId)
	{
		// Ends in a literal "*" segment in place of a tag name.
		return pribeLixUrls.getTagUrl() + "/apps/" + appKey + "/tracking/" + Uri.encode(trackingId) + "/tag/*";
	}
	
	public String getTagUrl(String appKey, String trackingId, String tagName)
	{
		// tagName is appended without encoding, unlike trackingId.
		return pribeLixUrls.getTagUrl() + "/apps/" + appKey + "/tracking/" + Uri.encode(trackingId) + "/tag/" + tagName;
	}
	
	public String updateTagUrl(String appKey, String trackingId)
	{
		return pribeLixUrls.getTagUpdateUrl() + "/" + appKey + "/tracking/" + Uri.encode(trackingId);
	}
	
	/**
	 * URLEncoder.encode declares UnsupportedEncodingException; UTF-8 is a charset every Java
	 * platform must support.
	 */
	public String getGeoFenceUrl(String appKey, String trackingId, Location location, int maxGeoFences) throws UnsupportedEncodingException 
	{
		// Coordinates go through Double.toString, so 52.5 gives "52.5", but magnitudes below 0.001
		// switch to exponent form, e.g. 0.0005 gives "5.0E-4". Accuracy is a float joined
		// directly, e.g. 12.0f gives "12.0".
		return pribeLixUrls.getGeoConfigUrl() + "/" + appKey + "/" + URLEncoder.encode(trackingId, "UTF-8") + "/geo/regions?latitude=" + Double.toString(location.getLatitude()) + "&longitude=" + Double.toString(location.getLongitude()) + "&max=" + Integer.toString(maxGeoFences) + "&acc=" + location.getAccuracy();
	}
	
	public String getGeoContentUrl(String appKey, String trackingId) throws UnsupportedEncodingException
	{
		return pribeLixUrls.getGeoContentUrl() + "/" + appKey + "/" + URLEncoder.encode(trackingId, "UTF-8") + "/geo";
	}
	
	public String getInboxGetMessageUrl(long notificationId, String appKey, String trackingId) throws UnsupportedEncodingException 
	{
		// This overload addresses one message by appending its numeric id to the mailbox path; the
		// two-argument form stops at the mailbox itself.
		return pribeLixUrls.getInboxGetMessageUrl() + "/" + appKey + "/"  + URLEncoder.encode(trackingId, "UTF-8") + "/rich/mailbox/messages/" + notificationId;
	}
	
	public String getInboxGetMessageUrl(String appKey, String trackingId) throws UnsupportedEncodingException 
	{
		return pribeLixUrls.getInboxGetMessageUrl() + "/" + appKey + "/"  + URLEncoder.encode(trackingId, "UTF-8") + "/rich/mailbox";
	}
	
	/**
	 * These pass-through getters add nothing, so their full path comes from the URL set alone.
	 */
	public String getSessionStartUrl()
	{
		return pribeLixUrls.getSessionStartUrl();
	}
	
	public String getSessionEndUrl()
	{
		return pribeLixUrls.getSessionEndUrl();
	}
	
	public String getMdnABTestingUrl()
	{
		return pribeLixUrls.getMdnABTestingUrl();
	}
	
	public String getChangeTrackingIdUrl()
	{
		return pribeLixUrls.getChangeTrackingIdUrl();
	}
	
	public String getDeviceTokenRegistrationUrl()
	{
		return pribeLixUrls.getDeviceTokenRegistrationUrl();
	}
	
	public String getConfigUrl()
	{
		return pribeLixUrls.getConfigUrl();
	}
}
