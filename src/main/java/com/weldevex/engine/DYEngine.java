/*
 * Runs the SDK core by wiring a set of handlers onto one static events dispatcher and routing
 * public API calls to them as event messages. The constructor either builds the handlers for the
 * first time or, when an already running engine gets a different secret, clears the queue, shuts
 * the handlers down, wipes cached data and registers fresh ones. Most tracking and data calls
 * first reject input when consent is opted out or arguments are empty, then post a typed message
 * and return at once. Experiment and variable lookups skip the dispatcher and read the JS handler
 * synchronously. All handler references, the context, the custom settings and the initialized flag
 * are static, so every instance shares them.
 */
package com.weldevex.engine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dyjshandler.DYJSStorageUtils;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYClearSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYDelegetaSetEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYPushNotifDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetAffinitiesMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.gestures.DYGestureHandler;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.messages.DYMsgQueueHandler;
import com.weldevex.http.volley.RequestQueue;
import com.weldevex.http.volley.toolbox.JsonObjectRequest;
import com.weldevex.http.volley.toolbox.RequestFuture;
import com.weldevex.http.volley.toolbox.Volley;
import com.weldevex.listener.DYListenerHandler;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.location.DYLocationHandler;
import com.weldevex.mobilebridge.DYMobileBridgeHandler;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYInitState;
import com.weldevex.state.DYOptConsent;
import com.weldevex.state.DYRecommendationHolder;
import com.weldevex.state.DYState;
import com.weldevex.state.DYStateHandler;
import com.weldevex.statistics.DYStatisticsMgr;
import com.weldevex.ui.DYNotificationHandler;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;
import com.weldevex.userdata.external.DYUserData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the engine state in static fields, so creating a second instance rebuilds or switches the
 * shared handlers rather than making an independent engine.
 */
public class DYEngine {

    private static DYListenerHandler mListenerHandler;
    private static DYStateHandler mStateHandler;
    private static DYSettingsHandler mSettingsHandler;
    /**
     * Created when the class loads, unlike the handler fields, so listeners can be registered and
     * events posted before any handler exists; it is never replaced, only paused, cleared and
     * restarted.
     */
    private static DYEventsDispatcher sDispatcher = new DYEventsDispatcher();
    /**
     * The handler fields stay null until registerHandlers runs, so methods that use them directly,
     * such as the experiment lookups, need a constructor call first.
     */
    private static DYJSHandler mJSHandler;
    private static DYMsgQueueHandler mMsgQueueHandler;
    private static DYMobileBridgeHandler mMobileBridgeHandler;
    private static DYUserDataHandler mUserDataHandler;
    private static DYStatisticsMgr mStatisticsMgr;
    private static DYLocationHandler mLocationHandler;
    private static DYGestureHandler mGestureHandler;
    /**
     * May be set before or after construction; build and switchSections both read it to pick the
     * server hosts and the notification channel text.
     */
    private static DYCustomSettings mCustomSettings = null;

    /**
     * Set only after a build or section switch finishes without throwing, and cleared by
     * resetHandlers; the constructor reads it to decide between build and switchSections.
     */
    private static boolean mInitialized = false;

    /**
     * Replaced by each constructor call, so this is the context of the most recently created
     * engine; the location handler, notification channel and affinity request use it.
     */
    private static Context sContext;
    public static Context getContext(){ return sContext; }

    /**
     * Instance accessor for the shared static flag, so every instance reports the same value.
     */
    public boolean initialized() { return mInitialized; }



    public static DYEventsDispatcher getDispatcher(){

        return sDispatcher;
    }


    /**
     * Before initialization the settings are only stored, and build applies them; after
     * initialization the channel text and server hosts are updated right away.
     */
    public static void setCustomSettings(DYCustomSettings settings) {
        if(mInitialized){
            mCustomSettings = settings;

            updateNotificationChannel(settings);
            updateGlobalSettings(settings);

        }else{
            mCustomSettings = settings;
        }
    }

