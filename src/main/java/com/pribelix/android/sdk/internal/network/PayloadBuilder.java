/*
 * Turns the injected settings, platform and app details into JSON request bodies for session,
 * event, push registration, tag, geofence and interstitial calls. Each public construct method
 * creates a fresh JSONObject and adds its own keys, and most then call shared helpers.
 * insertCommonPayloadData adds the portfolio keys, "lv", "sid" and "acit", while
 * insertBasicDeviceData nests platform, timezone and language under "deviceData". Error handling
 * differs by method: some throw JSONException, some return null, and others log and return the
 * partly built object. The two public map helpers write into a caller-supplied Map instead of a
 * JSONObject.
 */
package com.pribelix.android.sdk.internal.network;

import android.content.pm.PackageManager;

import com.google.android.gms.location.Geofence;
import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.PlatformDetails;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies sent to the PribeLix endpoints. Every value comes from the injected
 * settings, platform and app details at call time, so two calls can differ if those change in
 * between.
 */
public class PayloadBuilder
{
	/**
	 * Supplied once by the injector and never replaced; every construct method reads from them
	 * afresh.
	 */
	private Settings settings;
	private PlatformDetails platformDetails;
	private AppDetails appDetails;
	
	@Inject
	public PayloadBuilder(Settings settings, PlatformDetails platformDetails, AppDetails appDetails)
	{
		this.settings = settings;
		this.platformDetails = platformDetails;
		this.appDetails = appDetails;
	}
	
	/**
	 * Produces {getContent: true, geoRegion: {segmentId, status}, deviceData: {...}}. A
	 * JSONException from any put goes to the caller and is not caught here.
	 */
	public JSONObject constructGeoContentRequest(String segmentId, int transitionType) throws JSONException
	{	
		JSONObject jsonPayload = new JSONObject();
		jsonPayload.put("getContent", true);
		
		JSONObject geoRegion = new JSONObject();
		geoRegion.put("segmentId", segmentId);
		// Only GEOFENCE_TRANSITION_ENTER maps to "enter"; every other value, a dwell transition
		// included, is sent as "exit".
		geoRegion.put("status", transitionType == Geofence.GEOFENCE_TRANSITION_ENTER ? "enter" : "exit");
		
		jsonPayload.put("geoRegion", geoRegion);

		insertBasicDeviceData(jsonPayload);
		
		return jsonPayload;
	}	
	
	/**
	 * Produces {getContent: true, interstitial: {timezone, portfolio keys}}. Unlike the geo
	 * request it has no deviceData block and no lv or sid, and it throws JSONException to the
	 * caller.
	 */
	public JSONObject constructGetInterstitialBodyContent() throws JSONException
	{
		JSONObject jsonPayload = new JSONObject();
		jsonPayload.put("getContent", true);
		
		
		
		// The timezone goes in through the public map helper, and the map is then copied into a
		// JSONObject, so this value matches what insertTimezone puts into any other map.
		Map<Object, Object> map = new HashMap<Object, Object>();
		insertTimezone(map);
		JSONObject interstitialContent =  new JSONObject(map);
		
		insertPortfolioAppKeyAndPortfolioTrackingId(interstitialContent);
		
		jsonPayload.put("interstitial", interstitialContent );
		
		return jsonPayload;
	}
	
	
	/**
	 * Builds the session body, the fullest payload, with a nested "device" object plus the common
	 * fields. A JSONException is logged as a warning and the object is returned as far as it got,
	 * so callers never get null but may find keys missing.
	 */
	public JSONObject constructPayloadObject(String phash, int sessionLength, int averageSessionLength)
	{
		JSONObject payload = new JSONObject();
		JSONObject device;
		try
		{
			device = new JSONObject();
			
			device.put("os_name", platformDetails.getPlatformName());
			device.put("manufacturer", platformDetails.getManufacturer());
			device.put("type", platformDetails.getDeviceType());
			device.put("version", platformDetails.getDeviceVersion());
			device.put("os_version", platformDetails.getOsVersion());

			payload.put("platform", platformDetails.getPlatformName());
			payload.put("device", device);
			payload.put("phash", phash);			
			payload.put("app_version", appDetails.getAppVersion());
			payload.put("app_build", appDetails.getAppVersionCode());
			payload.put("device_id", settings.getDeviceUuid());
			payload.put("app_key", settings.getAppKey());
			payload.put("tracking_id", settings.getTrackingId());
			
			// An empty previous tracking id means there is none, and the key is then left out.
			// getPreviousTrackingId must not return null, because equals is called on it; the same
			// holds in every method below that checks it.
			if(!settings.getPreviousTrackingId().equals(""))
			{
				payload.put("prev_tracking_id", settings.getPreviousTrackingId());
			}
			
			payload.put("app_name", appDetails.getAppName());
			payload.put("timezone", platformDetails.getUTCOffsetMillis());
			payload.put("language", platformDetails.getLanguage());
			payload.put("session_length", sessionLength);
			payload.put("average_session_length", averageSessionLength);
			// "lit" is sent as a decimal string rather than a number, through Long.toString;
			// "acit" in the common data follows the same pattern.
			payload.put("lit", Long.toString(settings.getPribeLixSDKInstallTime()));
			
			insertCommonPayloadData(payload);
			
		}
		catch(JSONException je)
		{
			Logger.w(je.toString());
		}

		return payload;
	}
	
