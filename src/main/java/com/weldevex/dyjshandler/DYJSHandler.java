/*
 * Loads cached experiment scripts into a single shared JS engine, feeds it device and user
 * context, and answers the SDK's experiment, variable and smart-object queries through it. Events
 * enter through onEvent. Init starts a file load. Script and data download responses count down,
 * and the last one of a round may trigger a reload. Most other events update the accumulated user
 * conditions and push them to the engine. Smart objects are evaluated by the engine and rendered
 * into ImageView or WebView instances on the main thread, with a fallback URL when no HTML comes
 * back. Mutable state is guarded by synchronized(this) on the singleton, and engine queries return
 * -1, "-1" or null until the engine reports ready.
 */
package com.weldevex.dyjshandler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYBatteryChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYExperimentsReadyMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYNetworkTypeChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.location.DYLocationHandler;
import com.weldevex.os.info.DYDeviceAndOs;
import com.weldevex.settings.DYSettingsGetterItf;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYExperimentsState;
import com.weldevex.state.DYStateHandler;
import com.weldevex.userdata.DYUserDataHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.weldevex.dyutils.str.DYStrUtils.buildStr;

/**
 * This class is responsible for handling of the following:
 * Messages to server.
 * Evaluators.
 */

@SuppressLint("UseSparseArrays")
public class DYJSHandler extends DYAbstractEventsDispatcher{


    /**
     * handleUiForSmartObject treats HTML equal to this string exactly the same as missing HTML, so
     * such a holder gets its fallback instead.
     */
    private final String mEmptyHTML = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style type=\"text/css\"></style></head><body style=\"margin: 0; padding: 0;\"></body></html>";
    /**
     * Counts timer-driven load attempts. startLoadingTimer stops once the count exceeds 3 or the
     * handler is ready, and then resets it to 0.
     */
    private int mRetryCount = 0;
    /**
     * Flag values for loadFilesIfPossible. TIMER lets a failed engine load schedule a retry, and
     * NO_TIMER never schedules one.
     */
    private int TIMER =1;
    private int NO_TIMER =0;

    /**
     * Overwritten with the loaded script's version after each successful load, and stays -1 until
     * the first one.
     */
    public static double SCRIPT_VERSION = -1;

    /**
     * Reads the state without taking the lock, unlike isReady.
     */
    public DYExperimentsState getExpState() {
        return mExpState;
    }

    /**
     * Set to NOT_READY at the start of every load attempt and to a ready value only when the
     * engine reports ready. handleScriptUpdate may later change a ready state to NO_UPDATE_NEEDED.
     */
    private DYExperimentsState mExpState = DYExperimentsState.DY_NOT_READY;
    /**
     * Created eagerly when the class loads, so the constructor runs once and all callers share the
     * same engine, maps, conditions and timer.
     */
    private static DYJSHandler INSTANCE = new DYJSHandler();
    /**
     * Number of script and data downloads still awaited in the current round. It is set from the
     * init response or the stored state and decremented by each script or data response.
     */
    int mScriptUrlsCount = 0;
    /**
     * Set to true by any download response with status 200 and cleared when a load attempt starts.
     * At the end of a download round it decides whether files are reloaded.
     */
    boolean mShouldProcessFiles = true;

    /**
     * The Handler is bound to the main looper so UI work can be posted from any thread. The Timer
     * runs load retries on its own background thread.
     */
    private DYJSHandler() {
        mJsEngine = new DYJSEngine();
        mSmartObjectData = new HashMap<String, DYSmartObjDataHolder>();
        mSmartObjectDataLists = new HashMap<String, ArrayList<DYSmartObjDataHolder>>();
        mMainHandler = new Handler(Looper.getMainLooper());
        mUserConditions = new JSONObject();
        mTimer = new Timer();
    }

    public static DYJSHandler getInstance(){
        return INSTANCE;
    }

    /**
     * Cancelling the timer drops any pending load retry before the engine scope is deleted.
     */
    @Override
    public void shutDownNow() {
        super.shutDownNow();
        mTimer.cancel();
        mMainHandler = null;
        closeEngine();
    }

    /**
     * Runs under the lock so scope deletion cannot interleave with an engine call made by another
     * method holding the lock.
     */
    private void closeEngine() {
        synchronized (this) {
            if (mJsEngine != null) {
                mJsEngine.deleteScope();
            }
        }
    }


    /**
     * True for every ready state, including NO_UPDATE_NEEDED. Only NOT_READY gives false.
     */
    public boolean isReady(){
        synchronized (this) {
            return mExpState !=  DYExperimentsState.DY_NOT_READY;
        }
        }