    /**
     * Needs mSettingsHandler to exist, so it is only reached after registerHandlers has run. Null
     * settings, type 2 and any type other than 0 or 1 leave the hosts unchanged; both regions use
     * port 54040 for the mobile connector.
     */
    private static void updateGlobalSettings(DYCustomSettings settings) {

        if (settings != null){
            int type = settings.getServerType();

            // server type 2 keeps the current hosts, 0 selects EU hosts, 1 selects US hosts
            if (type != 2){
                if (type == 0){
                    mSettingsHandler.updateRestHost("rest-eu.weldevex.com");
                    mSettingsHandler.updateMobileConnectorHost("mobile-connector-eu.weldevex.com", 54040);
                }else if (type == 1){
                    mSettingsHandler.updateRestHost("rest.weldevex.com");
                    mSettingsHandler.updateMobileConnectorHost("mobile-connector.weldevex.com", 54040);
                }
            }
        }
    }

    /**
     * A null channel name skips the update entirely, even when a description is set, so a
     * description alone never changes the channel.
     */
    private static void updateNotificationChannel(DYCustomSettings settings) {
        if (settings != null){
            String channelName = settings.getNotifChannelName();
            if(channelName != null){
                DYNotificationHandler.updateNotificationChannelVars(channelName, settings.getNotifChannelDescription(), sContext);
            }

        }
    }


    /**
     * Chooses build when sameSecret is null, when both secrets match, or when the engine is not
     * yet initialized; only an initialized engine given two different secrets switches sections.
     * For example, a running engine created with secret "A" and sameSecret "B" goes to
     * switchSections("A").
     */
    public DYEngine(Context context, String secret, String sameSecret) {
        sContext = context;

        DYLogger.w("*** DYApi Ver ", "3.2.7", " initiated ***");

        if (sameSecret == null || secret.equals(sameSecret) ||mInitialized == false) {
            build(secret);

        } else if (!secret.equals(sameSecret)) {
            switchSections(secret);

        }
    }


    /**
     * init all handlers
     */
    private void build(String secret) {
        // A Throwable anywhere in registration or settings leaves mInitialized false, so a later
        // constructor call runs build again instead of switching sections.
        try {
            registerHandlers(secret, null);

            DYLogger.d("finished creating handlers");

            updateGlobalSettings(mCustomSettings);
            registerNotificationChannel();
            // Set last, so the flag only becomes true once every handler is registered and the
            // settings and channel are applied.
            mInitialized = true;

        } catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t, "Engine init failed");

            DYLogger.e(t, "DYEngine failed to start");
            // Reports the failure as an INIT_FAILED state change so the registered handlers can
            // see that initialization did not complete.
            DYState state = new DYState();

