package com.weldevex.dyapi;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dypush.DYPushNotifHandler;
import com.weldevex.engine.DYCustomSettings;
import com.weldevex.engine.DYEngine;
import com.weldevex.engine.DYPageContext;
import com.weldevex.engine.DYProductActivityDataListener;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;
import com.weldevex.userdata.external.DYUserData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API to WeldeVex. All accessible functions are listed here.<br>
 * <br>
 * To create an DYApi instance you must provide the Application Context and Application secret. <br>
 * {@code DYApi dyApi = DYApi.setContextAndSecret(this, "<secret>"); }<br>
 * You can then use the API for different use cases. <br>
 *
 */
public class DYApi {

    /**
     * The singleton instance and the engine are both static; the engine is created once, together
     * with the first instance.
     */
    private static DYApi sDYApi;
    private static DYEngine mEngine;

    /**
     * Return the DYApi instance.
     */
    public static DYApi getInstance() {
        return sDYApi;
    }

    /**
     * This function creates an instance of DYApi, it is needed ONLY when first create this instance or when changing the secret
     */
    public static DYApi setContextAndSecret(Context context, String secret){
        // Reads the secret stored by the engine before any instance exists; it may be null on
        // first run.
        String currentSecret = DYEngine.getSecret(context);

        // Later calls never build a new instance or engine, whatever secret they pass.
        if(sDYApi== null){
            DYLogger.developer("DYApi start initializing");
            sDYApi = new DYApi(context, secret,currentSecret);
        }

        // With a stored secret that differs from the given one, the existing engine switches
        // sections. On first run with a null stored secret this step is skipped. A null secret
        // throws here when a secret is already stored.
        if(currentSecret!= null){
            if (!secret.equals(currentSecret)){
                    // On the very first call this uses the engine just created in the constructor.
                    mEngine.switchSections(secret);
                }
        }
        return sDYApi;
    }


    protected DYApi(Context context, String secret,String currentSecret) {

        // Guard matching the one in setContextAndSecret, so only the first construction creates
        // the engine.
        if (sDYApi== null) {
            mEngine = new DYEngine(context, secret,currentSecret);
            DYLogger.d("init ended, DYTime: ", DYLogger.getTimeSinceStartImMillis());
            DYLogger.developer("DYApi initialized");
        }
    }

    /**
     * This function apply custom settings to the quick engine. it is optional.
     *
     * @param customSettings   see {@link DYCustomSettings}
     */
    public static void setCustomSettings(DYCustomSettings customSettings) {
        DYEngine.setCustomSettings(customSettings);
    }

    /**
     * This function is used to indicate to WeldeVex that a specific event has occurred.
     *
     * @param eventName        Event name
     * @param eventProperties  Optional parameters in JSONObject format
     * @return  returns true if success, false otherwise
     */
    public boolean trackEvent(String eventName, JSONObject eventProperties) {
        DYLogger.developer("DYApi trackEvent called with eventName: ", eventName, " and properties: ", eventProperties);
        return mEngine.onTrackEvent(eventName, eventProperties);
    }

    /**
     * This function is used to indicate to WeldeVex that a page view has occurred.
     *
     * @param uniqueID      This will be used as the page name when generating reports
     * @param name          A name for the Page
     * @param section       Section name. Optional.
     * @param context Optional. An object for passing in different context parameters (for example - product in focus, etc)
     * @return returns true if success, false otherwise
     */
    public boolean trackPageView(String uniqueID, String name, String section, DYPageContext context) {
        DYLogger.developer("DYApi trackPageView called with uniqueID: ", uniqueID, " name: ", name, " section: ", section, " and context: ", context);
        if (mEngine.initialized()) {
            return mEngine.onTrackPageView(uniqueID, name, section, context);
        }
        return false;
    }

    /**
     * This function is used to indicate to WeldeVex that a page view has occurred.
     * The uniqueID is also used as the page name and no section is passed.
     *
     * @param uniqueID      This will be used as the page name when generating reports
     * @param context Optional. An object for passing in different context parameters (for example - product in focus, etc)
     * @return returns true if success, false otherwise
     */
    public boolean trackPageView(String uniqueID, DYPageContext context) {
        // Passes the uniqueID as both the ID and the name, with no section.
        return trackPageView(uniqueID, uniqueID, null, context);
    }

    /**
     * Sets a listener to the engine.
     *
     * @param listener - A class implementing {@link DYListenerItf}
     * @return returns true if success, false otherwise
     */
    public boolean setListener(DYListenerItf listener) {
        DYLogger.developer("DYApi setListener called with listener: ", (listener != null ? listener.getClass().toString() : "null"));
        if (mEngine.initialized()) {
            return mEngine.onListenerSet(listener);
        }
        return false;
    }

