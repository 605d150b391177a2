/*
 * Collects outgoing SDK messages and decides when to send them to the server, and also drives the
 * file-download refresh cycle and the developer preview and simulation mode. Events arrive through
 * onEvent. Most events are queued through addToQueue, and checkIfToSendMsg later drains the queue
 * into DYMsgProcessor. Recommendation, product-activity, custom HTTP and file-download requests go
 * straight to the processor. Server responses come back as DY_ON_SERVER_RESPONSE and clear the
 * per-type in-flight flags in mMsgReturned, which gate later sends. Nothing but init is flushed
 * until the init response has come back. A TCP client and callbacks from DYTcpListenerITF run the
 * preview session, which can start a polling timer that feeds the simulation panel.
 */
package com.weldevex.http.messages;

import android.app.Activity;
import android.text.TextUtils;

import com.weldevex.dyapi.DYApi;
import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.timer.DYTimer;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYPushNotifDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYSendMsgsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg.DYHttpMsgType;
import com.weldevex.http.volley.Cache;
import com.weldevex.http.volley.Network;
import com.weldevex.http.volley.Request;
import com.weldevex.http.volley.RequestQueue;
import com.weldevex.http.volley.Response;
import com.weldevex.http.volley.VolleyError;
import com.weldevex.http.volley.toolbox.BasicNetwork;
import com.weldevex.http.volley.toolbox.HurlStack;
import com.weldevex.http.volley.toolbox.NoCache;
import com.weldevex.http.volley.toolbox.StringRequest;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYStateHandler;
import com.weldevex.tcp.DYTcpClient;
import com.weldevex.tcp.DYTcpListenerITF;
import com.weldevex.ui.DYNotificationHandler;
import com.weldevex.ui.DYUIUtils;
import com.weldevex.userdata.DYUserDataHandler;