            state.setInitState(DYInitState.INIT_FAILED);

            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(state, DYStateChangedMsg.DYStateEnum.INIT_STATE, new JSONObject())));
        }


        // Runs on both success and failure, so the init event is queued and the dispatcher starts
        // working either way.
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_INIT_CALLED, new DYInitEventMsg()));
        sDispatcher.startWorking();
    }


    /**
     * Register all engine handlers by dispatcher
     */
    private void registerHandlers(String secret, String UserId) {
        // The listener handler is created and registered first, ahead of the settings, state and
        // data handlers.
        createListenerHandler();
        sDispatcher.register(mListenerHandler);
        sDispatcher.register(mSettingsHandler = new DYSettingsHandler());
        sDispatcher.register(mStateHandler = new DYStateHandler());
        // During a plain build the user id is null; switchSections passes the id it read
        // beforehand.
        sDispatcher.register(mUserDataHandler = new DYUserDataHandler(secret, UserId));
        // The JS handler is a shared singleton, so it is the same instance the static accessors
        // elsewhere in this class read through getInstance.
        sDispatcher.register(mJSHandler = DYJSHandler.getInstance());
        sDispatcher.register(mMsgQueueHandler = new DYMsgQueueHandler());
        sDispatcher.register(mMobileBridgeHandler = new DYMobileBridgeHandler());
        sDispatcher.register(mStatisticsMgr = new DYStatisticsMgr());
        sDispatcher.register(mLocationHandler = new DYLocationHandler(sContext));
        sDispatcher.register(mGestureHandler = new DYGestureHandler());

        // Stores the secret in preferences so getSecret can still return it when no user data
        // handler exists.
        setSecretToPref(secret);
    }

    /**
     * creates new listener or update the exist one
     */
    private void createListenerHandler(){
        // Reads the current delegate before reset so the new handler is constructed with it,
        // carrying the app's listener across a section switch.
        if (mListenerHandler != null){

            DYListenerItf delegate = DYListenerHandler.getListener();
            mListenerHandler.reset();
            mListenerHandler = new DYListenerHandler(delegate);
        }else{
            mListenerHandler = new DYListenerHandler();
        }
    }


    /**
     * reset handlers for the new secret to be valid
     *
     * @return true if the handlers were registered again
     */
    public boolean switchSections(String secret) {

        // Stays false when any step throws, so callers learn whether the new handlers were
        // registered.
        boolean startSucceed = false;
        try {
            // Pausing and clearing first keeps events queued for the old section from reaching the
            // handlers that are about to be replaced.
            sDispatcher.pauseAndClear();
            resetHandlers();
            clearCache();
            // The user id is read after the handlers are shut down and the cache cleared, from the
            // inner user data if it still exists or else from preferences, and handed to the new
            // user data handler.
            registerHandlers(secret, getUserId());
            // Set before setCustomSettings so that call takes its initialized branch and applies
            // the hosts and channel text right away.
            mInitialized = true;
            setCustomSettings(mCustomSettings);
            startSucceed = true;

        } catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t, "Engine switch section failed");
            DYState state = new DYState();
            state.setInitState(DYInitState.INIT_FAILED);

            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(state, DYStateChangedMsg.DYStateEnum.INIT_STATE, new JSONObject())));
        }

        // As in build, the init event is queued and the dispatcher restarted whether or not the
        // switch succeeded.
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_INIT_CALLED, new DYInitEventMsg()));
        sDispatcher.startWorking();

        return startSucceed;

    }


    /**
     * clear files and store data cache
     *
     * @return true if both files and storage data were cleared
     */
    private boolean clearCache() {
        // Deleted files, JS storage data and two preference keys are removed; the preference
        // removal does not affect the result.
        boolean deletedFiles = DYFilePaths.resetDYFiles();
        boolean deletedStorage = DYJSStorageUtils.clearData();
        clearDefaultSharedPreferences();


        // For example, files deleted but storage not cleared gives false; switchSections only logs
        // this and carries on.
        boolean success = deletedFiles && deletedStorage;

        DYLogger.d("Switch sections, clearCache result: ", success);

        return success;
    }


    /**
     * shuts down all handlers
     */
    public void resetHandlers() {

        // The flag is cleared before shutting down, so a second call without a new build does
        // nothing.
        if (mInitialized) {
            mInitialized = false;
            mMsgQueueHandler.shutDownNow();
            mListenerHandler.shutDownNow();
            mStateHandler.shutDownNow();
            mUserDataHandler.shutDownNow();
            mMobileBridgeHandler.shutDownNow();
            mJSHandler.shutDownNow();
            mStatisticsMgr.shutDownNow();
            mLocationHandler.shutDownNow();
            // Gesture listeners are unregistered before the gesture handler itself is shut down.
            mGestureHandler.unRegisterListeners();
            mGestureHandler.shutDownNow();
        }
    }

    public static String getUserId() {
        String userId;

        // Prefers the live user data handler; before one is created, or when it returns null, the
        // id comes from stored preferences.
        DYInnerUserDataGetterItf innerUserData = DYUserDataHandler.getInnerUserData();
        if (innerUserData != null) {//in case user data handler created
            userId = innerUserData.getUserID();
        } else {
            DYPreferencesHelper helper = new DYPreferencesHelper();
            userId = helper.getUserId();
        }

        return userId;
    }

    /**
     * @param ctx context used to read the preferences when no user data handler exists
     * @return user secret
     */
    public static String getSecret(Context ctx) {
        String secret;

        DYInnerUserDataGetterItf innerUserData = DYUserDataHandler.getInnerUserData();
        if (innerUserData != null) {//in case user data handler created
            secret = innerUserData.getSecret();
        } else {
            DYPreferencesHelper helper = new DYPreferencesHelper(ctx);
            secret = helper.getSecret();
        }


        return secret;
    }

    public static void setSecretToPref(String secret) {
        DYPreferencesHelper helper = new DYPreferencesHelper();
        helper.setSecret(secret);
    }

    /**
     * Persists the user id so getUserId can return it when no user data handler exists.
     */
    public static void setUserIdToPref(String userId){
        DYPreferencesHelper helper = new DYPreferencesHelper();
        helper.setUserId(userId);
    }


    /**
     * Only these two keys are removed; other stored values, such as the secret and user id, are
     * left in place.
     */
    private void clearDefaultSharedPreferences() {
        DYPreferencesHelper helper = new DYPreferencesHelper();
        ArrayList<String> keys = new ArrayList<>();
        keys.add("DYUrlsBackup");
        keys.add("DYFileName");

        helper.remove(keys);
    }

    /**
     * Registers at most once per saved state flag; the default channel name is replaced by a
     * custom one when set, and the description stays null unless custom settings supply it.
     */
    private static void registerNotificationChannel() {

        if(!DYStateHandler.getState().isDYNotifChannelRegistered()){
            String channelName = "Personalized Notification";
            String channelDescription = null;
            if (mCustomSettings != null){
                String customName = mCustomSettings.getNotifChannelName();
                if(customName != null){
                    channelName = customName;
                }
                channelDescription = mCustomSettings.getNotifChannelDescription();
            }

            DYNotificationHandler.registerNotificationChannel(channelName, channelDescription, sContext);
        }


    }


    public String getName() {
        return "DYEngine";
    }


    public DYJSHandler getJSHandler() {
        return mJSHandler;
    }


    /**
     * Always returns true; the listener is handed over through the dispatcher rather than stored
     * here.
     */
    public boolean onListenerSet(DYListenerItf Listener) {

        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_LISTENER_SET, new DYDelegetaSetEventMsg(Listener)));
        return true;
    }

    /**
     * When no state exists yet, consent is not checked and the call goes ahead. A null or empty
     * event name returns false and posts nothing, while extra parameters may be null.
     */
    public boolean onTrackEvent(String eventName, JSONObject extraParameters){

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        boolean isLegal = checkLegalString(eventName);

        if(isLegal) {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_EVENT_CALLED, new DYTrackCustomEventMsg(eventName, extraParameters)));
        }



        return isLegal;
    }

    /**
     * Only uniqueId is validated; pageType and categoryId may be null. The page context is turned
     * into JSON here, or passed as null when absent.
     */
    public boolean onTrackPageView(String uniqueId, String pageType, String categoryId, DYPageContext context) {

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        boolean isLegal = checkLegalString(uniqueId);

        if(isLegal){
            JSONObject contextJson = null;
            if (context != null){
                contextJson = context.getContext();
            }
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PAGE_VIEW_CALLED, new DYPageViewEventMsg(uniqueId, pageType, categoryId, contextJson)));
        }



        return isLegal;
    }

    /**
     * Sets the given user data
     *
     * @param userData
     * @return true if userData is not empty and event was dispatched
     */
    public boolean setUserData(DYUserData userData) {
        boolean isLegal = false;

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        if (userData != null) {
            isLegal = userData.getUserData().length() > 0;
            if (isLegal) {

                sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_USER_DATA, new DYSetUserDataEventMsg(userData.getUserData())));
            }
        }

        return isLegal;
    }

    /**
     * The array must be non-empty; its elements are copied in order into a JSON array, so
     * {"a","b"} becomes ["a","b"]. Elements themselves are not checked.
     */
    public boolean trackUnit(String[] unitNames, DYunitAction action) {
        boolean isLegal = false;

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        isLegal = checkLegalArray(unitNames);

        if(isLegal){
            JSONArray units = new JSONArray();
            for (String u : unitNames) {
                units.put(u);
            }
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_UNIT_CALLED, new DYTrackUnitEventMsg(units, action)));
        }

        return isLegal;
    }

    /**
     * Only the type is validated; unitRef may be null and is sent as given, with a null second
     * argument.
     */
    public boolean trackSmartObject(String type, String unitRef){
        boolean isLegal = false;

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        isLegal = checkLegalString(type);

        if(isLegal){
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT, new DYTrackSmartTypeMsg(type, null, unitRef, DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
        }

        return isLegal;
    }

    /**
     * Reads straight from the JS handler without consent checks, so it needs a constructor call
     * first to set mJSHandler.
     */
    public JSONArray getUserAudiences(){
        return mJSHandler.getAudiences();
    }


    /**
     * sets the given site vars
     * @param siteVar site vars in the form : {key: value}
     * @return true if all was good or false if param is not valid.
     */
    public boolean setSiteVars(HashMap<String, String> siteVar) {
        boolean retVal = checkLegalMap(siteVar);

        if (retVal){
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_SITE_VARS, new DYSetSiteVarsEventMsg(siteVar)));
        }

        return retVal;
    }

    /**
     * clears the given site vars
     * @param siteVars the var names to be cleared
     * @return true if all was good or false if param is not valid.
     */
    public boolean clearSiteVars(String[] siteVars) {
        boolean retVal = checkLegalArray(siteVars);
        if (retVal){
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_CLEAR_SITE_VARS, new DYClearSiteVarsEventMsg(siteVars)));
        }

        return retVal;
    }

    /**
     * Falls back to defaultValue both when the name is null and when the JS handler returns null;
     * for example, an unknown name with default 5 returns 5.
     */
    public Object getSmartVariableValue(String variableName, Object defaultValue) {
        DYLogger.d(DYStrUtils.buildStr("getDynamicVariableValue called variable=", variableName, ", defaultValue=", defaultValue));

        Object returnValue = null;

        if (variableName != null) {
            returnValue = mJSHandler.getSmartVariableValue(variableName, defaultValue);
        }

        if (returnValue == null){
            returnValue = defaultValue;
        }

        return returnValue;
    }

    /**
     * Returns -1 for a null id without calling the JS handler; otherwise the handler's result is
     * returned as is.
     */
    public int chooseVariation(Object experimentID) {
        DYLogger.d(DYStrUtils.buildStr("ChooseVariation called expId=", experimentID));

        int selectedVariation = -1;

        if (experimentID != null) {
            selectedVariation = mJSHandler.chooseVariation(experimentID);
        }

        return selectedVariation;
    }

    /**
     * Returns null for a null id; otherwise the JS handler's result, which may itself be null.
     */
    public JSONObject getVariationProperties(Object experimentID) {
        DYLogger.d(DYStrUtils.buildStr("GetVariationData called expId=", experimentID));

        JSONObject returnValue = null;

        if (experimentID != null) {
            returnValue = mJSHandler.getVariationProperties(experimentID);
        }

        return returnValue;
    }


    /**
     * Returns null for a null id; no consent check is made.
     */
    public JSONArray getServerVariations(Object experimentID){



        DYLogger.d("GetServerVariations called expId=", experimentID);
        JSONArray returnValue = null;

        if (experimentID != null) {
            returnValue = mJSHandler.getServerVariations(experimentID);
        }


        return returnValue;
    }

    /**
     * Returns -1 for a null name, otherwise whatever id the JS handler maps it to.
     */
    public int experimentNameToId(String experimentName) {
        DYLogger.d(DYStrUtils.buildStr("ExperimentNameToId called name=", experimentName));

        int experimentId = -1;

        if (experimentName != null) {
            experimentId = mJSHandler.experimentNameToId(experimentName);
        }

        return experimentId;
    }

    /**
     * Returns -1 for a null name, matching experimentNameToId.
     */
    public int variableNameToId(String variableName) {
        DYLogger.d(DYStrUtils.buildStr("VariableNameToId called name=", variableName));

        int variableId = -1;

        if (variableName != null) {
            variableId = mJSHandler.variableNameToId(variableName);
        }

        return variableId;
    }

    /**
     * Does nothing unless both ids are non-null.
     */
    public void setVariation(Object experimentID, String variationID) {
        DYLogger.d(DYStrUtils.buildStr("SetVariation called expId=", experimentID, ", variationId=", variationID));

        if (experimentID != null && variationID != null) {
            mJSHandler.setVariation(experimentID, variationID);
        }
    }

    /**
     * Reads the singleton directly, so it does not depend on mJSHandler having been assigned.
     */
    public boolean isDataReady() {
        return DYJSHandler.getInstance().isReady();
    }

    /**
     * Returns null for a null id, otherwise the JS handler's data for that experiment.
     */
    public JSONObject getVariationData(Object experimentID) {
        DYLogger.d(DYStrUtils.buildStr("getVariationData called expId=", experimentID));

        JSONObject variationData = null;

        if (experimentID != null) {
            variationData = mJSHandler.getVariationData(experimentID);
        }

        return variationData;
    }

    /**
     * Same contract as chooseVariation: -1 for a null id, otherwise the JS handler's choice.
     */
    public int forceChooseVariation(Object experimentID) {
        DYLogger.d(DYStrUtils.buildStr("forceChooseVariation called expId=", experimentID));

        int selectedVariation = -1;

        if (experimentID != null) {
            selectedVariation = mJSHandler.forceChooseVariation(experimentID);
        }

        return selectedVariation;
    }

    /**
     * Only the id is checked; null views or fallback URLs are passed on as given.
     */
    public void loadSmartObject(String smartObjectID, View[] componentsViews, String[] fallBackUrls) {
        DYLogger.d(DYStrUtils.buildStr("getSmartObject called Id=", smartObjectID));
        if (smartObjectID != null) {

            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_LOAD_SMART_OBJECT, new DYLoadSmartObjectMsg(smartObjectID, componentsViews, fallBackUrls)));
        }
    }

    /**
     * Single-view form of the call above, with the same null handling.
     */
    public void loadSmartObject(String smartObjectID, View componentView, String fallBackUrl) {
        DYLogger.d(DYStrUtils.buildStr("getSmartObject called Id=", smartObjectID));
        if (smartObjectID != null) {

            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_LOAD_SMART_OBJECT, new DYLoadSmartObjectMsg(smartObjectID, componentView, fallBackUrl)));
        }
    }

    /**
     * Read synchronously from the JS singleton; a null name returns null.
     */
    public JSONObject getSmartObjectData(String smartObjectEntityName){
        DYLogger.d(DYStrUtils.buildStr("getSmartObjectData called Id=", smartObjectEntityName));
        JSONObject soData = null;
        if (smartObjectEntityName != null){
            soData = DYJSHandler.getInstance().getRawSmartObjectData(smartObjectEntityName);
        }
        return soData;
    }

    /**
     * Nothing is validated and consent is not checked here; the result reaches the caller through
     * the given delegate.
     */
    public void getRecommendations(String widgetId, JSONObject slots, boolean loadAssets, DYRecommendationListenerItf delegate, Integer index, Integer startIndex){

        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_GET_RECOMMENDATION, new DYGetRecommendationMsg(widgetId, slots, loadAssets, delegate, index, startIndex)));
    }


    /**
     * Returns true whenever the message is posted; only opt-out returns false, and a null
     * affinities object is still sent.
     */
    public boolean setAffinities(JSONObject affinities){
        boolean isLegal = true;

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_AFFINITIES, new DYSetAffinitiesMsg(affinities)));

        return isLegal;
    }


    /**
     * Posts without validation or consent check; reset is passed through to the message.
     */
    public void setEvaluator(String evaluatorId, JSONArray params, boolean reset){
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_EVALUATOR, new DYSetEvaluatorMsg(evaluatorId, params, reset)));
    }


    /**
     * Wraps the single item id in a one-element array and sends it as a click.
     */
    public boolean trackRcomClick(String widgetId, String itemId) {
        return sendRcomEvent("PCLICK", widgetId, new String[] {itemId});
    }

    /**
     * Sends the whole item id array as a real impression.
     */
    public boolean trackRcomRealImpression(String widgetId, String[] itemIds){
        return sendRcomEvent("PRIMP", widgetId, itemIds);
    }
    /**
     * Unlike the other tracking calls, this needs a non-null state, since it looks up the widget
     * there. A widget id that was never stored returns false and sends nothing; otherwise its
     * context and recommendations go into the message.
     */
    private boolean sendRcomEvent(String rcomType,String widgetId, String[] itemIds){
        boolean isSucceed = false;

        if(DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() != DYOptConsent.OPT_OUT){
            DYRecommendationHolder widget = DYStateHandler.getState().getRecommendationWidget(widgetId);

            if (widget != null){

                sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_RCOM_EVENT, new DYTrackRcomEvent(widget.getContext(), widgetId, widget.getRecommendations(), rcomType, itemIds)));
                isSucceed = true;
            }
        }

        return isSucceed;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either returns false.
     */
    private boolean checkLegalString(String s){
        return !TextUtils.isEmpty(s);

    }

    /**
     * A null or empty map is rejected; keys and values themselves are not inspected.
     */
    private boolean checkLegalMap(HashMap<String, String> map){
        return map != null && map.size() > 0;
    }

    /**
     * A null or zero-length array is rejected; null elements pass.
     */
    private boolean checkLegalArray(Object[] o){
        return o != null && o.length > 0;
    }


    /**
     * Returns true unless opted out; the flag is carried in the lifecycle message.
     */
    public boolean setAutoPageViewsTracking(boolean isEnabled){
        boolean isLegal = true;

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        DYActivityLifeCycleChangedMsg msg = new DYActivityLifeCycleChangedMsg(isEnabled);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ACTIVITY_LIFE_CYCLE_STATUS_CHANGE, msg));

        return isLegal;
    }

    /**
     * The push id is not validated; only opt-out prevents the message.
     */
    public boolean setPushNotificationId(String pushID){
        boolean isLegal = true;

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        DYPushNotifDataMsg msg = new DYPushNotifDataMsg(pushID);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PUSH_NOTIFICATION_ID, msg));

        return isLegal;
    }

    /**
     * Uses the boolean constructor of the same message type as setPushNotificationId, under a
     * separate event.
     */
    public boolean subscribeToPushNotification(boolean subscribe){
        boolean isLegal = true;

        if(DYStateHandler.getState() != null){
            if (DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT){
                return false;
            }
        }

        DYPushNotifDataMsg msg = new DYPushNotifDataMsg(subscribe);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PUSH_NOTIFICATION_SUBSCRIPTION, msg));

        return isLegal;

    }

    /**
     * Makes a blocking network call on the calling thread. It needs both a section id and a user
     * id from the live user data handler; without them, or on any exception, it returns null.
     */
    public JSONObject getUserAffinityProfile(boolean shouldNormalize){
        JSONObject affinityScoreJson = null;
        DYInnerUserDataGetterItf innerUserData = DYUserDataHandler.getInnerUserData();
        String section_id = innerUserData != null ? innerUserData.getSectionID() : null;
        String user_id = innerUserData != null ? innerUserData.getUserID() : null;

        try {
            if (section_id != null && user_id != null) {

                // Builds the query string from the section, the user and the normalize flag; for
                // example, shouldNormalize false appends "normalized_scores=false".
                StringBuilder sb = new StringBuilder("https://rcom.weldevex.com/userAffinities?");
                sb.append("sec=").append(section_id).append("&");
                sb.append("uid=").append(user_id).append("&");
                sb.append("normalized_scores=").append(shouldNormalize? "true": "false");

                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                // The future serves as both success and error listener, so either outcome
                // completes it and releases get.
                JsonObjectRequest request = new JsonObjectRequest(sb.toString(), null, future, future);

                // A new queue is created for this single request and stopped in the finally block
                // below, so no queue outlives the call.
                RequestQueue queue = Volley.newRequestQueue(getContext());

                queue.add(request);
                try {
                    affinityScoreJson = future.get();
                } finally {
                    queue.stop();
                }

                if (affinityScoreJson != null) {
                    DYLogger.developer(affinityScoreJson.toString());
                }
            }

        }catch (Exception e){

        }

        return affinityScoreJson;
    }

    /**
     * Posts the request without validation or consent check; results come back through the
     * delegate.
     */
    public void getProductActivityData(JSONArray productIDs, JSONArray activityTypes, String activityPeriod, boolean includeLastAddedProduct, DYProductActivityDataListener delegate){
        DYProductActivityDataMsg msg = new DYProductActivityDataMsg(productIDs, activityTypes, activityPeriod, includeLastAddedProduct, delegate);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PRODUCT_ACTIVITY_DATA, msg));
    }

    /**
     * Maps true to OPT_IN and false to OPT_OUT; the tracking methods read the consent from state,
     * not from this call.
     */
    public void consentOpt(boolean isIn){

        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_OPT_CONSENT,
                                                new DYOptConsentMsg(isIn ? DYOptConsent.OPT_IN : DYOptConsent.OPT_OUT)));
    }



}