	/**
	 * Returns null if any put throws JSONException, so callers must null-check. The common-data
	 * helper catches its own exceptions, so it can't cause the null.
	 */
	public JSONObject constructAppEventPayloadObject(String eventType, String eventLabel, String pHash)
	{
		JSONObject object;
		
		try
		{
			object = new JSONObject();
			object.put("event_type", eventType);
			object.put("event_label", eventLabel);
			object.put("device_id", settings.getDeviceUuid());
			object.put("app_key", settings.getAppKey());
			object.put("phash", pHash);			
			object.put("tracking_id", settings.getTrackingId());
			
			String prev_trackingID = settings.getPreviousTrackingId();
			if(!prev_trackingID.equals(""))
			{
				object.put("prev_tracking_id", prev_trackingID);
			}
			
			insertCommonPayloadData(object);
			
		} catch(JSONException e)
		{
			object = null;
		}
		
		return object;
	}
	
	/**
	 * Uses "appkey" and "trackingid" without underscores, unlike the session and event bodies.
	 * old_deviceToken must be non-null, and an empty string means there is no old token to send.
	 */
	public JSONObject constructRegisterPayloadObject(String deviceToken, String old_deviceToken, String phash)
	{
		JSONObject object;
		
		try
		{
			object = new JSONObject();
			object.put("platform", platformDetails.getPlatformName());
			object.put("appkey", settings.getAppKey());
			object.put("devicetoken", deviceToken);
			
			if(!old_deviceToken.equals(""))
			{
				object.put("old_devicetoken", old_deviceToken);
			}
			
			object.put("trackingid", settings.getTrackingId());
			
			String prev_trackingID = settings.getPreviousTrackingId();
			if(!prev_trackingID.equals(""))
			{
				object.put("prev_tracking_id", prev_trackingID);
			}
			
			object.put("type", "register");
			object.put("phash", phash);
			object.put("device_id", settings.getDeviceUuid());
			
			insertCommonPayloadData(object);
			
		} catch(JSONException e)
		{
			object = null;
		}
		
		return object;
	}
	
	/**
	 * Carries the same keys as the register body, except that type is "unregister"; it also
	 * returns null on JSONException.
	 */
	public JSONObject constructUnRegisterPayloadObject(String deviceToken, String old_deviceToken, String phash)
	{
		JSONObject object;
		
		try
		{
			object = new JSONObject();
			object.put("appkey", settings.getAppKey());
			object.put("devicetoken", deviceToken);
			
			if(!old_deviceToken.equals(""))
			{
				object.put("old_devicetoken", old_deviceToken);
			}
			
			object.put("trackingid", settings.getTrackingId());
			
			String prev_trackingID = settings.getPreviousTrackingId();
			if(!prev_trackingID.equals(""))
			{
				object.put("prev_tracking_id", prev_trackingID);
			}
			
			object.put("type", "unregister");
			object.put("platform", platformDetails.getPlatformName());
			object.put("phash", phash);
			object.put("device_id", settings.getDeviceUuid());
			
			insertCommonPayloadData(object);
			
		} catch(JSONException e)
		{
			object = null;
		}

		return object;
	}
	
	/**
	 * Any existing "deviceData" key on the given object is replaced. Exceptions go to the caller.
	 */
	private void insertBasicDeviceData(JSONObject sourceJson) throws JSONException
	{
		JSONObject deviceData = new JSONObject();
		
		deviceData.put("platform", platformDetails.getPlatformName());
		deviceData.put("timezone", platformDetails.getUTCOffsetMillis());
		deviceData.put("language", platformDetails.getLanguage());
		
		sourceJson.put("deviceData", deviceData);
	}
	