    /**
     * Schedules one retry 1200 ms ahead. The timer thread only hands the work to the executor, so
     * the load itself runs off the timer thread.
     */
    private void startLoadingTimer(final boolean isUpdated){
        synchronized (this){

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    getExecuter().execute(new DYRunnable("JsFilesTimerLoading") {
                        @Override
                        public void onRun() throws Exception {
                            synchronized(this){
                                // Retry trace: the first fire sees count 0 and raises it to 1, and
                                // later fires raise it to 2, 3 and 4. The next fire sees 4 > 3,
                                // resets the count and stops. A chain therefore gives at most four
                                // timer retries, and each one only follows a failed engine load.
                                if(isReady() || mRetryCount >3){
                                    mRetryCount = 0;
                                    DYLogger.d("Not firing JS file loading timer");
                                    return;
                                }
                                mRetryCount++;
                                DYLogger.d("Incresing file loading retry count=",mRetryCount);
                            }
                            DYLogger.d("Timer fired trying to load JS files");
                            // Passing TIMER lets this attempt schedule the next fire if it also
                            // ends not ready.
                            loadFilesIfPossible(TIMER, isUpdated);
                        }
                    });
                }
            };
            mTimer.schedule(task, 1200);
        }
    }

    /**
     * Loads the cached script files into the engine only when the state's script URLs, the files
     * on disk and the user's section id all line up. On success it pushes init data and conditions
     * and announces the new experiments state.
     */
    private void loadFilesIfPossible(int timerFlag, boolean isUpdated){



        // Marking NOT_READY first makes isReady report false while the attempt runs and after a
        // failure. Clearing mShouldProcessFiles means a later download round needs a fresh 200
        // response before handleScriptUpdate reloads.
        synchronized (this) {
            mExpState = DYExperimentsState.DY_NOT_READY;
            mShouldProcessFiles = false;
        }

        HashMap<String,String> scriptUrls = DYStateHandler.getState().getScriptUrls();
        HashMap<String,String> scriptFiles = readCacheFilesEntrys(DYFilePaths.getScriptsFolder());
        // None of the early returns below schedule a retry. Only the engine step at the end can
        // start the timer.
        if(scriptUrls == null || scriptFiles == null){
            DYLogger.d("ScriptUrls= ", scriptUrls, " scriptFiles=",scriptFiles,", not loading files");
            return;
        }


        int numFiles = scriptFiles.size();
        if(numFiles == 0){
            DYLogger.d("No js files to load");
            return;
        }

        // Example: three download URLs but only two files on disk means some download has not
        // landed yet, so nothing is loaded.
        if(scriptUrls.size() > numFiles){
            DYLogger.d("There are more script download urls than files on disk, not loading files");
            return;
        }

        // The section id is handed to the engine's Load, so loading waits until user data supplies
        // one.
        String sectionId =  DYUserDataHandler.getInnerUserData().getSectionID();
        if(sectionId == null){
            DYLogger.d("There is no section id, not loading files and starting timer");
            return;
        }

        // Every URL key must name a file on disk. Extra files are allowed: with URLs {a.js, b.js}
        // and files {a.js, b.js, c.js}, all three files are passed to Load.
        boolean allFilesExists  = true;
        for(String fileName : scriptUrls.keySet()){
            if(!scriptFiles.containsKey(fileName)){
                allFilesExists = false;
                break;
            }
        }

        if(!allFilesExists){
            return;
        }

        DYLogger.d("All files exsists");
        synchronized(this){
            // If the scope reset fails, nothing is loaded and the state stays NOT_READY, which can
            // lead to a retry below.
            if(mJsEngine.resetJsScope()){
                mJsEngine.Load(scriptFiles, sectionId);
                if(mJsEngine.isReady()){

                    // Init data and geo/weather conditions only reach the engine once it is ready,
                    // so they are pushed again here after Load. Device conditions follow, and then
                    // an initial pageLoad with no page id.
                    JSONObject initData = DYStateHandler.getState().getInitData();
                    setDataFromInit(initData);
                    processUserConditionsFromInit(initData);
                    updateUserConditions(null);
                    mJsEngine.pageLoad(null);

                    SCRIPT_VERSION = mJsEngine.getScriptVersion();
                    DYLogger.d("script version: ",SCRIPT_VERSION);
                    mRetryCount = 0;
                    // isUpdated is true when this load follows a download round with fresh files,
                    // and false for the first load from the local cache.
                    mExpState = isUpdated ? DYExperimentsState.DY_READY_AND_UPDATED : DYExperimentsState.DY_READY_LOCAL_CACHE ;
                    if(mEventsDispatcher != null){
                        DYLogger.d("sending experimentsState: ",mExpState);
                        mEventsDispatcher.onEvent( new DYEventMsgHolder(DYEvents.DY_ON_EXPERIMENTS_READY,new DYExperimentsReadyMsg(mExpState)));
                    }
                }
            }

            // The non-short-circuit & evaluates both sides. A retry is scheduled only for TIMER
            // attempts that end not ready.
            boolean shouldCreateTimer = !isReady() & (timerFlag == TIMER);
            if(shouldCreateTimer){
                startLoadingTimer(isUpdated);

            }
        }
    }

    /**
     * Maps each file name in the folder to its full path under the folder's canonical path.
     * Returns null when the folder is null or its canonical path cannot be obtained, and
     * loadFilesIfPossible treats null as "do not load".
     */
    private HashMap<String,String> readCacheFilesEntrys(File folder){
        HashMap<String,String> cacheEntry = null;
        if(folder != null){
            String folderStr = null;
            try {
                folderStr = folder.getCanonicalPath();
            } catch (IOException e) {
                DYLogger.e(e,"Failed to get canonical path for folder");
            }

            if(folderStr != null){
                ArrayList<String> scriptFiles =  DYFileHelper.getFolderContent(folder);

                cacheEntry = new HashMap<String, String>();
                for(String fileName : scriptFiles){
                    String path = DYFileHelper.appendPath(folderStr, fileName);
                    cacheEntry.put(fileName, path);
                }
            }
        }

        return cacheEntry;

    }

    /**
     * Returns -1 when the engine is not ready or expId is neither a String nor an Integer.
     * Otherwise it returns the engine's result.
     */
    public int chooseVariation(Object expId){
        int var = -1;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(expId)) {
                DYLogger.d("chooseVariation called: jsEngine is ready, expId is legal");

                Object[] params = new Object[1];
                params[0] = expId;
                var = mJsEngine.chooseVariation(params);

            }

        }
        return var;
    }

    /**
     * Returns null unless the engine is ready and expId passes legalVar.
     */
    public JSONObject getVariationProperties(Object expId){
        JSONObject varData = null;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(expId)) {
                DYLogger.d("getVariationProperties called: jsEngine is ready, expId is legal");

                Object[] params = new Object[1];
                params[0] = expId;
                varData = mJsEngine.getVariationProperties(params);
                DYLogger.d(buildStr("GetVariationProperties for ",params,", returnd=",varData));

            }

        }
        return varData;
    }

    /**
     * Sends one custom HTTP message through the dispatcher. The URL is the plain concatenation of
     * scheme, host and address. Values go through String.valueOf, so a null value or default is
     * sent as "null", and the timestamp is in epoch milliseconds.
     */
    private void reportSmartVariable(String varName, Object varValue, Object defaultValue){
        HashMap<String,String> payload = new HashMap<String, String>();
        payload.put("name",varName);
        payload.put("value",String.valueOf(varValue));
        payload.put("defValue",String.valueOf(defaultValue));
        payload.put("timestamp",String.valueOf(System.currentTimeMillis()));

        DYSettingsGetterItf settings = DYSettingsHandler.getSettings();
        String server = settings.getRestHost();
        String scheme = settings.getBackendScheme();
        String addr = settings.getDynamicVarAddress();

        String fullUrl = buildStr(scheme,server,addr);
        DYCustomHttpMsg msg = new DYCustomHttpMsg(fullUrl,payload);
        DYEventMsgHolder holder = new DYEventMsgHolder(DYEvents.DY_SEND_MSGS_TO_SERVER, msg);
        mEventsDispatcher.onEvent(holder);

    }

    /**
     * The engine receives true as its only argument. The result is null until the engine is ready.
     */
    public String getExperiments(){
        String experiments = null;
        synchronized (this) {
            if (mJsEngine.isReady()) {

                Object[] params = new Object[1];
                params[0] = true;
                experiments = mJsEngine.getExperiments(params);
                DYLogger.d("Experiments=",experiments);
            }

        }
        return experiments;
    }

    /**
     * Returns the argument unchanged when the engine is not ready or the argument is null.
     * Otherwise it returns the engine's sanitized object.
     */
    public JSONObject sanitizeOverlayParams(JSONObject overlayParams){

        synchronized (this) {
            if(mJsEngine.isReady() && overlayParams != null){
                overlayParams = mJsEngine.sanitizeOverlayParams(overlayParams);
                DYLogger.d("sanitizeOverlayParams result= ",overlayParams);
            }

        }
        return overlayParams;

    }

    /**
     * When the engine is not ready the result is null, not defaultVal. While a smart-variable
     * preview is active, the preview variation goes to the engine as a second argument. Only
     * values coming from the engine are reported, so falling back to defaultVal sends nothing.
     */
    public Object getSmartVariableValue(String variable, Object defaultVal){
        Object value = null;
        synchronized (this) {
            if(mJsEngine.isReady()){
                Object[] params = null;
                if(mSmartVariablePreviewData != null){
                    params = new Object[2];
                    params[0] = variable;
                    params[1] = mSmartVariablePreviewData.toString();

                }else{
                    params = new Object[1];
                    params[0] = variable;
                }
                value = mJsEngine.getDynamicVariableValue(params);
                if(value == null){
                    value = defaultVal;
                }else{
                    reportSmartVariable(variable, value, defaultVal);

                }
                DYLogger.d("Dynamic variable value is: ",value, "for variable=",variable);

            }
        }
        return value;

    }

    /**
     * Returns null unless the engine is ready and expId passes legalVar.
     */
    public JSONArray getServerVariations(Object expId){
        JSONArray json = null;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(expId)) {

                Object[] params = new Object[1];
                params[0] = expId;
                json = mJsEngine.getServerVariations(params);
                DYLogger.d("Server Variations: ",json);
            }

        }
       return json;
    }

    /**
     * Returns -1 until the engine is ready. Otherwise it returns the engine's id for the
     * experiment name.
     */
    public int experimentNameToId(String name){
        int id = -1;
        synchronized (this) {
            if (mJsEngine.isReady()) {

                Object[] params = new Object[1];
                params[0] = name;
                id = mJsEngine.expNameToId(params);
                DYLogger.d("Experiment id= ",id, " for name=",name);
            }

        }
        return id;
    }

    /**
     * Returns -1 until the engine is ready. Otherwise it returns the engine's id for the variable
     * name.
     */
    public int variableNameToId(String name){
        int id = -1;
        synchronized (this) {
            if (mJsEngine.isReady()) {

                Object[] params = new Object[1];
                params[0] = name;
                id = mJsEngine.varNameToId(params);
                DYLogger.d("Variable id= ",id, " for name=",name);
            }

        }
        return id;
    }

    /**
     * The call is ignored without notice when the engine is not ready or expId is not a String or
     * Integer.
     */
    public void setVariation(Object expId, String variationId){
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(expId)) {

                Object[] params = new Object[2];
                params[0] = expId;
                params[1] = variationId;
                mJsEngine.setVariation(params);
            }

        }
    }

    /**
     * Returns null unless the engine is ready and expId passes legalVar.
     */
    public JSONObject getVariationData(Object expId){
        JSONObject varData = null;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(expId)) {
                DYLogger.d("getVariationData called: jsEngine is ready, expId is legal");

                Object[] params = new Object[1];
                params[0] = expId;
                varData = mJsEngine.getVariationData(params);
                DYLogger.d(buildStr("getVariationData for ",params,", returned=",varData));

            }

        }
        return varData;
    }

    /**
     * Returns -1 unless the engine is ready and expId passes legalVar.
     */
    public int forceChooseVariation(Object expId){
        int var = -1;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(expId)) {
                DYLogger.d("forceChooseVariation called: jsEngine is ready, expId is legal");

                Object[] params = new Object[1];
                params[0] = expId;
                var = mJsEngine.forceChooseVariation(params);
                DYLogger.d(buildStr("forceChooseVariation for ",params,", returned=",var));

            }

        }
        return var;
    }

    /**
     * Returns the string "-1" until the engine is ready.
     */
    public String getSesLoadSeq(){
        String sesLoadSeq = "-1";
        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("getSesLoadSeq called: jsEngine is ready");

                sesLoadSeq = mJsEngine.getSesLoadSeq();
                DYLogger.d(buildStr("getSesLoadSeq returned=",sesLoadSeq));

            }

        }
        return sesLoadSeq;
    }

    /**
     * Applies only to WebView on API 21 and above. The change is posted to the main thread because
     * WebView settings belong to the UI thread. Compatibility mode lets a secure page load some
     * insecure content.
     */
    private void setWebViewSettings(final View view) {
        if (view != null && view instanceof WebView){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMainHandler.post(new DYRunnable("handleLoadSmartObject") {
                    @SuppressLint("NewApi")
                    @Override
                    public void onRun() {
                        WebSettings settings = ((WebView)view).getSettings();
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                });

            }
        }
    }

    /**
     * Does not check engine readiness. It copies only params and selectedVar from soProps, so
     * missing keys are left out, and a JSON error leaves whatever was copied so far.
     */
    public JSONObject getRawSmartObjectData(String smartObjId){
        JSONObject retValue = new JSONObject();
        JSONObject smartRes = getSmartObjectData(smartObjId);
        if (smartRes.has("soProps")) {
            try {
                if (smartRes.getJSONObject("soProps").has("params")) {
                    retValue.put("params", smartRes.getJSONObject("soProps").get("params"));
                }
                if (smartRes.getJSONObject("soProps").has("selectedVar")) {
                    retValue.put("selectedVar", smartRes.getJSONObject("soProps").get("selectedVar"));
                }
            } catch (JSONException e) {}

        }
        return retValue;
    }

    /**
     * Builds a holder for a single view, fills its props from the engine when the engine is ready,
     * stores it by id, and tracks an impression when HTML was produced.
     */
    private DYSmartObjDataHolder getSmartObject(String smartObjId, View view, String fallbackUrl){

        DYSmartObjDataHolder holder = null;

        synchronized (this) {
            boolean soExistsInList = false;
            // Because soExistsInList is false, the first branch runs. Each call binds a new holder
            // to the view, and the put below replaces any earlier holder for this id.
            if (soExistsInList == false){
                holder = new DYSmartObjDataHolder(view);
            }else if (soExistsInList == true){
                holder.setView(view);
            }

            holder.setFallbackURL(fallbackUrl);
            holder.setSmartObjID(smartObjId);

            if (mJsEngine.isReady()) {
                DYLogger.d("getSmartObject called: jsEngine is ready");
                JSONObject smartRes = getSmartObjectData(smartObjId);
                if (smartRes != null) {
                    extractDataFromSo(smartRes, holder);
                    DYLogger.d(buildStr("getSmartObject for ", smartObjId, ", returned=", holder.getHTMLCode()));
                }
            }
            // The holder is stored even when the engine is not ready. isSoDataExist then returns
            // true, and getSmartObjectLogVariation finds a holder without props.
            mSmartObjectData.put(smartObjId, holder);

        }
        // The impression event is dispatched outside the lock and only when the holder produced
        // HTML.
        if (holder.getHTMLCode() != null){
            // track imp
            mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT,new DYTrackSmartTypeMsg(smartObjId,null,"imp",DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
        }
        return holder;
    }

    /**
     * The engine receives the id and the request properties as a JSON string.
     */
    private JSONObject getSmartObjectData(String smartObjId) {
        JSONObject jsonProperty = createReqProperties(smartObjId);

        Object[] params = new Object[2];
        params[0] = smartObjId;
        params[1] = jsonProperty.toString();
        return mJsEngine.getSmartObject(params);
    }

    /**
     * getJSONObject throws when soProps is missing, and the error is logged. An empty soProps is
     * not stored, so the holder keeps its earlier props.
     */
    private void extractDataFromSo(JSONObject smartRes, DYSmartObjDataHolder holder) {
        try {
            if(smartRes != null){
                JSONObject soProps = smartRes.getJSONObject("soProps");
                if(soProps != null && soProps.length() > 0){
                    holder.setSoProps(soProps);
                }

            }
        }catch(Exception e){
            DYLogger.e(e,buildStr("Failed to extract data from smart object err=",e.getMessage()));
        }

    }

    /**
     * Request options are returnVar true, inline false and an empty target. previewVar is added
     * only while dev-mode preview holds a non-empty variation for this id. The object is created
     * before anything can throw, so the result is never null.
     */
    private JSONObject createReqProperties(String smartObjId){
        JSONObject jsonProperty = null;
        try {

        jsonProperty = new JSONObject();
        jsonProperty.put("returnVar", true);
        jsonProperty.put("inline", false);
        jsonProperty.put("target","");

        if(mSmartObjectPreviewData != null){
            JSONObject variation =  mSmartObjectPreviewData.get(smartObjId);
            if(variation != null && variation.length() != 0){
                jsonProperty.put("previewVar", variation);
            }
        }
        } catch (JSONException e) {
        }
        return jsonProperty;
    }

    /**
     * Needs the four string keys expId, versionData, attributionProps and varId. If any is
     * missing, params stays null and the method returns null. varId is wrapped in a one-element
     * array. On success the original data is attached as propsData.
     */
    public JSONObject logVariation(JSONObject jsonData, String type) {
        JSONObject expsData = null;

        if (jsonData != null) {
            Object[] params = null;
            try {
                String expId = jsonData.getString("expId");
                String versionData = jsonData.getString("versionData");
                String attributionProps = jsonData.getString("attributionProps");
                String varId = jsonData.getString("varId");

                params = new Object[5];

                params[0] = type;
                params[1] = expId;
                params[2] = versionData;
                params[3] = attributionProps;
                params[4] = new Object[]{varId};

            } catch (JSONException e) {
                // Ignore
            }

            if (params != null) {
                synchronized (this) {
                    if (mJsEngine.isReady()) {
                        DYLogger.d("logVariation called: jsEngine is ready");
                        expsData = mJsEngine.logVariations(params);
                    }
                }
                if (expsData != null) {
                    try {
                        expsData.put("propsData", jsonData);
                    } catch (JSONException e) {
                        //eat
                    }

                }
                DYLogger.d(buildStr("getLogVariation ExpsData for ", params, " returned json=", expsData));
            }
        }
        return expsData;
    }

    /**
     * Uses the soProps of the holder stored last for this id. An unknown id or a holder without
     * props gives logVariation a null argument, which returns null.
     */
    public JSONObject getSmartObjectLogVariation(String smartObjId, String type) {
        DYSmartObjDataHolder holder;
        synchronized (this) {
            holder = mSmartObjectData.get(smartObjId);
        }
        JSONObject jsonProps = null;
        if (holder != null){
            jsonProps = holder.getSoProps();
        }
        return logVariation(jsonProps, type);
    }

    public boolean isSoDataExist(String soObjId){
        synchronized (this) {
            return mSmartObjectData.containsKey(soObjId);
        }
    }

    /**
     * Accumulates the engine's context: device fields, geo, weather, evaluators, battery, network,
     * location and recommendation context. Each update overwrites only its own key, and the whole
     * object is sent each time.
     */
    private JSONObject mUserConditions;
    private DYEventsDispatcher mEventsDispatcher;

    /**
     * Copies geoData and weatherData from the init JSON into the conditions when present, then
     * pushes the whole object if it is non-empty.
     */
    private void processUserConditionsFromInit(JSONObject initConditions){
        if(initConditions != null){
            try{
                JSONObject geo = initConditions.optJSONObject("geoData");
                JSONObject weather = initConditions.optJSONObject("weatherData");

                if(geo != null){
                    mUserConditions.put("geoData",geo);
                }

                if(weather != null){
                    mUserConditions.put("weatherData",weather);
                }

            } catch (JSONException ex){
                DYLogger.e(ex, buildStr("Error creating jsonProps for setUserCondition err=",ex.getMessage()));
            }

        }
        if(mUserConditions != null && mUserConditions.length() != 0 ){
            setUserConditions();
        }else{
            DYLogger.d("No conditions to set, returning");
        }
    }

    /**
     * Sends only when the conditions are non-empty and the engine is ready. Changes made while not
     * ready stay in the object and go to the engine on the next successful load.
     */
    private void setUserConditions(){
        if(mUserConditions != null && mUserConditions.length() > 0){
            synchronized (this) {
                if (mJsEngine.isReady()) {
                    DYLogger.d("setUserConditions called: jsEngine is ready");

                    Object[] params = new Object[1];
                    params[0] = mUserConditions.toString();
                    mJsEngine.setUserConditions(params);
                    DYLogger.d("setUserConditions for ", mUserConditions.toString());
                }

            }
        }
    }

    /**
     * Returns null until the engine is ready. Each result also passes through the developer
     * audience log.
     */
    public JSONArray getAudiences(){
        JSONArray audiences = null;
            synchronized (this) {
                if (mJsEngine.isReady()) {
                    DYLogger.d("getAudiences called: jsEngine is ready");
                    audiences = mJsEngine.getAudiences();
                    DYLogger.d(buildStr("getAudiences returned: ",audiences));
                    developerLogAudiences(audiences);

                }
        }
        return audiences;
    }

    private JSONArray mLastAudiences;
    /**
     * Logs audiences to the developer log only on the first call or when the set changes. Example:
     * last [a, b] and now [a, c] logs because c is new. Last [a, b] and now [a] logs because the
     * list got shorter. Last [a, b] and now [b, a] does not log.
     */
    private void developerLogAudiences(JSONArray audiences){
        if (DYLogger.isDeveloperLogsOn()){
            boolean match = true;
            if (mLastAudiences != null){
                boolean matcheInternal = false;
                try {
                    for (int i=0; i <audiences.length();i++){
                        String aud1 = audiences.getString(i);
                        matcheInternal = false;
                        for (int j=0; j< mLastAudiences.length(); j++){
                            String aud2 = mLastAudiences.getString(j);
                            if (aud1.equals(aud2)){
                                matcheInternal= true;
                                break;
                            }
                        }
                        if (!matcheInternal){
                            match = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    //eat
                }
            }

            if (mLastAudiences != null && match && audiences.length() < mLastAudiences.length()){
                match=false;
            }
            if (!match || (mLastAudiences == null)){
                DYLogger.developer(buildStr("Audiences returned: ",audiences));
            }
            mLastAudiences = audiences;
        }
    }


    /**
     * Sends the engine a JSON string with the type and the smart object id under data. It is
     * ignored while the engine is not ready.
     */
    public void reportItem(String type, String smartObjId){

        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("reportEvent called: jsEngine is ready");
                JSONObject jsonItem = new JSONObject();
                try {
                    jsonItem.put("type",type);
                    jsonItem.put("data",smartObjId);
                } catch (JSONException e) {
                    //eat
                }

                Object[] params = new Object[1];
                params[0] = jsonItem.toString();
                mJsEngine.reportItem(params);
                DYLogger.d(buildStr("reportEvent for ", params));

            }

        }


    }

    /**
     * The engine is called with an empty argument array. Returns null until the engine is ready.
     */
    public String getSpv(){

        String spv = null;

        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("getSpv called: jsEngine is ready");

                Object[] params = new Object[0];
                spv= mJsEngine.getSpv(params);
                DYLogger.d(buildStr("getSpv return ", params));

            }

        }
        return spv;
    }

    /**
     * Returns null until the engine is ready.
     */
    public JSONObject getWidgetById(String id){

        JSONObject widget = null;

        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("getWidgetById called: jsEngine is ready");

                Object[] params = new Object[1];
                params[0] = id;
                widget= mJsEngine.getWidgetById(params);
                DYLogger.d(buildStr("getWidgetById returned: ",widget));

            }

        }

        return widget;


    }


    /**
     * Only String and Integer pass. For example, a Long 5L or a null id makes the experiment
     * methods return their defaults.
     */
    private boolean legalVar(Object var){
        boolean isLegalVar = false;
        if(var instanceof String || var instanceof Integer){
            isLegalVar = true;
        }
        return  isLegalVar;
    }

    @Override
    public String getName() {
        return "DYJSHandler";
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        mEventsDispatcher = dispatcher;
    }

    /**
     * A page view updates the conditions before pageLoad, so the script sees the new
     * recommendation context on that load. Event types not listed are ignored.
     */
    @Override
    public void onEvent(DYEventMsgHolder eventMsg) {
        switch(eventMsg.getEventType()){
            case DY_INIT_CALLED:
                handleInitCalled();
                break;
            case DY_ON_SERVER_RESPONSE:
                handleServerResponse(eventMsg.getDYServerResponseEventMsg());
                break;
            case DY_PAGE_VIEW_CALLED:
                updateUserConditions(eventMsg);
                handlePageView(eventMsg.getDYPageViewEventMsg().getUniqueID());
                break;
            case DY_BATTERY_CHANGE:
                updateUserConditions(eventMsg);
                break;
            case DY_CONNECTIVITY_CHANGE:
                updateUserConditions(eventMsg);
                break;
            case DY_TRACK_UNIT_CALLED:
                handleTrackUnit(eventMsg.getDYTrackUnitEventMsg());
                break;
            case DY_TRACK_EVENT_CALLED:
                handleTrackEvent(eventMsg.getDYTrackCustomEventMsg());
                break;
            case DY_STATE_CHANGED:
                handleStateChange(eventMsg.getDYStateChanged());
                break;
            case DY_LOAD_SMART_OBJECT:
                handleLoadSmartObject(eventMsg.getDYLoadSmartObjject());
                break;
            case DY_SET_EVALUATOR:
                handleSetEvaluator(eventMsg.getDYSetEvaluatorMsg());
                break;
            case DY_ON_NEW_LOCATION:
                updateUserConditions(eventMsg);
                break;
            case DY_GET_RECOMMENDATION:
                updateUserConditions(eventMsg);
                break;
            default:
                break;
        }
    }



    /**
     * Evaluators from the stored state go into the conditions first, so the load pushes them along
     * with everything else.
     */
    private void handleInitCalled(){
        initSets();
        loadFilesIfPossible(TIMER, false);
    }

    /**
     * Copies the stored evaluators into the conditions only when the object is non-empty,
     * replacing any evaluators key set earlier.
     */
    private void initSets(){
        JSONObject eval = DYStateHandler.getState().getEvaluators();
        if(eval != null && eval.length() > 0){
            try {
                mUserConditions.put("evaluators",eval);
            } catch (JSONException e) {
                //eat
            }
        }
    }

    /**
     * With a message, updates the key that the event carries. With null, writes the device
     * baseline used after each load.
     */
    private void updateUserConditions(DYEventMsgHolder msgHolder){

        try{
            boolean update = true;
            if(msgHolder != null){
                switch (msgHolder.getEventType()){
                    case DY_PAGE_VIEW_CALLED:
                        DYPageViewEventMsg page = msgHolder.getDYPageViewEventMsg();
                        // Page views and recommendations push only when they bring a non-empty
                        // context, while battery, network and location updates always push.
                        update = setRecommendationCtx(page.getContext());
                        break;
                    case DY_BATTERY_CHANGE:
                        DYBatteryChangeMsg battery =  msgHolder.getDYBatteryChangeMsg();
                        mUserConditions.put("batteryPercent",battery.getBatteryLeft());

                        break;
                    case DY_CONNECTIVITY_CHANGE:
                        DYNetworkTypeChangeMsg net =  msgHolder.getDYNetworkTypeChangeMsg();
                        mUserConditions.put("currentNetwork",net.getCurrentType());

                        break;
                    case DY_ON_NEW_LOCATION:
                        DYOnNewLocationEventMsg loc =  msgHolder.getDYOnNewLocationEventMsg();
                        mUserConditions.put("deviceLocation",DYLocationHandler.getJsonAddressFromLocation(loc.getLocation()));

                        break;
                    case DY_GET_RECOMMENDATION:
                        DYGetRecommendationMsg rcom = msgHolder.getDYGetRecommendationMsg();
                        update = setRecommendationCtx(rcom.getContext());
                        break;
                }
            }else{

                // The baseline always sets platform to "1". Battery and network are read directly
                // from the device rather than taken from events.
                String language = DYUserDataHandler.getInnerUserData().getLanguage();
                String  manufacturer =  DYUserDataHandler.getInnerUserData().getManufacturer();
                String osName =  DYUserDataHandler.getInnerUserData().getOsName();
                String  osVersion =  DYUserDataHandler.getInnerUserData().getOsVersion();
                int batteryPrecent = DYDeviceAndOs.getRemainingBatteryPercentage();
                int networkType = DYDeviceAndOs.getNetworkType();

                mUserConditions.put("language",language);
                mUserConditions.put("manufacturer",manufacturer);
                mUserConditions.put("platform","1");
                mUserConditions.put("osName",osName);
                mUserConditions.put("osVersion",osVersion);
                mUserConditions.put("batteryPercent",batteryPrecent);
                mUserConditions.put("currentNetwork",networkType);
            }

            if(update){
                setUserConditions();
            }


        } catch (Exception e) {
            String err = "Faild to update user conditions err=";
            DYLogger.d(buildStr(err,e.getMessage()));
            DYLogger.sendErrorLogMsg(e,err);

        }
    }

    /*
        Return true if updated, false otherwise.
     */

    private boolean setRecommendationCtx(JSONObject ctx) throws JSONException {
        boolean update = false;
        // A null or empty context returns false and leaves the previous recommendationContext in
        // place.
        if(ctx != null && ctx.length() != 0){
            mUserConditions.put("recommendationContext", ctx);
            update = true;
        }
        return  update;
    }

    /**
     * Merges one evaluator into the evaluators object and pushes the conditions. Example: existing
     * {e1: [x]} plus a message for e2 with null params gives {e1: [x], e2: []}, and a repeated id
     * overwrites its entry.
     */
    private void handleSetEvaluator(DYSetEvaluatorMsg dySetEvaluatorMsg) {
        JSONObject conditions = mUserConditions.optJSONObject("evaluators");
        if(conditions == null){
            conditions = new JSONObject();
        }
        JSONArray params =  dySetEvaluatorMsg.getParams();
        if(params == null){
            params = new JSONArray();
        }
        try {
            conditions.put(dySetEvaluatorMsg.getEvaluatorID(), params);
            mUserConditions.put("evaluators",conditions);
        } catch (JSONException e) {
            //eat
        }

        setUserConditions();

    }

    @SuppressLint("NewApi")
    private void handleLoadSmartObject(DYLoadSmartObjectMsg msg) {
        // Resolves the smart object for one or many views, renders each view, and then dispatches
        // a finish message carrying the HTML or fallback URL.
        String smartObjId = msg.getSmartObjId();
        DYSmartObjFinishLoadingMsg finishLoadingMsg;
        // The multi-view path uses weak view references and one fallback URL per view, matched by
        // position.
        if(msg.isMultiViews()){
            ArrayList<WeakReference<View>> views = msg.getViews();
            ArrayList<String> fallbackUrls = msg.getMultiFallBack();
            ArrayList<DYSmartObjDataHolder> holders = getSmartObjectList(smartObjId,views,fallbackUrls);
            handleUiForSmartObjectList(holders);
            ArrayList<String>dataList = getDataFromHolders(holders);
            finishLoadingMsg = new DYSmartObjFinishLoadingMsg(smartObjId, dataList, views);

        }else {
            View view = msg.getView();
            String fallbackUrl = msg.getFallBack();

            // Only the single-view path adjusts WebView settings here. The list path does it per
            // view while building holders.
            setWebViewSettings(view);

            DYSmartObjDataHolder holder = getSmartObject(smartObjId, view, fallbackUrl);
            handleUiForSmartObject(holder);
            // The payload is the HTML when present and otherwise the fallback URL, which may
            // itself be null.
            String s;
            if (holder.getHTMLCode() != null) {
                s = holder.getHTMLCode();
            } else {
                s = holder.getFallbackURL();
            }
            finishLoadingMsg = new DYSmartObjFinishLoadingMsg(smartObjId, s, view);
        }
        mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SMART_OBJECT_FINISH_LOADING, finishLoadingMsg));

    }


    /**
     * Gives one entry per holder, HTML first and otherwise the fallback URL. Views skipped while
     * building holders have no entry.
     */
    private ArrayList<String> getDataFromHolders(ArrayList<DYSmartObjDataHolder> holders){
        ArrayList<String>dataList = new ArrayList<String>();
        for (DYSmartObjDataHolder holder : holders){
            String s;
            if (holder.getHTMLCode() != null){
                s = holder.getHTMLCode();
            }else{
                s = holder.getFallbackURL();
            }
            dataList.add(s);
        }
        return dataList;
    }
    /**
     * Pairs multiSOProps entries with holders by position. Any exception, such as a missing key or
     * more entries than holders, is swallowed and leaves the remaining holders without new props.
     */
    private void extractDataFromSoList(JSONObject soData, ArrayList<DYSmartObjDataHolder> holders) {
        try{
            JSONArray soList = soData.getJSONArray("multiSOProps");
            for(int i=0 ;i < soList.length() ;i++){
                DYSmartObjDataHolder holder = holders.get(i);
                JSONObject soProps = soList.getJSONObject(i);
                extractDataFromSo(soProps,holder);

            }
        }catch(Exception e){

        }

    }
    /**
     * Holder lists keyed by smart object id, used by the multi-view path.
     */
    private HashMap<String, ArrayList<DYSmartObjDataHolder>> mSmartObjectDataLists;


    /**
     * Returns the cached or rebuilt holders for the views, refreshed from the engine when it is
     * ready, and tracks at most one impression per call.
     */
    private ArrayList<DYSmartObjDataHolder> getSmartObjectList(String smartObjId, ArrayList<WeakReference<View>> views, ArrayList<String> fallbackUrls) {

        ArrayList<DYSmartObjDataHolder> holders;
        synchronized (this) {
            holders = mSmartObjectDataLists.get(smartObjId);

            // Holders are built once per id and cached. Later calls rebind views by index only when
            // the cached holders match the view list one to one; otherwise the holders are rebuilt.
            if (holders == null || holders.size() != views.size()){
                holders = new ArrayList<DYSmartObjDataHolder>();
                for (int i=0;i < views.size();i++){
                    // A cleared weak reference is skipped, so the list can be shorter than views.
                    // Example: three views with the second cleared gives two holders, and the next
                    // call with three views sees different sizes and rebuilds.
                    View view = views.get(i).get();
                    setWebViewSettings(view);
                    if (view == null){
                        continue;
                    }
                    String fallbackUrl = fallbackUrls.get(i);
                    DYSmartObjDataHolder holder = new DYSmartObjDataHolder(view);
                    holder.setFallbackURL(fallbackUrl);
                    holder.setSmartObjID(smartObjId);
                    holders.add(holder);
                }
            }else if (holders != null){
                for (int i=0;i < holders.size();i++){
                    DYSmartObjDataHolder holder = holders.get(i);
                    // A rebind can set a null view when its reference was cleared, and
                    // handleUiForSmartObject then skips that holder.
                    View view = views.get(i).get();
                    holder.setView(view);
                }
            }

            if (mJsEngine.isReady()) {
                DYLogger.d("getSmartObjectList called: jsEngine is ready");
                JSONObject jsonProperty = createReqProperties(smartObjId);
                // createReqProperties never returns null, so this branch always runs once the
                // engine is ready.
                if (jsonProperty != null){
                    Object[] params = new Object[2];
                    params[0] = smartObjId;
                    params[1] = jsonProperty.toString();
                    JSONObject smartRes = mJsEngine.getSmartObject(params);
                    extractDataFromSoList(smartRes, holders);
                }
            }

            // The list is stored even when the engine is not ready, so the next call reuses these
            // holders.
            mSmartObjectDataLists.put(smartObjId, holders);
        }

        // check if there is at least one smart object with data in the list
        for (DYSmartObjDataHolder holder : holders){
            if (holder.getHTMLCode() != null){
                // track imp
                mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT ,new DYTrackSmartTypeMsg(smartObjId,null,"imp", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
                break;
            }

        }
        return holders;
    }

    /**
     * Renders each holder in order. A null list does nothing.
     */
    private void handleUiForSmartObjectList(ArrayList<DYSmartObjDataHolder> holders) {
        if (holders != null){
            for (DYSmartObjDataHolder holder : holders){
                handleUiForSmartObject(holder);
            }
        }
    }

    /**
     * Renders HTML into the holder's view, or falls back to the fallback URL. The click listener
     * is attached first, so clicks are tracked whatever gets loaded.
     */
    private void handleUiForSmartObject(final DYSmartObjDataHolder holder){
        // if view is null do nothing
        if (holder.getView() == null){
            DYLogger.d("handleUiForSmartObject - not loading content, view is null");
        }else {
            Bitmap image = null;
            setClickOnView(holder, holder.getImageLink());
            boolean HtmlIsEmpty = false;
            if (holder.getHTMLCode() != null) {
                HtmlIsEmpty = holder.getHTMLCode().equals(mEmptyHTML);
            }
            if (holder.getHTMLCode() != null && !HtmlIsEmpty) {
                String html = holder.getHTMLCode();
                if (holder.getImageURL() != null) {
                    // The image is downloaded only for an ImageView with an image URL. The
                    // download runs on the calling thread before any UI work is posted.
                    if (holder.getView() instanceof ImageView) {
                        image = getBitmapFromImageURL(holder.getImageURL());
                    }
                }
                final Bitmap finalImage = image;
                // A false result means no task was posted for this view type or image, so the
                // fallback is loaded instead.
                if (!loadVIewWithData(finalImage, html, holder)) {
                    // load fallback because of unknown view
                    loadFallback(holder, finalImage);
                }
            } else {
                // no html data. load fallback
                loadFallback(holder, image);
            }
        }
    }

    /**
     * Attaches a touch listener that tracks a click on touch down and, for an ImageView with a
     * link, opens the link in a browser activity.
     */
    private void setClickOnView(final DYSmartObjDataHolder holder , final String Link){
        holder.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The click tracking "c" event is sent on every touch down. The browser start is
                // posted to the main thread because it needs the view's context.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT ,new DYTrackSmartTypeMsg(holder.getSmartObjID(),null,"c", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
                    DYLogger.developer("Dynamic content click id:", holder.getSmartObjID());

                    if ((holder.getView() instanceof ImageView) && (Link != null)){
                        mMainHandler.post(new DYRunnable("SOImageLinkRunnable") {
                            @Override
                            public void onRun() throws Exception {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Link));
                                    holder.getView().getContext().startActivity(browserIntent);
                            }
                        });

                    }
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch up calls performClick. Returning false leaves the event to the view's
                    // own handling as well.
                    v.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Chooses the bitmap to show: for an ImageView with a fallback URL, that URL is downloaded on
     * the calling thread and replaces the image argument. The view is then updated on the main
     * thread.
     */
    private void loadFallback(final DYSmartObjDataHolder holder, Bitmap image) {
        final Bitmap finalImage;
        if (holder.getFallbackURL() != null) {
            if (holder.getView() instanceof ImageView) {
                finalImage = getBitmapFromImageURL(holder.getFallbackURL());
            }else{
                finalImage = image;
            }
        }else{
            finalImage = image;
        }

        mMainHandler.post(new DYRunnable("handleLoadSmartObjectFallback") {
            @Override
            public void onRun() {
                // The view is read again when the task runs, since a rebind may have changed it
                // after posting.
                if (holder.getView() == null) {
                    return;
                }
                // An image goes to an ImageView first. Otherwise a WebView loads the fallback URL
                // with a plain WebViewClient, which keeps navigation inside the WebView.
                if (finalImage != null && holder.getView() instanceof ImageView) {
                    ((ImageView) holder.getView()).setImageBitmap(finalImage);
                } else if (holder.getFallbackURL() != null && holder.getView() instanceof WebView) {
                    ((WebView) holder.getView()).setWebViewClient(new WebViewClient());
                    ((WebView) holder.getView()).loadUrl(holder.getFallbackURL());
                }
            }
        });
    }


    /**
     * Posts at most one task and reports whether one was posted. A WebView task replaces an image
     * task. An ImageView with a null image, or any other view type, returns false so the caller
     * falls back.
     */
    private boolean loadVIewWithData(final Bitmap finalImage, final String html, final DYSmartObjDataHolder holder) {
        DYRunnable task = null;
        boolean retVal = false;

        if(holder.getView() != null){
            if (finalImage != null ) {
                task = new DYRunnable("handleLoadSmartObject") {
                    @Override
                    public void onRun() {
                        ((ImageView) holder.getView()).setImageBitmap(finalImage);
                    }
                };
                retVal = true;
            }
            if (holder.getView() instanceof WebView){
                task = new DYRunnable("handleLoadSmartObject") {
                    @Override
                    public void onRun() {
                        ((WebView) holder.getView()).loadDataWithBaseURL("https://a" , html, "text/html", "utf-8",null);
                    }
                };
                retVal = true;
            }
        }

        if(task != null){
            mMainHandler.post(task);
        }

        return retVal;
    }

    @Nullable
    public static Bitmap getBitmapFromImageURL(String url) {
        Bitmap image = null;
        try {
            InputStream inputStream = new URL(url).openConnection().getInputStream();
            image = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
        }
        return image;
    }

    /**
     * Only dev-mode updates and disconnects are handled, and other state changes are ignored.
     */
    private void handleStateChange(DYStateChangedMsg msg) {
        switch (msg.getStateEnum()){
            case DEV_MODE_UPDATED:
                handleDevModeUpdate(msg);
                break;
            case DEV_MODE_DISCONNECTED:
                handleDevModeDisconnected(msg);
                break;
        }

    }

    /**
     * Clearing both previews makes createReqProperties omit previewVar and getSmartVariableValue
     * send a single argument again.
     */
    private void handleDevModeDisconnected(DYStateChangedMsg msg) {
        synchronized (this) {
            mSmartObjectPreviewData = null;
            mSmartVariablePreviewData = null;

        }

    }

    /**
     * Dev-mode preview variations keyed by smart object name, read by createReqProperties. The
     * field below holds the single smart-variable preview.
     */
    private HashMap<String, JSONObject> mSmartObjectPreviewData;
    private JSONObject mSmartVariablePreviewData;

    /**
     * Stores only the variation object. A missing key is logged and leaves the previous preview in
     * place.
     */
    private void smartVariablePreviewUpdate(JSONObject varToPreview){
        try {
            synchronized (this) {
                mSmartVariablePreviewData = varToPreview.getJSONObject("variation");
            }
        } catch (Exception e) {
            DYLogger.e(e, "Error setting variation for smart variable preview");
        }
    }
    /**
     * Records the preview variation for the object, then re-renders the stored single-view holder
     * for that name, if any, using the engine's preview result.
     */
    private void smartObjectPreviewUpdate(JSONObject varToPreview){
        try {
            String soName = varToPreview.getString("objectName");
            if(soName != null){
                final JSONObject variation = varToPreview.getJSONObject("variation");
                final DYSmartObjDataHolder holder;

                synchronized (this){
                    if(mSmartObjectPreviewData == null){
                        mSmartObjectPreviewData = new HashMap<String,JSONObject>();
                    }
                    mSmartObjectPreviewData.put(soName, variation);
                    holder = mSmartObjectData.get(soName);
                }

                // Only holders from the single-view map are refreshed. Multi-view lists pick up
                // the preview on their next load.
                if (holder != null){
                    DYRunnable task = null;
                    final String finalData;
                    final DYSmartObjDataHolder finalHolder = holder;
                    final View view = holder.getView();

                    JSONObject jsonProperty = createReqProperties(holder.getSmartObjID());
                    String data = null;
                    if (jsonProperty != null){
                        Object[] params = new Object[2];
                        params[0] = holder.getSmartObjID();
                        params[1] = jsonProperty.toString();
                        // The put above makes createReqProperties include this previewVar in the
                        // request.
                        JSONObject smartRes = mJsEngine.getSmartObject(params);
                        JSONObject soProps =  smartRes.getJSONObject("soProps");
                        data = holder.getPreviewData(soProps);
                    }

                    if(data != null){
                        // The same preview string is tried as an image URL and used as HTML. An
                        // ImageView gets the bitmap, which is null if the download fails, and a
                        // WebView gets the string.
                        final Bitmap image = getBitmapFromImageURL(data);
                        finalData = data;

                        task = new DYRunnable("handleDevModeUpdate") {
                            @Override
                            public void onRun() {
                            if (view != null) {
                                if(view instanceof ImageView){
                                    ((ImageView) view).setImageBitmap(image);
                                }else if (view instanceof WebView){
                                    ((WebView) view).loadDataWithBaseURL("https://a" , finalData, "text/html", "utf-8",null);
                                }
                                // The click listener is rebuilt with the preview variation's link,
                                // so clicks open the previewed target.
                                setClickOnView(finalHolder , finalHolder.getPreviewImageLink(variation));
                            }
                            }
                        };
                    }

                    if(task != null){
                        mMainHandler.post(task);
                    }
                }

            }
        } catch (JSONException e) {
            DYLogger.e(e, "JSON Error setting variation for smart object preview");
        }catch(Exception e){
            DYLogger.e(e, "Error setting variation for smart object preview");
        }
    }

    /**
     * Dispatches on objectType smartObject or smartVariable. Missing keys and any other error are
     * swallowed without logging.
     */
    private void handleDevModeUpdate(DYStateChangedMsg msg) {
            JSONObject changeData = msg.getChangeData();
            try {
                JSONObject varToPreview = changeData.getJSONObject("varToPreview");
                String objType = varToPreview.getString("objectType");
                if (objType == null) {
                    DYLogger.e(null, "Got preview update but objectType is null");
                    return;
                }
                switch (objType) {
                    case "smartObject":
                        smartObjectPreviewUpdate(varToPreview);
                        break;
                    case "smartVariable":
                        smartVariablePreviewUpdate(varToPreview);
                        break;
                }
            }catch(Exception e) {
            /*
                Ignore
             */
        }
    }

    /**
     * Builds a JSON object with name and properties, using an empty object when there are no
     * properties, and fires it into the engine only when the engine is ready.
     */
    private void handleTrackEvent(DYTrackCustomEventMsg msg) {
        JSONObject trakEvent = new JSONObject();
        try {
            trakEvent.put("name",msg.getEventName());
            JSONObject props = msg.getProps();
            if(props == null){
                props = new JSONObject();
            }
            trakEvent.put("properties", props);
        } catch (JSONException e) {
            //eat
        }
        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("fireEvent called: jsEngine is ready");

                Object[] params = new Object[1];
                params[0] = trakEvent.toString();
                mJsEngine.fireEvent(params);
                DYLogger.d(buildStr("fireEvent for ", params));
                // Logs the audiences right after firing, so the effect of the event on audiences
                // is visible.
                DYLogger.d(buildStr("fireEvent auds ", mJsEngine.getAudiences()));
            }

        }
    }

    /**
     * Only unit clicks are reported, as UnitClick items, and other actions are ignored.
     */
    private void handleTrackUnit(DYTrackUnitEventMsg msg) {
        switch (msg.getAction()){
            case UNIT_CLICKED:
                reportTrackItems(msg,"UnitClick");
                break;
            default:
                break;
        }
    }

    /**
     * Reports each name in the message's array as a separate item. Each report takes and releases
     * the lock on its own.
     */
    private void reportTrackItems(DYTrackUnitEventMsg msg, String type) {
        JSONArray arr = msg.getNames();
        for(int i =0 ;i < arr.length(); i++){
            String objId = arr.optString(i);
            if(objId != null){
                reportItem(type, objId);
            }
        }
    }



    /**
     * The page id goes to the engine's pageLoad only when the engine is ready, and otherwise it is
     * dropped.
     */
    private void handlePageView(String pageName) {
        synchronized (this) {
            if (mJsEngine.isReady()) {
                mJsEngine.pageLoad(pageName);
            }

        }
    }

    /**
     * Script and data responses go through the same countdown, so a round ends only after both
     * kinds have returned.
     */
    private void handleServerResponse(DYServerResponseEventMsg serverRes) {
        DYHttpResponse response = serverRes.getHttpResponse();
        switch (response.getMsgType()){
            case MSG_INIT:
                handleInitResponse(response);
                break;
            case MSG_GET_SCRIPTS:
                handleScriptUpdate(response);
                break;
            case MSG_GET_DATA:
                handleScriptUpdate(response);
                break;
            default:
                break;
        }
    }

    /**
     * The expected download count is set first, so the responses that follow count down from it.
     * Init data and conditions reach the engine only if it is already ready, but the conditions
     * are kept either way.
     */
    private void handleInitResponse(DYHttpResponse response) {
        JSONObject jsonInit = response.getResponseJson();
        if(jsonInit != null){
            updateScriptCountFromInit(jsonInit);
            setDataFromInit(jsonInit);
            processUserConditionsFromInit(jsonInit);
        }

    }
    /**
     * Recomputes the expected downloads from the stored state as script URLs plus data URLs. For
     * example, 2 scripts and 1 data URL gives 3.
     */
    private void updateScriptCountFromState(){
        HashMap<String, String> scriptUrls = DYStateHandler.getState().getScriptUrls();
        HashMap<String, String> dataUrls = DYStateHandler.getState().getDataUrls();
        if (scriptUrls != null){
            mScriptUrlsCount = scriptUrls.size();
        }
        if (dataUrls != null){
            mScriptUrlsCount += dataUrls.size();
        }
        DYLogger.d("mScriptUrlsCount FromState is: ", mScriptUrlsCount);
    }

    /**
     * Counts the keys of scriptsURL and dataURL in the init response. For example, 2 scripts and 1
     * data URL gives 3.
     */
    private void updateScriptCountFromInit(JSONObject jsonInit){
        JSONObject scriptsUrls = jsonInit.optJSONObject("scriptsURL");
        if(scriptsUrls != null){
            mScriptUrlsCount = scriptsUrls.length();
        }

        JSONObject dataUrls = jsonInit.optJSONObject("dataURL");
        if(dataUrls != null){
            mScriptUrlsCount = mScriptUrlsCount + dataUrls.length();
        }
        DYLogger.d("mScriptUrlsCount FromInit is: ", mScriptUrlsCount);
    }


    /**
     * Counts down one download response. Trace: count 3 and responses with status 304, 200 and 304
     * bring it to 0 with mShouldProcessFiles true, so files reload with isUpdated true and the
     * state becomes READY_AND_UPDATED.
     */
    private void handleScriptUpdate(DYHttpResponse response) {

        --mScriptUrlsCount;
        DYLogger.d("mScriptUrlsCount is: ", mScriptUrlsCount);

        if(response.getStatusCode() == 200){
            DYLogger.d("mScriptUrlsCount mShouldProcessFiles = true");
            mShouldProcessFiles = true;
        }
        if(mScriptUrlsCount == 0){
            if(mShouldProcessFiles){
                loadFilesIfPossible(NO_TIMER,mShouldProcessFiles);
            }else {
                // Without any 200 response, NO_UPDATE_NEEDED is announced only if the current
                // engine came from the local cache, and the state changes only if the handler is
                // ready.
                if ((mExpState == DYExperimentsState.DY_READY_LOCAL_CACHE) && (mEventsDispatcher != null)){
                    mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXPERIMENTS_READY,new DYExperimentsReadyMsg(DYExperimentsState.DY_READY_NO_UPDATE_NEEDED)));
                }
                if (isReady()) {
                    mExpState = DYExperimentsState.DY_READY_NO_UPDATE_NEEDED;
                }
            }
            // Resetting from the stored URLs makes the next download round count down from the
            // full number again.
            updateScriptCountFromState();

        }

    }

    /**
     * Every engine call in this class runs while holding the lock on this handler.
     */
    private DYJSEngine mJsEngine;
    /**
     * Single-view holders keyed by smart object id, replaced on each single-view load.
     */
    private HashMap<String,DYSmartObjDataHolder>mSmartObjectData;
    /**
     * Main-thread handler, set to null by shutDownNow.
     */
    private Handler mMainHandler;
    private Timer mTimer;

    /**
     * Returns null for null or empty skus and while the engine is not ready. A null timeframe is
     * passed to the engine as null, and the flags are passed as given.
     */
    public JSONObject getProductActivityDataRequest(DYProductActivityDataMsg msg){

        JSONObject req = null;
        JSONArray skus = msg.getSkus();
        if(skus == null || skus.length() == 0){
            DYLogger.d("getProductActivityDataRequest called: skus is null or empty");
            return req;
        }


        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("getProductActivityDataRequest called: jsEngine is ready");

                JSONArray time = msg.getTimeframe();
                String timeStr = null;
                if(time != null){
                    timeStr = time.toString();
                }
                String skusStr = skus.toString();
                String IncludeProductInterest = msg.getIncludeProductInterest();
                boolean includeProductData = msg.isIncludeProductData();

                Object[] params = new Object[4];
                params[0] =  skusStr;
                params[1] = timeStr;
                params[2] = IncludeProductInterest;
                params[3] = includeProductData;

                req = mJsEngine.getProductActivityDataRequest(params);

            }

        }
        return req;
    }

    /**
     * Also called during each load, so init data given before the engine is ready still reaches it
     * on the next successful load. The data is sent as a JSON string.
     */
    public void setDataFromInit(JSONObject dataFromInit){
        if (dataFromInit != null) {
            DYLogger.d("setDataFromInit dataFromInit: = " + dataFromInit.toString());
            synchronized (this) {
                if (mJsEngine.isReady()) {
                    DYLogger.d("setDataFromInit called: jsEngine is ready");

                    Object[] params = new Object[1];
                    params[0] = dataFromInit.toString();
                    mJsEngine.setUserInitData(params);

                }
            }
        }
    }
}