import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYMsgQueueHandler extends DYAbstractEventsDispatcher implements DYTcpListenerITF {

    private DYMsgQueue mMsgQueue = new DYMsgQueue();
    private DYTimer mMsgTimer;
    private DYTimer mFilesUpdateTimer;
    private DYEventsDispatcher mDispatcher;
    private DYMsgProcessor mMsgProcessor = new DYMsgProcessor();
    /**
     * One flag per DYHttpMsgType, indexed by ordinal. True means no request of that type is
     * awaiting a response. It is guarded by synchronizing on the array itself, because timer
     * threads, executor tasks and response handling all touch it.
     */
    private boolean[] mMsgReturned = new boolean[DYHttpMsgType.values().length];
    /**
     * Cleared once a 200 or 304 response arrives for the stored mobileScript.bin URL. After that,
     * periodic refreshes skip that file.
     */
    private boolean mShouldDownloadMobileScript = true;
    /**
     * Push-notification events wait here until the JS handler reports ready, and are then replayed
     * in arrival order.
     */
    private ArrayList<DYEventMsgHolder> mPushEventsList = new ArrayList<>();
    private DYTcpClient mPreviewTCPClient;
    /**
     * Holds %sectionIdVal and %dyidVal placeholders, which getSimulationUrl replaces with the
     * user's section and user id.
     */
    private static String SIMULATION_URL = "https://adm.weldevex.com/public/triggers/userdata?sectionId=%sectionIdVal&dyid=%dyidVal";
    private static String SIMULATION_URL_QA = "https://simulation-qa.example/public/triggers/userdata?sectionId=%sectionIdVal&dyid=%dyidVal";
    private DYTimer mSimulationTimer;
    private RequestQueue mSimulationQueue;

    public DYMsgQueueHandler() {
        // Every type starts as "returned", so the first request of each type is allowed through.
        Arrays.fill(mMsgReturned, true);
        // Callbacks from the preview TCP client (connection state and incoming messages) come back
        // to this object.
        mPreviewTCPClient = new DYTcpClient(this);
    }

    @Override
    public void shutDownNow() {
        super.shutDownNow();
        // Flushes whatever is queued before the timers stop, but sendMsgsToServer still caps the
        // batch. For example, with 25 queued and a flush limit of 20, only 20 are sent.
        sendMsgsToServer(mMsgQueue.size());
        if (mMsgTimer != null)
            mMsgTimer.cancelTimer();
        if (mFilesUpdateTimer != null)
            mFilesUpdateTimer.cancelTimer();
    }

    @Override
    public String getName() {
        return "DYMsgQueueHandler";
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    /**
     * Sends nothing unless the queue is non-empty when this is called. The size is captured on the
     * caller's thread and reused inside the task, so the threshold test uses that snapshot rather
     * than the size at run time.
     */
    private void checkIfToSendMsg(final boolean forceSend) {
        final int actualQueueSize = mMsgQueue.size();
        if (actualQueueSize != 0) {

            DYRunnable task = new DYRunnable("sendMsgCheck") {
                @Override
                public void onRun() throws Exception {
                    DYLogger.v("checkIfToSendMsg started");
                    boolean toSend = true;
                    // No internet blocks sending, but the init branch below still runs and sends
                    // the init message.
                    if (!haveInternet()) {
                        DYLogger.d("No internet, waiting");
                        toSend = false;
                    } else
                        DYLogger.v("internet available, continuing");

                    int maxQueueSize = DYSettingsHandler.getSettings().getMaxQueueSize();
                    // When init is at the head of the queue, it is sent alone (a batch of 1) and
                    // marked in flight. That in-flight flag then blocks every other message until
                    // the init response arrives.
                    if (mMsgQueue.isInitFirst()) {
                        DYLogger.d("init first,sending init");
                        setMsgSent(DYHttpMsgType.MSG_INIT);
                        sendMsgsToServer(1);
                        toSend = false;
                    } else
                        DYLogger.v("init not first ");


                    // Regular messages need a returned init and user data that is ready for
                    // reports. Both conditions are re-checked on each call.
                    if (!getMsgReturned(DYHttpMsgType.MSG_INIT) || !DYUserDataHandler.getInnerUserData().isUserDataReadyForReports()) {
                        DYLogger.d("init didn't returned ");
                        toSend = false;
                    }

                    DYLogger.d("queueSize: ", actualQueueSize, ", maxQueueSize: ", maxQueueSize);
                    // Without forceSend the queue must reach the configured size. For example,
                    // with a maximum of 10 and a snapshot of 4, a call from addToQueue sends
                    // nothing, while the timer's forced call sends up to the flush limit.
                    if (toSend)
                        toSend = (actualQueueSize >= maxQueueSize) || forceSend;

                    if (toSend) {
                        sendMsgsToServer(DYSettingsHandler.getSettings().getMaxMsgToFlush());
                    }
                    DYLogger.d("sending msgs: ", toSend);
                    DYLogger.v("checkIfToSendMsg ended");
                }
            };
            getExecuter().execute(task);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the settings value is not numeric. An
     * existing timer is restarted with a fresh TimerTask only when the interval differs from the
     * one it already uses.
     */
    private void startAndConfigureMsgTimer() {
        DYLogger.d("configuring msg timer ");
        int msgIntervalFromSettings = Integer.parseInt(DYSettingsHandler.getSettings().getSendMsgsIntervalSec());
        if (mMsgTimer != null) {
            // rescheduling only if interval changed
            if (msgIntervalFromSettings != mMsgTimer.getTimerInterval()) {
                // A fresh task is built on each reschedule; the timer gets a new TimerTask object
                // rather than the one it already held.
                mMsgTimer.setTimerTask(getMsgTask());
                mMsgTimer.startFixRateTimer(msgIntervalFromSettings);
                DYLogger.d("rescheduling  msg timer");
            } else
                DYLogger.d("doing nothing with  msg timer");
        } else {
            mMsgTimer = new DYTimer("MsgTimer", getMsgTask());
            mMsgTimer.startFixRateTimer(msgIntervalFromSettings);
            DYLogger.d("creating msg timer");
        }
    }

    private TimerTask getMsgTask() {
        TimerTask msgTask = new TimerTask() {
            @Override
            public void run() {
                DYLogger.d("msgTimerTask triggered");
                // Timer ticks always force a send, so messages below the size threshold still
                // leave on each interval once init has returned.
                checkIfToSendMsg(true);
            }
        };
        return msgTask;
    }

    /**
     * Same create-or-reschedule pattern as the message timer, driven by the refresh interval
     * setting. It is called after the settings response and after the init response.
     */
    private void startAndConfigureFilesUpdateTimer() {
        int refreshIntervalFromSettings = Integer.parseInt(DYSettingsHandler.getSettings().getRefreshSettingsIntervalInSeconds());
        if (mFilesUpdateTimer != null) {
            // rescheduling only if interval changed
            if (refreshIntervalFromSettings != mFilesUpdateTimer.getTimerInterval()) {
                mFilesUpdateTimer.setTimerTask(getUpdateFilesTask());
                mFilesUpdateTimer.startFixRateTimer(refreshIntervalFromSettings);
                DYLogger.d("rescheduling files update timer");
            } else
                DYLogger.d("doing nothing with files update timer");
        } else {
            mFilesUpdateTimer = new DYTimer("SettingsTimer", getUpdateFilesTask());
            mFilesUpdateTimer.startFixRateTimer(refreshIntervalFromSettings);
            DYLogger.d("creating files update timer");
        }
    }

    private TimerTask getUpdateFilesTask() {
        TimerTask settingsTask = new TimerTask() {
            @Override
            public void run() {
                boolean internet = haveInternet();
                boolean initialized = getMsgReturned(DYHttpMsgType.MSG_INIT);
                // Refreshes need both connectivity and a returned init. Each download type is
                // further gated in sendDownloadFilesReq by its own in-flight flag.
                if (internet && initialized) {
                    sendDownloadFilesReq(DYHttpMsgType.MSG_GET_SCRIPTS);
                    sendDownloadFilesReq(DYHttpMsgType.MSG_GET_DATA);
                } else
                    DYLogger.d("Cant send  download files req internet=", internet, ", initialized=", initialized);
            }
        };
        return settingsTask;
    }

    /**
     * Skips the request while a previous one of the same type is still outstanding. Otherwise it
     * marks the type in flight before building the download messages from the URLs stored in
     * state.
     */
    private void sendDownloadFilesReq(final DYHttpMsgType msgType) {
        if (getMsgReturned(msgType)) {
            DYLogger.d("sending request: ", msgType);
            setMsgSent(msgType);
            //send req
            HashMap<String, String> scriptUrls = getFilesInfo(msgType);
            sendFilesDownloadRequest(msgType, scriptUrls);
        } else
            DYLogger.d("Cant send ", msgType, " req, last req didnt returned yet");
    }

    private void sendFilesDownloadRequest(DYHttpMsgType msgType, HashMap<String, String> urlsMap) {
        if (urlsMap != null) {
            ArrayDeque<DYHttpBaseMsg> downloadFilesList = new ArrayDeque<>();
            for (Map.Entry<String, String> entry : urlsMap.entrySet()) {

                //check if we should still download mobile script
                if (entry.getKey().equals("mobileScript.bin") && !mShouldDownloadMobileScript)
                    continue;

                // Turns a key into a file name by replacing "URL" with ".bin", so a key like
                // "staticURL" becomes "static.bin". Keys that already end in ".bin" are unchanged.
                String fileName = entry.getKey().replace("URL", ".bin");
                DYDownloadFileMsg msg = new DYDownloadFileMsg(entry.getValue(), msgType, fileName);
                downloadFilesList.add(msg);
            }

            // An empty or skipped-out map sends nothing to the processor.
            if (downloadFilesList.size() > 0) {
                DYLogger.d("Start sending file downloading msgs to server msgType=", msgType);
                mMsgProcessor.startSendingMsgsToServer(downloadFilesList);
            }
        }
    }

    /**
     * Only the script and data types have URL maps; every other type yields null, which
     * sendFilesDownloadRequest ignores.
     */
    private HashMap<String, String> getFilesInfo(DYHttpMsgType msgType) {
        HashMap<String, String> urlsMap = null;
        switch (msgType) {
            case MSG_GET_SCRIPTS:
                urlsMap = DYStateHandler.getState().getScriptUrls();
                break;
            case MSG_GET_DATA:
                urlsMap = DYStateHandler.getState().getDataUrls();
                break;
        }
        DYLogger.d("Get download files info list=", msgType, ", map=", urlsMap);
        return urlsMap;
    }

    private void setMsgReturned(DYHttpMsgType msgType) {
        synchronized (mMsgReturned) {
            mMsgReturned[msgType.ordinal()] = true;
        }
    }

    private void setMsgSent(DYHttpMsgType msgType) {
        synchronized (mMsgReturned) {
            mMsgReturned[msgType.ordinal()] = false;
        }
    }


    private boolean getMsgReturned(DYHttpMsgType msgType) {
        synchronized (mMsgReturned) {
            return mMsgReturned[msgType.ordinal()];
        }
    }

    /**
     * Queue insertion and the optional size check both run on the executor. The check therefore
     * sees the queue including this message.
     */
    private void addToQueue(final DYHttpBaseMsg msg, final boolean forceCheck) {
        DYRunnable task = new DYRunnable("addToQueue") {
            @Override
            public void onRun() throws Exception {
                DYLogger.d("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", MsgType ", msg.getMsgType(), " added to queue,force check: ", forceCheck);
                mMsgQueue.addToQueue(msg);
                if (forceCheck)
                    checkIfToSendMsg(false);
            }
        };
        getExecuter().execute(task);
    }

    private void sendMsgsToServer(int maxMsgsToSend) {
        ArrayDeque<DYHttpBaseMsg> msgs = new ArrayDeque<DYHttpBaseMsg>();
        int msgToFlush = DYSettingsHandler.getSettings().getMaxMsgToFlush();
        // The batch size is the smallest of the requested count, the configured flush limit and
        // the current queue size. For example, min(20, min(15, 7)) sends 7, and an empty queue
        // sends nothing.
        int amountToSend = Math.min(maxMsgsToSend, Math.min(msgToFlush, mMsgQueue.size()));
        DYLogger.d("sending ", amountToSend, " msgs.");
        msgs.addAll(mMsgQueue.getFromQueue(amountToSend));
        startSendingMsgs(msgs);
    }

    private void startSendingMsgs(ArrayDeque<DYHttpBaseMsg> msgs) {
        if (msgs.size() > 0) {
           sendAndNotifyMsgs(msgs);
        }
    }

    /**
     * The same deque handed to the processor is also reported to the dispatcher as
     * DY_REPORT_MSGS_SENT.
     */
    private void sendAndNotifyMsgs(ArrayDeque<DYHttpBaseMsg> msgs) {
        if (msgs.size() > 0) {
            mMsgProcessor.startSendingMsgsToServer(msgs);
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_REPORT_MSGS_SENT,
                    new DYSendMsgsEventMsg(msgs)));
        }
    }

    /**
     * Treats any failure to resolve the configured REST host by DNS as no internet. The result is
     * true when InetAddress.getByName returns an address.
     */
    private boolean haveInternet() {
        boolean retVal = true;

        try {
            InetAddress ipAddr = InetAddress.getByName(DYSettingsHandler.getSettings().getRestHost());
            if (ipAddr.equals("")) {
                retVal = false;
            } else {
                retVal = true;
            }

        } catch (Exception e) {
            retVal = false;
        }

        return retVal;
    }

    //server response handling
    public void handleServerResponse(DYHttpResponse response) {
        DYLogger.d("Server response msg recieved: ", response.getMsgType());
        // The in-flight flag is cleared for every response type before the switch, including types
        // that have no further handling. This includes error responses, so a failed request does
        // not block later ones.
        setMsgReturned(response.getMsgType());
        switch (response.getMsgType()) {
            case MSG_INIT:
                handleInitResponse(response);
                break;
            case MSG_SETTINGS:
                startAndConfigureFilesUpdateTimer();
                break;
            case MSG_GET_SCRIPTS:
                handleScriptResponse(response);
                break;
        }
    }

    private void handleScriptResponse(DYHttpResponse response) {
        // Compares the response URL with the currently stored mobileScript.bin URL, so only
        // responses for that exact file clear the download flag.
        if (mShouldDownloadMobileScript && response.getMsg().getFullUrl().equals(DYStateHandler.getState().getScriptUrls().get("mobileScript.bin"))) {
            if (response.getStatusCode() == 304 || response.getStatusCode() == 200) {
                mShouldDownloadMobileScript = false;
            }
        }
    }

    private void handleInitResponse(DYHttpResponse response) {
        DYLogger.d("Server init response msg=", response.getResponseJson());
        // A failed init is queued again without forcing a check, which leaves the resend to a
        // later timer-driven or message-driven check.
        if (response.isError()) {
            DYLogger.w("init msg has been added again");
            addToQueue(response.getMsg(), false);
        } else {
            JSONObject jsonRes = response.getResponseJson();
            if (jsonRes != null) {
                addUrlsAndSend(jsonRes);
            }
        }
    }

    /**
     * Builds script and data download messages from the init response and sends them straight to
     * the processor, bypassing the message queue. It then starts or reschedules the refresh timer.
     */
    private void addUrlsAndSend(JSONObject jsonRes) {
        ArrayDeque<DYHttpBaseMsg> downloadFilesList = new ArrayDeque<>();

        JSONObject scriptsUrls = jsonRes.optJSONObject("scriptsURL");

        if (DYLogger.getLogLevel() == 0) {
        }

        // When automation URLs are enabled, they replace the server's scriptsURL block entirely.
        if (DYSettingsHandler.useAutomationUrls()) {
            scriptsUrls = DYSettingsHandler.getAutomationUrlsJson();
        }
        if (scriptsUrls != null)
            addDownloadMsgs(scriptsUrls, DYHttpMsgType.MSG_GET_SCRIPTS, downloadFilesList);
        // Messages are appended scripts first, so this count marks where data messages begin. For
        // example, 3 script and 2 data entries give scriptsCount 3 and a size of 5, which flags
        // both types.
        int scriptsCount = downloadFilesList.size();

        JSONObject dataUrls = jsonRes.optJSONObject("dataURL");
        if (dataUrls != null)
            addDownloadMsgs(dataUrls, DYHttpMsgType.MSG_GET_DATA, downloadFilesList);

        // The first download after init is started directly, and each download type that has files
        // is marked in flight before sending, so the refresh timer does not start a duplicate
        // before the responses arrive.
        if (scriptsCount > 0)
            setMsgSent(DYHttpMsgType.MSG_GET_SCRIPTS);
        if (downloadFilesList.size() > scriptsCount)
            setMsgSent(DYHttpMsgType.MSG_GET_DATA);
        mMsgProcessor.startSendingMsgsToServer(downloadFilesList);
        startAndConfigureFilesUpdateTimer();
    }

    /**
     * Builds a map from three fixed file names to fixed URLs that contain a SECTION_ID
     * placeholder. A JSONException during put is ignored.
     */
    private JSONObject overrideUrls(){
        JSONObject temp = new JSONObject();
        try {
            temp.put("static.bin","https://www.files-host.example/files/scripts/api_static.js");
            temp.put("mobileScript.bin","https://static.weldevex.com/scripts/SECTION_ID/dy-mobile-min.js");
            temp.put("dynamic.bin","https://api.weldevex.com/api/SECTION_ID/api_dynamic.js");
        } catch (JSONException e) {

        }
        return temp;
    }

    /**
     * A key whose value cannot be read as a string is logged and skipped, and the remaining keys
     * are still processed.
     */
    private void addDownloadMsgs(JSONObject jsonUrls, DYHttpMsgType msgType, ArrayDeque<DYHttpBaseMsg> msgArry) {
        Iterator<String> scriptIter = jsonUrls.keys();
        while (scriptIter.hasNext()) {
            String key = scriptIter.next();
            String url = null;
            try {
                url = jsonUrls.getString(key);
            } catch (JSONException e) {
                DYLogger.e(e, e, "Failed to extract url from json err=" + e.getMessage());
            }

            if (url != null) {
                String fileName = key.replace("URL", ".bin");

                DYDownloadFileMsg msg = new DYDownloadFileMsg(url, msgType, fileName);
                msgArry.add(msg);
            }
        }
    }

    private void handleTrackEvent(DYTrackCustomEventMsg msg) {
        addToQueue(msg, true);
    }

    private void handleTrackUnit(DYTrackUnitEventMsg msg) {
        addToQueue(msg, true);
    }
    private void handleTrackSmartObj(DYTrackSmartTypeMsg msg) {
        DYJSHandler jsHandler = DYJSHandler.getInstance();
        String name = msg.getSmartTypeId();
        // Smart-object events are queued only when the JS handler holds data for that id.
        // Otherwise the event is dropped without a log.
        if(name != null && jsHandler.isSoDataExist(name)){
            JSONObject data = jsHandler.getSmartObjectLogVariation(name,msg.getType());
            msg.setSmartTypeData(data);
            addToQueue(msg, true);
        }
    }

    private void handlePageView(DYPageViewEventMsg msg) {
        //send event data to UI treatment
        DYNotificationHandler.updatePageId(msg.getUniqueID());
        // The page id is updated in the notification handler before the view is queued.
        addToQueue(msg, true);
    }

    private void handleSetUserData(DYSetUserDataEventMsg msg) {
        addToQueue(msg, true);
    }

    /**
     * Replays buffered push events only after the JS handler is ready, then empties the buffer.
     * Events stay buffered across calls until then.
     */
    private void checkPushRegistrationEvents() {
        //check events for push notification registration
        if(mPushEventsList.size() > 0 && DYJSHandler.getInstance().isReady()){
            for (DYEventMsgHolder eventHolder: mPushEventsList) {
                // The order inside the buffer matters. A subscription event processed after an ID
                // event finds the token that the ID event just stored.
                switch (eventHolder.getEventType())
                {
                    case DY_PUSH_NOTIFICATION_ID:
                        handlePushNotificationID(eventHolder.getDYPushNotifIdMsg());
                        break;
                    case DY_PUSH_NOTIFICATION_SUBSCRIPTION:
                        handleSubscribeToPushNotification(eventHolder.getDYPushNotifIdMsg());
                        break;

                }
            }
            mPushEventsList.clear();

        }
    }

    @Override
    public void onEvent(DYEventMsgHolder eventMsg) {
        // Runs on every incoming event, so buffered push events are flushed by the first event of
        // any kind that arrives after the JS handler becomes ready.
        checkPushRegistrationEvents();
        switch (eventMsg.getEventType()) {
            case DY_INIT_CALLED:
                handleInitCalled(eventMsg.getDYInitEventMsg());
                break;
            case DY_TRACK_EVENT_CALLED:
                handleTrackEvent(eventMsg.getDYTrackCustomEventMsg());
                break;
            case DY_TRACK_UNIT_CALLED:
                handleTrackUnit(eventMsg.getDYTrackUnitEventMsg());
                break;
            case DY_PAGE_VIEW_CALLED:
                handlePageView(eventMsg.getDYPageViewEventMsg());
                break;
            case DY_SET_USER_DATA:
                handleSetUserData(eventMsg.getDYSetUserDataEventMsg());
                break;
            case DY_ON_SERVER_RESPONSE:
                handleServerResponse(eventMsg.getDYServerResponseEventMsg().getHttpResponse());
                break;
            case DY_ON_EXCEPTION_HAPPENED:
                handleException(eventMsg.getDYErrorLogEventMsg());
                break;
            case DY_SEND_MSGS_TO_SERVER:
                handleSendMsgs(eventMsg.getDYCustomHttpMsg());
                break;
            case DY_GESTURE_RECOGNIZED:
                handleGestureRecognized(eventMsg.getDYGestureRecognized());
                break;
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivityChange(eventMsg.getDYActivityLifeCycleChangedMsg());
                break;
            case DY_GET_RECOMMENDATION:
                handleGetRecommendation(eventMsg.getDYGetRecommendationMsg());
                break;
            case DY_TRACK_RCOM_EVENT:
                handleTrackRcomEvent(eventMsg.getDYTrackRcomEvent());
                break;
            case DY_TRACK_SMART_ACTION:
                // Smart actions are queued directly, without the smart-object data lookup done for
                // DY_TRACK_SMART_OBJECT.
                addToQueue(eventMsg.getDYTrackSmartTypeMsg(), true);
                break;
            case DY_TRACK_SMART_OBJECT:
                handleTrackSmartObj(eventMsg.getDYTrackSmartTypeMsg());
                break;
            case DY_REPORT_SCRIPT_DATA_TO_SERVER:
                addToQueue(eventMsg.getDYReportScriptDataToServerMsg(), true);
                break;
            case DY_PRODUCT_ACTIVITY_DATA:
                handleProductActivityData(eventMsg.getDYProductActivityDataMsg());
                break;
            case DY_OPT_CONSENT:
                addToQueue(eventMsg.getDYOptConsentMsg(), true);
                break;
            case DY_PUSH_NOTIFICATION_ID:
                mPushEventsList.add(eventMsg);
                checkPushRegistrationEvents();
                break;
            case DY_PUSH_NOTIFICATION_SUBSCRIPTION:
                mPushEventsList.add(eventMsg);
                checkPushRegistrationEvents();
                break;

        }
    }

    private void handleOptConsent(DYOptConsentMsg msg) {
        addToQueue(msg, true);
    }

    /**
     * Stores the token in user data first, so later subscribe or unsubscribe events can read it,
     * then reports an opt-in. Any exception is swallowed.
     */
    private void handlePushNotificationID(DYPushNotifDataMsg msg){
        String token = msg.getToken();
        DYUserDataHandler.getInnerUserData().setPushNotifId(token);

        JSONObject eventData = new JSONObject();

        try {
            eventData.put("pushID", token);
            eventData.put("dyType", "message-optin-v1");
            sendPushNotifCahnges(eventData);
        }
        catch (Exception e){

        }
    }

    /**
     * Without a stored token nothing is reported. The subscribe flag picks between the opt-in and
     * opt-out dyType values.
     */
    private void handleSubscribeToPushNotification(DYPushNotifDataMsg msg){
        boolean subscribe = msg.getSubscribe();
        String token = DYUserDataHandler.getInnerUserData().getPushNotifId();

        if(token != null){
            JSONObject data = new JSONObject();
            try {
                data.put("pushID", token);
                if(subscribe)
                    data.put("dyType", "message-optin-v1");
                else
                    data.put("dyType", "message-optout-v1");

                sendPushNotifCahnges(data);
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Adds cuidType and reports through the public trackEvent API under one event name for both
     * opt-in and opt-out. Only dyType tells them apart.
     */
    private void sendPushNotifCahnges(JSONObject data){
        try {
            data.put("cuidType", "pushID");
            DYApi.getInstance().trackEvent("Push Notification Opt In", data);
        }catch (Exception e){

        }

    }

    private void handleTrackRcomEvent(DYTrackRcomEvent msg) {
        DYLogger.d("handleTrackRcomEvent called");
        addToQueue(msg, true);
    }

    /**
     * Sends the request immediately instead of queueing it. When the script returns null or an
     * empty object, the listener receives null and no request is made.
     */
    private void handleProductActivityData(final DYProductActivityDataMsg msg) {
        JSONObject dataReq = DYJSHandler.getInstance().getProductActivityDataRequest(msg);

        if (dataReq != null && dataReq.length() > 0) {
            msg.setRequestData(dataReq);
            ArrayDeque<DYHttpBaseMsg> msgToSend = new ArrayDeque<>();
            msgToSend.add(msg);
            mMsgProcessor.startSendingMsgsToServer(msgToSend);
        } else {
            //report empty result to listener
            msg.reportToListener(null);
            DYLogger.d("handleProductActivityData request data from script is empty or null");
        }

    }

    /**
     * Recommendation requests also bypass the queue. An unknown widget id is reported to the
     * listener as a null result together with that id, or is ignored when there is no listener.
     */
    private void handleGetRecommendation(DYGetRecommendationMsg msg) {
        //check if we have that wg in recommendationJson
        String widgetId = msg.getWidgetId();
        JSONObject widget = DYJSHandler.getInstance().getWidgetById(widgetId);

        if (widget != null) {
            //put widget to msg and send to queue
            msg.setWidget(widget);
            ArrayDeque<DYHttpBaseMsg> msgToSend = new ArrayDeque<>();
            msgToSend.add(msg);
            mMsgProcessor.startSendingMsgsToServer(msgToSend);
        } else {
            // report error to user
            DYRecommendationListenerItf listener = msg.getListener();
            if (listener != null) {
                listener.onRecommendationResult(null, widgetId);
                DYLogger.developer("onRecommendationResult is null");
            }

        }
    }

    /**
     * Only resume events are handled. The activity is read from the message's reference, and a
     * reference that has already been cleared is ignored.
     */
    private void handleActivityChange(DYActivityLifeCycleChangedMsg msg) {
        switch (msg.getState()) {
            case ACTIVITY_RESUMED:
                if (msg.getActivity() != null) {
                    Activity activity = msg.getActivity().get();
                    if (activity != null) {
                        //update activity in notification handler
                        DYNotificationHandler.setActivity(activity);
                        if(DYSettingsHandler.getSettings().getAutoSendPageViews()) {
                            String name = activity.getClass().getSimpleName();
                            DYLogger.d("tracking page views automatically");
                            // The page name used for automatic page views is the activity's simple
                            // class name.
                            DYApi.getInstance().trackPageView(name, null);
                        }
                    }
                }
                break;
        }
    }

    private void handleException(DYErrorLogMsg msg) {
        DYLogger.d("on handleException");
        addToQueue(msg, true);
    }

    /**
     * A custom HTTP message is sent at once, outside the queue and the init gating, and is still
     * reported as sent.
     */
    private void handleSendMsgs(DYCustomHttpMsg msg) {
        ArrayDeque<DYHttpBaseMsg> msgs = new ArrayDeque<>();
        msgs.add(msg);
        sendAndNotifyMsgs(msgs);
    }

    /**
     * Init is queued with a forced check, so checkIfToSendMsg finds it at the head and sends it
     * alone. The message timer is started or rescheduled right afterwards.
     */
    private void handleInitCalled(DYInitEventMsg msg) {
        DYLogger.d("Sending init msg to server");
        DYNotificationHandler.hidePreviewNotif();
        addToQueue(msg, true);
        startAndConfigureMsgTimer();
    }

    private void handleGestureRecognized(DYGestureRecognizedMsg gesture) {
        switch (gesture.getGesture()) {
            case PREVIEW_EXP_GESTURE:
                onDevModeRecognized();
                break;
        }
    }

    /**
     * Connects the preview TCP client to the configured mobile connector host and port. Only a
     * successful connect sends the user-data JSON with action set to startDevMode.
     */
    private void onDevModeRecognized() {
        DYLogger.d("DevModePreview: onDevModeRecognized ");
        DYUIUtils.showPreviewExperimentsToast();

        boolean ready = mPreviewTCPClient.connect(DYSettingsHandler.getSettings().getMobileConnectorHost(), DYSettingsHandler.getSettings().getMobileConnectorPort());

        if (ready) {

            JSONObject userMap = DYUserDataHandler.getInnerUserData().toJson();
            try {
                // If adding the action fails, the exception is ignored and the user data is sent
                // without it.
                userMap.put("action", "startDevMode");
            } catch (JSONException e) {

            }
            String msg = userMap.toString();
            mPreviewTCPClient.sendMessage(msg);
            DYLogger.d("DevModePreview: onDevModeRecognized send tcp msg=", msg);
        }
    }

    @Override
    public void callbackMessageReceiver(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String response = json.optString("response");
            switch (response) {
                case "devModeConnected":
                    devModeConnected(json, false);
                    break;
                case "simulationModeStarted":
                    devModeConnected(json, true);
                    break;
                case "devModeUpdated":
                    HandleDevModeUpdate(json);
                    break;
                case "simulationModeStopped":
                case "devModeDisconnected":
                    devModeDisconnected();
                    break;
            }
        } catch (JSONException e) {
            DYLogger.d("DevModePreview: callbackMessageReceiver err=", e.getMessage());
        }
        DYLogger.d("DevModePreview: callbackMessageReceiver message= ", message);
    }

    /**
     * Shows the previewed variation's name in the notification UI, then tells the dispatcher that
     * the dev-mode state was updated, passing along the raw JSON.
     */
    private void HandleDevModeUpdate(JSONObject json) {
        String varName = getVariationName(json);
        DYNotificationHandler.updateVariation(varName);
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED,
                new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_UPDATED, json)));
    }

    /**
     * Returns null when the user id or section id is empty. Otherwise both placeholders in
     * SIMULATION_URL are filled in.
     */
    private String getSimulationUrl(){
        String res = null;
        String userId  = DYUserDataHandler.getInnerUserData().getUserID();
        String section = DYUserDataHandler.getInnerUserData().getSectionID();

        if(TextUtils.isEmpty(userId) == false && TextUtils.isEmpty(section) == false) {
            res = SIMULATION_URL.replace("%sectionIdVal", section).replace("%dyidVal", userId);
        }
        return res;
    }

    /**
     * Builds a dedicated request queue with no cache and a single network worker. Each timer tick
     * then queues one GET for the simulation URL, and successful responses are parsed into the
     * panel while request and parse failures are ignored.
     */
    private void startSimulationTimer(){

        Network network = new BasicNetwork(new HurlStack());

        // Instantiate the cache
        Cache cache = new NoCache();

        // Instantiate the RequestQueue.
        mSimulationQueue = new RequestQueue(cache, network, 1);

        mSimulationTimer = new DYTimer("simulationTimer", new TimerTask() {
            @Override
            public void run() {

                String url = getSimulationUrl();

                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    extractDataForSimulation(json);
                                } catch (Exception e) {

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                mSimulationQueue.add(stringRequest);
            }
        });
        mSimulationQueue.start();
        // Polls at a fixed rate with an interval of 5, in the same unit DYTimer uses for the other
        // timers.
        mSimulationTimer.startFixRateTimer(5);
    }

    /**
     * Empty or null payloads leave the panel untouched. Otherwise all four lists are rebuilt from
     * the payload on each poll, and missing sections give empty lists.
     */
    private void extractDataForSimulation(JSONObject data){
        if(data == null || data.length() == 0)
            return;

        //Cart
        ArrayList<String> cart = getSLCartDataChange(data);

        //Categories
        ArrayList<String> categories = getSLCategoriesChange(data);

        //Products
        ArrayList<String> products = getSLProductsChange(data);

        //Triggers
        ArrayList<String> triggers = getSLTriggersChange(data);

        //send data to notification handler
        DYNotificationHandler.UpdateSimulationPanel(cart,categories,products,triggers);
    }

    /**
     * Collects the "name" of each element in triggers. optString gives an empty string for a
     * missing name, and an element that is not an object is logged and skipped.
     */
    private ArrayList<String> getSLTriggersChange(JSONObject data){
        ArrayList<String> res = new ArrayList<>(0);
        JSONArray triggers = data.optJSONArray("triggers");
        if(triggers != null)
        {
            for(int i = 0; i < triggers.length(); i++){
                try {
                    String name = triggers.getJSONObject(i).optString("name");
                    res.add(name);
                }
                catch (Throwable t){
                    DYLogger.sendErrorLogMsg(t,"Simulation mode, Failed to extract data from triggers");
                }
            }
        }
        return res;
    }

    /**
     * Reads cart.value.items[].productId. Any missing level yields an empty list, and each bad
     * item is logged and skipped on its own.
     */
    private ArrayList<String> getSLCartDataChange(JSONObject data){
        ArrayList<String> res = new ArrayList<>(0);
        JSONObject cart = data.optJSONObject("cart");
        if(cart != null)
        {
            JSONObject value = cart.optJSONObject("value");
            if(value != null){
                JSONArray itemsArray = value.optJSONArray("items");
                if(itemsArray != null){
                    for (int i = 0; i < itemsArray.length(); i++){
                        try {
                            String id = itemsArray.getJSONObject(i).optString("productId");
                            res.add(id);
                        }
                        catch (Throwable t){
                            DYLogger.sendErrorLogMsg(t,"Simulation mode, Failed to extract data from cart");
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Flattens recentCategories.value.catContextes[].categories[] into one list. For example,
     * [{categories:[a,b]},{categories:[c]}] gives [a,b,c]. One try covers the whole loop, so the
     * first failure ends collection but keeps the names already added.
     */
    private ArrayList<String> getSLCategoriesChange(JSONObject data){
        JSONObject recentCategories = data.optJSONObject("recentCategories");

        ArrayList<String> res = new ArrayList<>(0);
        if(recentCategories != null)
        {
            JSONObject value = recentCategories.optJSONObject("value");
            if(value != null){
                JSONArray catContextes = value.optJSONArray("catContextes");
                if(catContextes != null) {
                    try {
                        if (catContextes.length() > 0) {
                            for (int j = 0; j < catContextes.length(); j++){
                                JSONObject catHolder = catContextes.optJSONObject(j);
                                if(catHolder != null){
                                    JSONArray categories = catHolder.optJSONArray("categories");
                                    if(categories != null){
                                        for (int i = 0; i < categories.length(); i++){
                                            String name = categories.getString(i);
                                            res.add(name);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                        DYLogger.sendErrorLogMsg(t,"Simulation mode, Failed to extract data from Categories");
                    }
                }
            }
        }
        return res;
    }

    /**
     * Same shape as the cart reader, but over recentProducts.value.items[].productId.
     */
    private ArrayList<String> getSLProductsChange(JSONObject data){
        ArrayList<String> res = new ArrayList<>(0);
        JSONObject Products = data.optJSONObject("recentProducts");
        if(Products != null)
        {
            JSONObject value = Products.optJSONObject("value");
            if(value != null){
                JSONArray itemsArray = value.optJSONArray("items");
                if(itemsArray != null){
                    for (int i = 0; i < itemsArray.length(); i++){
                        try {
                            String id = itemsArray.getJSONObject(i).optString("productId");
                            res.add(id);
                        }
                        catch (Throwable t){
                            DYLogger.sendErrorLogMsg(t,"Simulation mode, Failed to extract data from Products");
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Nulls both fields after stopping them, so a later startSimulationTimer builds a fresh queue
     * and timer.
     */
    private void cancelSimulationTimer(){
        if(mSimulationTimer != null){
            mSimulationTimer.cancelTimer();
            mSimulationTimer = null;
        }
        if(mSimulationQueue != null){
            mSimulationQueue.stop();
            mSimulationQueue = null;
        }
   }

    /**
     * Falls back in order through variation.name, variationName and objectName under varToPreview.
     * A missing varToPreview or objectName throws, and the exception is swallowed, which returns
     * null or whatever was found so far (possibly an empty string from optString).
     */
    private String getVariationName(JSONObject json) {
        String variationName = null;
        try {
            JSONObject varToPreview = json.getJSONObject("varToPreview");
            JSONObject variation = varToPreview.optJSONObject("variation");
            if (variation != null)
                variationName = variation.optString("name");
            if (variationName == null || variationName.isEmpty()) {
                variationName = varToPreview.optString("variationName");
            }
            if (variationName ==null || variationName.isEmpty()) {
                variationName = varToPreview.getString("objectName");
            }
        } catch (Exception e) {
        }
        return variationName;
    }

    /**
     * Forces file logging before anything else. Only simulation sessions start the polling timer,
     * and both kinds notify the UI and dispatch DEV_MODE_CONNECTED.
     */
    private void devModeConnected(JSONObject json, boolean simulation) {
        enableLogsInDevMode();
        if(simulation)
            startSimulationTimer();
        DYNotificationHandler.setDevMode(true, simulation);
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED,
                new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_CONNECTED, json)));
    }
    private void enableLogsInDevMode(){
        DYSettingsHandler.setForceWriteLogTofile();
    }

    /**
     * Stops simulation, then resets the last-file-modification state and reloads stored URLs
     * before re-requesting scripts. That order means the request uses the restored URLs. The
     * request is still skipped if a script download is already in flight.
     */
    private void devModeDisconnected() {
        cancelSimulationTimer();
        DYNotificationHandler.setDevMode(false, false);
        DYStateHandler.getState().resetLastFileModification();
        DYStateHandler.getState().restoreUrlsFromPref();
        sendDownloadFilesReq(DYHttpMsgType.MSG_GET_SCRIPTS);
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED,
                new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_DISCONNECTED, null)));
    }

    @Override
    public void connectionOpened() {
        DYLogger.d("DevModePreview: Connection opened ");
    }

    @Override
    public void connectionClosed() {
        DYLogger.d("DevModePreview: Connection closed ");
        // A closed socket is treated like an explicit disconnect message, so the disconnect path
        // can run twice when the server sends one and then closes.
        devModeDisconnected();
    }
}