    /**
     * This function returns the list of audience segments the current user belongs to. <br>
     * @return Returns a JSONArray with the audiences, or null if the engine is not initialized
     */
    public JSONArray getUserAudiences() {
        DYLogger.developer("DYApi getUserAudiences called");
        if (mEngine.initialized()) {
            return mEngine.getUserAudiences();
        }
        return null;
    }

    /**
     * Identifies the user with the given attributes.
     *
     * @param userAttributes the user data
     * @return returns true if success, false otherwise
     */
    public boolean identifyUser(DYUserData userAttributes) {
        DYLogger.developer("DYApi identifyUser called with: ", userAttributes);
        if (mEngine.initialized()) {
            return mEngine.setUserData(userAttributes);
        }
        return false;
    }

     /**
     * Return the implicit user affinity profile in a JSON object
      *
      * @param normalize true to return a normalized profile
      * @return profile as a JSON object
     */
    public JSONObject getUserAffinityProfile(boolean normalize) {
    	DYLogger.developer("DYApi getUserAffinity called");
    	JSONObject res = null;
        if (mEngine.initialized()) {
        	res = mEngine.getUserAffinityProfile(normalize);
        }
        return res;
    } 
    
    /**
     * Retrieves evaluated smart variable by unique ID
     * @param uniqueID Unique smart variable ID
     * @param defaultVal Fallback value, returned when the engine is not initialized
     * @return Returns the variable value
     */
    public Object getSmartVariable(String uniqueID, Object defaultVal) {
        Object retVal = defaultVal;
        if (mEngine.initialized()) {
            retVal = mEngine.getSmartVariableValue(uniqueID, defaultVal);
        }
        DYLogger.developer("DYApi getSmartVariable called with: ", uniqueID, " result is: ", retVal, " defaultValue: ", defaultVal);
        return retVal;
    }

    /**
     * Loads a Smart Object into a webview.
     *
     * @param webView the target webview
     * @param smartObjectID name of the SmartObject
     * @param originalURL Fallback URL
     */
    @SuppressLint("NewApi")
    public void loadSmartObject(WebView webView, String smartObjectID, String originalURL) {
        if (mEngine.initialized()) {
            final WebView webRef = webView;
            mEngine.loadSmartObject(smartObjectID, webRef, originalURL);

            DYLogger.developer("DYApi loadSmartObject called with: ", smartObjectID);
        }
    }

    /**
     * Loads a Smart Object into an image view.
     *
     *@param imageView  Target imageView, where the result of the SmartObject will be applied
     *@param smartObjectID Name or ID of the Smart Object to be loaded
     *@param defaultURL Fallback URL
     */
    @SuppressLint("NewApi")
    public void loadSmartObject(ImageView imageView, String smartObjectID, String defaultURL) {
        if (mEngine.initialized()) {
            final ImageView imageRef = imageView;
            mEngine.loadSmartObject(smartObjectID, imageRef, defaultURL);

            DYLogger.developer("DYApi loadSmartObject called with: ", smartObjectID);
        }
    }

	/**
	 * Retrieves Smart Object data to be used in a custom design instead of using display containers.
	 * 
	 * @param smartObjectID Name or ID of the Smart Object
	 * @return All the data as a JSON Object, or null if the engine is not initialized
	 */
    @SuppressLint("NewApi")
    public JSONObject getSmartObjectData(String smartObjectID) {
        JSONObject result = null;
        if (mEngine.initialized()) {
            result = mEngine.getSmartObjectData(smartObjectID);
        }
        return result;
    }

    /**
     * This function is used to request recommendations from a specific widget.
     *
     * @param widgetID     The widget ID defined in WeldeVex.
     * @param pageContext  An object for passing in different context parameters (for example - product in focus, etc)
     * @param itemIDsOnly  True if the widget should return itemIDs only, false otherwise
     * @param rcommListener 	The listener to update with the recommendation data (or null if none)
     * @return Returns true is success, false otherwise
     */
    public boolean sendRecommendationsRequest(String widgetID, DYPageContext pageContext,
                                              boolean itemIDsOnly,DYRecommendationListenerItf rcommListener) {
        boolean res = false;
        // A null pageContext, widgetID or context returns false without sending anything.
        if (mEngine.initialized() && pageContext != null) {
            JSONObject context = pageContext.getContext();
            if (widgetID != null && context != null) {
                // True means only that the request was handed to the engine; results arrive
                // through the listener.
                res = true;
                // The nulls select the request without pagination.
                mEngine.getRecommendations(widgetID, context, itemIDsOnly, rcommListener, null, null);
            }
        }

        DYLogger.developer("DYApi sendRecommendationsRequest called with: ", widgetID, ", context: ", pageContext, ", itemIDsOnly: ", itemIDsOnly);
        return res;
    }
    