	/**
	 * Adds the portfolio keys, lv and sid first, then acit. Exceptions are logged at debug level
	 * and swallowed, so fields added before a failure stay in place. If the clean-install-time
	 * lookup throws NameNotFoundException, the payload keeps lv and sid but has no acit.
	 */
	private void insertCommonPayloadData(JSONObject payload)
	{
		try 
		{
			insertSessionIdAndPribeLixSDKVersion(payload);
			payload.put("acit", Long.toString(platformDetails.getAppCleanInstallTime()));
		} catch (PackageManager.NameNotFoundException e)
		{
			Logger.d(e.toString());
		} 
		catch(JSONException je)
		{
			Logger.d(je.toString());
		} 
	}

	/**
	 * Portfolio keys are added only when a portfolio app key is set. The portfolio tracking id is
	 * put without a null check; Android's JSONObject.put removes the key for a null value rather
	 * than storing null, so the key is then simply absent.
	 */
	private void insertPortfolioAppKeyAndPortfolioTrackingId(JSONObject payload) throws JSONException
	{
		String portfolioAppKey = settings.getPortfolioAppKey();
		
		if ( portfolioAppKey!=null )
		{
			payload.put("portfolio_app_key", portfolioAppKey);
			payload.put("portfolio_tracking_id", settings.getPortfolioTrackingId());
			
			String prevPortfolioTrackingId = settings.getPrevPortfolioTrackingId();
			// Here null marks "no previous id", whereas the plain previous tracking id uses an
			// empty string for that.
			if ( prevPortfolioTrackingId!=null )
				payload.put("prev_portfolio_tracking_id", prevPortfolioTrackingId);
		}
	}
	
	private void insertSessionIdAndPribeLixSDKVersion(JSONObject payload) throws JSONException
	{
		// Order matters: if the portfolio step throws, lv and sid are never added.
		insertPortfolioAppKeyAndPortfolioTrackingId(payload);
		payload.put("lv", settings.getPribeLixSDKVersion());
		payload.put("sid", settings.getSessionId());
	}
	
	/**
	 * Uses "appkey" but "tracking_id" as keys, and overwrites any entries the caller's map already
	 * holds under them.
	 */
	public void insertAppKeyAndTrackingId(Map<Object, Object> map)
	{
		map.put("tracking_id", settings.getTrackingId());
		map.put("appkey", settings.getAppKey());
	}
	
	public void insertTimezone(Map<Object, Object> map)
	{
		map.put("timezone", platformDetails.getUTCOffsetMillis());
	}
	
	/**
	 * The tag payload uses insertSessionIdAndPribeLixSDKVersion directly, so it never carries
	 * "acit". It is never null; a JSONException leaves it partly filled.
	 */
	public JSONObject constructSetTagPayloadObject(String tagName, String tagValue, String tagType, String pHash)
	{
		JSONObject payload = new JSONObject();
		try
		{
			payload.put("name", tagName);
			payload.put("value", tagValue);
			payload.put("type", tagType);
			payload.put("tracking_id", settings.getTrackingId());
			
			String prev_trackingID = settings.getPreviousTrackingId();
			if(!prev_trackingID.equals(""))
			{
				payload.put("prev_tracking_id", prev_trackingID);
			}
			
			payload.put("phash", pHash);			
			payload.put("app_key", settings.getAppKey());
			insertSessionIdAndPribeLixSDKVersion(payload);
		} 
		catch (JSONException e)
		{
			Logger.d(e.toString());
		}
		
		return payload;
	}
	
	/**
	 * Wraps the given tag objects in a "tags" array; a null list leaves the key out rather than
	 * sending an empty array. It adds no lv, sid, portfolio or acit fields and returns null on
	 * JSONException.
	 */
	public JSONObject constructBatchSetTagPayloadObject(List<JSONObject> tags, String pHash)
	{
		JSONObject object;
		
		try 
		{
			object = new JSONObject();
			if(tags != null)
			{
				object.put("tags", new JSONArray(tags));
			}
			
			object.put("tracking_id", settings.getTrackingId());
			
			String prev_trackingID = settings.getPreviousTrackingId();
			if(!prev_trackingID.equals(""))
			{
				object.put("prev_tracking_id", prev_trackingID);
			}

			object.put("app_key", settings.getAppKey());
			object.put("phash", pHash);
		}
		catch (JSONException e) 
		{
			object = null;
		}
		
		return object;
	}
}