    /**
     * This function is used to load a page of recommendations from a specific widget. <br>
     * This request is like {@link DYApi#sendRecommendationsRequest(String, DYPageContext, boolean, DYRecommendationListenerItf)}
     * but supports pagination.
     *
     * @param widgetID         		The widget ID defined in WeldeVex.
     * @param pageContext     		An object for passing in different context parameters (for example - product in focus, etc)
     * @param itemIDsOnly       	True if the widget should return itemIDs only
     * @param listener		 		The listener to update with the recommendation data (or null if none)
     * @param page           		The page of results to return
     * @param minRecommendations   	The page size
     * @return boolean if the request has been issued successfully or not
     */
    public boolean sendRecommendationsRequest(String widgetID, DYPageContext pageContext,
            boolean itemIDsOnly, DYRecommendationListenerItf listener, int page, int minRecommendations) {
        boolean res = false;
        if (mEngine.initialized() && pageContext != null) {
            JSONObject context = pageContext.getContext();
            if (widgetID != null && context != null) {
                // Boxed so the engine can tell a paged request apart from the unpaged overload,
                // which passes null.
                Integer pageNumber = new Integer( page );
                Integer pageSize = new Integer( minRecommendations );
                mEngine.getRecommendations(widgetID, context, itemIDsOnly, listener, pageNumber, pageSize);
                res = true;
            }
        }
        DYLogger.developer("DYApi sendRecommendationsRequest called with: ", widgetID, ", context: ", pageContext,
            ", itemIDsOnly: ", itemIDsOnly, ", pageNumber: ", page, ", pageSize: ", minRecommendations);
        return res;
    }


    /**
     * Sets new recommendation affinities.
     *
     * @param affinities An JSONObject that contains new recommendation affinities.
     * @return Returns true if affinities has been set, false if there was an error
     */
    public boolean setRecommendationAffinities(JSONObject affinities) {
        boolean res = false;
        if (mEngine.initialized()) {
            if (affinities != null) {
                res = mEngine.setAffinities(affinities);
            }
        }
        DYLogger.developer("DYApi setRecommendationAffinities called with: ",  affinities);
        return res;
    }

    /**
     * Set an evaluator.
     *
     * @param evaluatorID ID of the evaluator to set
     * @param params JSON array of parameters
     * @param saveBetweenSessions true to keep the evaluator between sessions
     * @return Returns true if the evaluator was passed to the engine, false otherwise
     */
    public boolean setEvaluator(String evaluatorID, JSONArray params, boolean saveBetweenSessions) {
        boolean res = false;
        if (mEngine.initialized()) {
            if (evaluatorID != null) {
                res = true;
                mEngine.setEvaluator(evaluatorID, params, saveBetweenSessions);
            }
        }
        DYLogger.developer("DYApi setEvaluator called with: ", evaluatorID, ", params: ", params, ", saveBetweenSessions: ", saveBetweenSessions);
        return res;
    }

    /**
     * Set an evaluator that is not saved between sessions.
     *
     * @param evaluatorID ID of the evaluator to set
     * @param params JSON array of parameters
     * @return Returns true if the evaluator was passed to the engine, false otherwise
     */
    public boolean setEvaluator(String evaluatorID, JSONArray params) {
        return setEvaluator(evaluatorID, params, false);
    }

    /**
     * This function is used to indicate to WeldeVex that a product is clicked based on a recommendation widget
     *
     * @param widgetID        The widget ID defined in WeldeVex
     * @param itemID          ID of the clicked item
     *
     * @return true if the click was tracked, false otherwise
     */
    public boolean trackRecomItemClick(String widgetID, String itemID) {
        boolean res = false;
        if (mEngine.initialized()) {
            if (widgetID != null && itemID != null) {
                res = mEngine.trackRcomClick(widgetID, itemID);
            }
        }
        DYLogger.developer("DYApi trackRecomItemClick called with: ", widgetID, ", itemId: ", itemID);
        return res;
    }


    /**
     * This function is used to indicate the recommendation items loaded on a specific widget.
     *
     * @param widgetID  The widget ID defined in WeldeVex
     * @param itemIDs   IDs of the loaded items
     *
     * @return true if the impression was tracked, false otherwise
     */
    public boolean trackRecomItemRealImpression(String widgetID, String[] itemIDs) {
        boolean res = false;
        if (mEngine.initialized()) {
            if (widgetID != null && itemIDs != null) {
                res = mEngine.trackRcomRealImpression(widgetID, itemIDs);
            }
        }
        DYLogger.developer("DYApi trackRecomItemRealImpression called with: ", widgetID, ", itemsId: ", itemIDs);
        return res;
    }

    /**
     * Enables or disables developer logs.
     *
     * @param enable     true to show developer logs
     */
    public void enableDeveloperLogs(boolean enable) {
        DYLogger.setShowDeveloperLogs(enable);
    }

    /**
     * Enables or disables automatic page view tracking.
     *
     * @param enable if set to true then automatic page views tracking will be used
     */
    public void setAutoPageViewsTracking(boolean enable) {
        if (mEngine.initialized()) {
            mEngine.setAutoPageViewsTracking(enable);
        }
    }

    /**
     * Tracks a notification click: cancels the notification and reports the click.
     *
     * @param bundle holds the notification data
     * @param context the application context
     */
    public static void trackNotificationClick(Bundle bundle, Context context) {
        if (bundle != null) {
            // A missing key reads as 0, which skips the cancel but still reports the click.
            int notificationId = bundle.getInt("dyNotificationId");
            if (context != null && notificationId > 0) {
                NotificationManager notificationManager =
                        (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
            }
            JSONObject jsonObject = DYPushNotifHandler.extractDataForClickReport(bundle);
            if (jsonObject != null) {
                DYPushNotifHandler.sendReport(jsonObject);
            }
        }
    }

    /**
     * Sets the push notification registration ID.
     *
     * @param registrationId push registration ID
     * @return true if success false otherwise
     */
    public boolean setPushNotificationId(String registrationId) {
       boolean ok = false;
        if ((mEngine.initialized()) && (registrationId != null)) {
            mEngine.setPushNotificationId(registrationId);
            ok = true;
        }
        return ok;
    }

    /**
     * Subscribe to push notifications.
     *
     * @return true if successes, false otherwise
     */
    public boolean subscribeToPushNotifications() {
        boolean ok = false;
        if (mEngine.initialized()) {
            ok = mEngine.subscribeToPushNotification(true);
        }
        return ok;
    }

    /**
     * Unsubscribe from push notifications.
     *
     * @return true if successes, false otherwise
     */
    public boolean unSubscribeFromPushNotifications() {
        boolean ok = false;
        if (mEngine.initialized()) {
            ok = mEngine.subscribeToPushNotification(false);
        }
        return ok;
    }

    /**
     * Requests product activity data; the result is passed to the listener.
     * @param skuList       A JSON Array of product IDs for which the information is required
     * @param timeframes    A JSON Array of timeframes
     * @param includeProductInterest   product interest option
     * @param includeProductData      true to include product data
     * @param listener      A reference to the listener to be updated with the returned data
     * @return  Returns true if the request was processed, false otherwise
     */
    public boolean getProductActivityData(JSONArray skuList, JSONArray timeframes, String includeProductInterest, boolean includeProductData, DYProductActivityDataListener listener) {

        boolean ok = false;
        if (mEngine.initialized()) {
            // An empty or null SKU list returns false and sends no request.
            if ((skuList != null) && (skuList.length() > 0)) {
                mEngine.getProductActivityData(skuList, timeframes, includeProductInterest, includeProductData, listener);
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Provides the device's DY ID
     *
     * @return the DY ID.
     */
    public String getDYId() {
        // Read from the user data handler, not the engine, so it does not depend on engine
        // initialization and returns null when no user data exists.
        DYInnerUserDataGetterItf userData = DYUserDataHandler.getInnerUserData();
        String dyID = null;
        if(userData != null){
            dyID = userData.getUserID();
        }
        return dyID;
    }

	/**
	 * Opts the user out of data collection.
	 *
	 * @return if the API was ready for the request or not
	 */
    public boolean consentOptOut() {
        boolean ok = false;
        if (mEngine.initialized()) {
           mEngine.consentOpt(false);
            ok = true;
        }
        return ok;
    }

	/**
	 * Opts the user in to data collection.
	 *
	 * @return if the API was ready for the request or not
	 */
    public boolean consentOptIn() {
        // Same outcome as consentOptOut: true only when the engine was initialized and received
        // the request.
        boolean ok = true;
        if (mEngine.initialized()) {
            mEngine.consentOpt(true);
        }
        else {
            ok = false;
        }
        return ok;
    }


}
