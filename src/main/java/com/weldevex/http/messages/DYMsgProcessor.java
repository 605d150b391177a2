/*
 * Turns a deque of queued HTTP messages into JSON request bodies and hands each one to
 * DYAsyncHttpRequest. startSendingMsgsToServer skips null and stale messages. It collects unit,
 * page-view and custom events, rcom events, and smart-type events into three arrays, each sent
 * after the loop as one batch request. Every other handled type is sent at once, one request per
 * message. Most payloads start from the header built by getJsonForEvents, the inner user-data JSON
 * from DYUserDataHandler, or both merged. JSON errors are swallowed, so a failing field leaves a
 * partial payload or skips that send instead of throwing.
 */
package com.weldevex.http.messages;

import android.annotation.SuppressLint;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.json.DYJsonHelper;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYEventsMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYReportScriptDataToServerMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSettingsMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYAsyncHttpRequest;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYOptConsent;
import com.weldevex.userdata.DYUserDataHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-batch state: each call to startSendingMsgsToServer builds fresh arrays, so separate
 * calls never share batched events.
 */
public class DYMsgProcessor {

    /**
     * Sent as "version" only in the rcom and smart-type batch payloads; the plain events batch
     * carries no version key.
     */
    private static String BATCH_EVENTS_VERSION = "2";

    /**
     * Prefix for developer log lines, which are logged together with the message type.
     */
    private String mLogMsg = "Processing msg ";

    public DYMsgProcessor() {
        DYLogger.d("Building DYMsgProcessor");
    }

    /**
     * Reads the deque without removing anything from it, so the caller owns clearing it. Immediate
     * sends happen in deque order during the loop. The three batch requests go out only after the
     * loop, so they always follow every individual request from the same deque. Each batch array
     * keeps its messages in deque order.
     */
    public void startSendingMsgsToServer(ArrayDeque<DYHttpBaseMsg> arrayDeque) {
        JSONArray events_jsonArray = new JSONArray();
        JSONArray rcom_events_jsonArray = new JSONArray();
        JSONArray smartTypes_events_jsonArray = new JSONArray();

        for (DYHttpBaseMsg msg : arrayDeque) {
            if (msg == null) {
                DYLogger.w("message is null??");
                continue;
            }
            // Stale messages are dropped with only a debug log and are never retried here.
            if (timeOutPassed(msg)) {
                DYLogger.d("message is too much time in the queue,not sending");
                continue;
            }
            DYHttpBaseMsg.DYHttpMsgType msgType = msg.getMsgType();
            // Types with no case fall to default and are silently dropped.
            switch (msgType) {

                case MSG_TRACK_UNIT:
                    DYLogger.developer(mLogMsg, msgType);
                    events_jsonArray.put(getTrackUnitObject((DYTrackUnitEventMsg) msg));
                    break;
                case MSG_PAGE_VIEW:
                    DYLogger.developer(mLogMsg, msgType);
                    events_jsonArray.put(getPageViewObject((DYPageViewEventMsg) msg));
                    break;
                case MSG_CUSTOM_EVENT:
                    DYLogger.developer(mLogMsg, msgType);
                    events_jsonArray.put(getCustomEventObject((DYTrackCustomEventMsg) msg));
                    break;
                case MSG_USER_IDENTIFIER:
                    DYLogger.developer(mLogMsg, msgType);
                    sendUserDataToServer((DYSetUserDataEventMsg) msg);
                    break;
                case MSG_INIT:
                    DYLogger.developer(mLogMsg, msgType);
                    sendIdToServer((DYInitEventMsg) msg);

                    break;
                case MSG_GET_DATA:
                    // Data and script fetches carry no body (null params) and get no developer log
                    // line, here or in launchTask.
                    launchTask(msg, null);
                    break;
                case MSG_ERROR_LOG:
                    sendLogToServer((DYErrorLogMsg) msg);
                    break;
                case MSG_CUSTOM_MSG:
                    DYLogger.developer(mLogMsg, msgType);
                    sendCustomMsg((DYCustomHttpMsg) msg);
                    break;
                case MSG_SETTINGS:
                    sendSettingsMsg((DYSettingsMsg) msg);
                    break;
                case MSG_GET_SCRIPTS:
                    launchTask(msg, null);
                    break;
                case MSG_GET_RECOMMENDATION:
                    DYLogger.developer(mLogMsg, msgType);
                    sendRecommendationRequst((DYGetRecommendationMsg) msg);

                    break;
                case MSG_TRACK_RCOM:
                    DYLogger.developer(mLogMsg, msgType);
                    JSONObject jsonTrackRcom = getRcomEventObject((DYTrackRcomEvent) msg);
                    rcom_events_jsonArray.put(jsonTrackRcom);
                    break;

                // Both smart types share one builder and one array, and the whole array is sent
                // under the MSG_TRACK_SMART_OBJECT type even if it holds only smart actions.
                case MSG_TRACK_SMART_ACTION:
                case MSG_TRACK_SMART_OBJECT:
                    DYLogger.developer(mLogMsg, msgType);
                    JSONObject jsonTrackSmart = getTrackSmartTypeObject((DYTrackSmartTypeMsg) msg);
                    smartTypes_events_jsonArray.put(jsonTrackSmart);
                    break;
                case MSG_REPORT_DATA_TO_SERVER:
                    DYLogger.developer(mLogMsg, msgType);
                    handleSendScriptDataToServer((DYReportScriptDataToServerMsg) msg);
                    break;
                case MSG_PRODUCT_ACTIVITY_DATA:
                    DYLogger.developer(mLogMsg, msgType);
                    sendProductActivityDataReq((DYProductActivityDataMsg) msg);
                    break;
                case MSG_OPT_CONSENT:
                    DYLogger.developer(mLogMsg, msgType);
                    sendOptConsent((DYOptConsentMsg) msg);
                    break;
                default:
                    break;


            }

        }
        // An empty array sends nothing, so a deque holding only immediately sent types produces no
        // batch requests.
        if (events_jsonArray.length() > 0) {
            DYLogger.d("Sending ", events_jsonArray.length(), " msgs");
            sendEvents(events_jsonArray);
        }
        int rcomMsgCount = rcom_events_jsonArray.length();
        if (rcomMsgCount > 0) {
            DYLogger.d("Sending rcom events ", rcomMsgCount, " msgs");
            sendRcomEvnets(rcom_events_jsonArray);
        }
        int smartTypeMsgCount = smartTypes_events_jsonArray.length();
        if (smartTypeMsgCount > 0) {
            DYLogger.d("Sending smartType events ", smartTypeMsgCount, " msgs");
            sendSmartTypeEvent(smartTypes_events_jsonArray);
        }
    }

    /**
     * "given" is "1" only for OPT_IN; any other consent value sends "0". The value is added to the
     * user-data JSON. If building fails, nothing is sent.
     */
    private void sendOptConsent(DYOptConsentMsg msg) {
        JSONObject jsonObject = getJsonInnerUserDataMap();
        String val = (msg.getConsent() == DYOptConsent.OPT_IN) ? "1" : "0";
        try {
            jsonObject.put("given", val);

            launchTask(msg, jsonObject);
        } catch (Exception ignore) {

        }
    }

    /**
     * Payload is the user-data JSON plus version and the events array. It is wrapped in a new
     * DYEventsMsg, so the batch request gets its own message object and creation time.
     */
    private void sendSmartTypeEvent(JSONArray smartTypes_events_jsonArray) {

        JSONObject events = getJsonInnerUserDataMap();
        try {
            events.put("version", BATCH_EVENTS_VERSION);
            events.put("events", smartTypes_events_jsonArray);
            launchTask(new DYEventsMsg(DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT), events);
        } catch (JSONException ignore) {

        }

    }

    private void handleSendScriptDataToServer(DYReportScriptDataToServerMsg msg) {
        DYLogger.d("Sending DYReportScriptDataToServerMsg msg");
        // Starts from the header merged with user data. The payload keys copied below are put on
        // top with JSONObject.put, which replaces existing keys. For example, a payload key "time"
        // overrides the HH:mm header time.
        JSONObject json = getFullMapForMsg(msg);
        try {
            Iterator<String> iterator = msg.getPayload().keys();//dynamically add all the data to the request
            while (iterator.hasNext()) {
                String key = iterator.next();
                json.put(key, msg.getPayload().get(key));
            }
            launchTask(msg, json);
        } catch (Exception ignored) {

        }
    }


    /**
     * Extends the common header with the experiment fields. The mutable params are added last,
     * after the fixed fields.
     */
    private JSONObject getTrackSmartTypeObject(DYTrackSmartTypeMsg msg) {
        JSONObject json = getJsonForEvents(msg);
        try {

            json.put("type", msg.getType());
            json.put("exp", msg.getExpId());
            json.put("pageViewsNum", msg.getPageViewsNum());
            json.put("ver", msg.getVerId());
            json.put("vars", msg.getVarsToReport());
            json.put("expVisitId", msg.getExpVisitId());
            json.put("mech", msg.getMechanism());
            json.put("smech", msg.getSubMechanisms());
            json.put("eri", msg.getExpRi());
            addMutableEventParams(json, msg);

        } catch (Exception ignore) {

        }
        return json;
    }

    /**
     * Builds one rcom batch entry shaped as data.widgets[widgetId].events[0] = {type, ...}. PRIMP
     * and PCLICK events get slotsData, WIMP gets strId, and any other type carries only its type.
     * A JSONException leaves the object partly built; it is still returned and batched.
     */
    private JSONObject getRcomEventObject(DYTrackRcomEvent msg) {

        JSONObject json = getJsonForEvents(msg);

        try {

            json.put("audience", msg.getAudiences());
            JSONObject data = new JSONObject();
            data.put("ctx", msg.getContext());
            JSONObject widgets = new JSONObject();
            JSONObject innerWidgetData = new JSONObject();
            // optJSONObject yields null when "expData" is absent. Putting null into an org.json
            // object leaves the key out, so the widget then has no expData.
            JSONObject expData = msg.getRecommendations().optJSONObject("expData");
            innerWidgetData.put("expData", expData);
            innerWidgetData.put("fId", msg.getFeedId());

            JSONArray events = new JSONArray();


            JSONObject event = new JSONObject();
            event.put("type", msg.getType());


            String eventType = msg.getType();
            switch (eventType) {
                case "PRIMP":
                case "PCLICK":

                    JSONArray itemsToreport = getRcomSlotsData(msg);
                    event.put("slotsData", itemsToreport);

                    break;
                case "WIMP":

                    JSONArray strid = msg.getStrategiesIds();
                    event.put("strId", strid);
                    break;


            }
            events.put(event);
            innerWidgetData.put("events", events);
            // The widget id is used as the key, so each batch entry describes exactly one widget
            // with exactly one event.
            widgets.put(msg.getWidgetId(), innerWidgetData);
            data.put("widgets", widgets);
            json.put("data", data);
        } catch (JSONException ignore) {
        }

        return json;
    }

    /**
     * Builds the same nested structure as getRcomEventObject, adding sectionID, userID and
     * sessionID from the inner user data. It sends the result immediately as its own request
     * instead of adding it to the batch.
     */
    private void sendRcomEvent(DYTrackRcomEvent msg) {
        JSONObject json = getJsonForEvents(msg);

        try {

            json.put("sectionID", DYUserDataHandler.getInnerUserData().getSectionID());
            json.put("userID", DYUserDataHandler.getInnerUserData().getUserID());
            json.put("sessionID", DYUserDataHandler.getInnerUserData().getSessionID());
            json.put("audience", msg.getAudiences());
            JSONObject data = new JSONObject();
            data.put("ctx", msg.getContext());
            JSONObject widgets = new JSONObject();
            JSONObject innerWidgetData = new JSONObject();
            JSONObject expData = msg.getRecommendations().optJSONObject("expData");
            innerWidgetData.put("expData", expData);
            innerWidgetData.put("fId", msg.getFeedId());

            JSONArray events = new JSONArray();


            JSONObject event = new JSONObject();
            event.put("type", msg.getType());


            String eventType = msg.getType();
            switch (eventType) {
                case "PRIMP":
                case "PCLICK":

                    JSONArray itemsToreport = getRcomSlotsData(msg);
                    event.put("slotsData", itemsToreport);

                    break;
                case "WIMP":

                    JSONArray strid = msg.getStrategiesIds();
                    event.put("strId", strid);
                    break;


            }
            events.put(event);
            innerWidgetData.put("events", events);
            widgets.put(msg.getWidgetId(), innerWidgetData);
            data.put("widgets", widgets);
            json.put("data", data);
            launchTask(msg, json);
        } catch (JSONException ignore) {
        }
    }

    /**
     * collects the recommendation slots whose item sku matches one of the msg's skus,
     * tagging each slot with its position
     *
     * @param msg - rcom event holding the skus and the recommendations
     * @return the matching slots, or null if the recommendations have no slots
     */

    private JSONArray getRcomSlotsData(DYTrackRcomEvent msg) {
        // The outer loop runs over skus, so the output follows sku order and not slot order. For
        // skus ["b","a"] and slots [a,b], the result is [slot b with pos 1, slot a with pos 0]. A
        // sku listed twice adds the same slot twice.
        String[] skues = msg.getSkues();
        JSONArray slots = msg.getRecommendations().optJSONArray("slots");
        JSONArray itemsToreport = null;
        if (slots != null) {
            try {

                itemsToreport = new JSONArray();
                for (int i = 0; i < skues.length; i++) {
                    String sku = skues[i];
                    for (int j = 0; j < slots.length(); j++) {
                        JSONObject slot = slots.getJSONObject(j);
                        String itemSku = slot.getJSONObject("item").getString("sku");
                        if (itemSku.equals(sku)) {
                            // "pos" is the slot's index in the recommendations array. The slot
                            // object is changed in place, so the message's recommendations JSON
                            // gains the key too.
                            slot.put("pos", j);
                            itemsToreport.put(slot);
                        }

                    }
                }

            } catch (Exception e) {
                // On any failure, such as a slot with no item or sku, the array built so far is
                // returned rather than null.
                DYLogger.e(e, "getRcomSlotsData err= ", e.getMessage());
            }
        }
        return itemsToreport;
    }

    /**
     * The request data prepared by the message is forwarded unchanged as the body.
     */
    private void sendProductActivityDataReq(DYProductActivityDataMsg msg) {
        launchTask(msg, msg.getRequestData());
    }

    /**
     * Builds a recommendation request: section and user ids, skusOnly, the script version, and a
     * data object with the widget settings and context. If any step throws, including parsing the
     * affinities string, the request is not sent.
     */
    private void sendRecommendationRequst(DYGetRecommendationMsg daMsg) {

        JSONObject json = new JSONObject();

        try {

            json.put("sec", DYUserDataHandler.getInnerUserData().getSectionID());
            json.put("uid", DYUserDataHandler.getInnerUserData().getUserID());


            json.put("skusOnly", daMsg.getItemsIdOnly());


            json.put("version", DYJSHandler.SCRIPT_VERSION);

            Integer page = daMsg.getPageNumber();
            Integer pageSize = daMsg.getPageSize();


            JSONObject widget = daMsg.getWidget();

            JSONObject data = new JSONObject();
            data.put("wId", daMsg.getWidgetId());
            // optInt returns 0 when the widget lacks the key, so missing feedId or numOfItems are
            // sent as 0.
            data.put("fId", widget.optInt("feedId"));
            data.put("maxProducts", widget.optInt("numOfItems"));
            data.put("rules", widget.optJSONArray("rules"));
            data.put("ctx", daMsg.getContext());

            //add page and page_size if given
            if (page != null && pageSize != null) {
                data.put("page", page);
                data.put("page_size", pageSize);
            }

            String affinitiesStr = daMsg.getAffinities();
            if (affinitiesStr != null) {
                // The affinities string must be a JSON object. If it is malformed, JSONException
                // jumps to the catch and the whole request is dropped.
                JSONObject affinities = new JSONObject(affinitiesStr);
                data.put("affinities", affinities);
            }

            json.put("data", data);

            launchTask(daMsg, json);
        } catch (JSONException ignore) {

        }

    }


    /**
     * The tolerance setting is in seconds and is scaled to milliseconds. With a tolerance of 30, a
     * message created 31000 ms ago is stale (31000 > 30000). One exactly 30000 ms old is still
     * sent, because the test is strictly greater.
     */
    @SuppressWarnings("SpellCheckingInspection") private boolean timeOutPassed(DYHttpBaseMsg msg) {

        long timeNow = System.currentTimeMillis();
        long timeInMsg = msg.getTimeCreated();
        long msgDelayTolerance = DYSettingsHandler.getSettings().getMessageDelayTolerance() * 1000L;
        long msgOldMilis = timeNow - timeInMsg;
        return msgOldMilis > msgDelayTolerance;
    }


    /**
     * Common header for every payload. createdBefore is the message age in milliseconds as a
     * string; a message built 1500 ms ago gives "1500". The page-view count is also a string.
     * "time" is the device's local wall-clock hour and minute when the payload is built, not when
     * the message was created.
     */
    @SuppressLint("SimpleDateFormat") private JSONObject getJsonForEvents(DYHttpBaseMsg msg) {
        JSONObject json = new JSONObject();
        long l = System.currentTimeMillis() - msg.getTimeCreated();

        try {
            json.put("createdBefore", Long.toString(l));
            json.put("pageViewsCounter", Integer.toString(msg.getPageViews()));
            // A new formatter per call uses the default locale and time zone, which is what the
            // lint suppression on the method covers.
            String s = new SimpleDateFormat("HH:mm").format(new Date());
            json.put("time", s);
            json.put("pageViewSection", msg.getPageViewSection());


        } catch (JSONException ignored) {

        }
        return json;
    }

    /**
     * Custom event entry: action "customEvent" with the event name and properties, then the
     * mutable params.
     */
    private JSONObject getCustomEventObject(DYTrackCustomEventMsg msg) {
        JSONObject json = getJsonForEvents(msg);
        try {
            json.put("action", "customEvent");
            json.put("eventName", msg.getEventName());
            json.put("eventProps", msg.getProps());
            addMutableEventParams(json, msg);
        } catch (JSONException ignored) {

        }
        return json;
    }

    private JSONObject getPageViewObject(DYPageViewEventMsg msg) {
        JSONObject json = getJsonForEvents(msg);
        try {
            // Page-view entry: action "pageViews", unique id, title from the message name, and
            // context.
            json.put("action", "pageViews");
            json.put("uniqueID", msg.getUniqueID());
            json.put("title", msg.getName());
            json.put("ctx", msg.getContext());
            addMutableEventParams(json, msg);


        } catch (JSONException ignored) {

        }
        return json;
    }

    /**
     * Maps the unit action to the short verbs clicks, rimps and imps. Any other action leaves
     * unitAction null, and putting null leaves "action" out of the entry.
     */
    private JSONObject getTrackUnitObject(DYTrackUnitEventMsg msg) {
        JSONObject json = getJsonForEvents(msg);

        try {
            String unitAction = null;

            switch (msg.getAction()) {


                case UNIT_CLICKED:
                    unitAction = "clicks";
                    break;
                case UNIT_REAL_IMPRESSION:
                    unitAction = "rimps";
                    break;
                case UNIT_IMPRESSION:
                    unitAction = "imps";
                    break;
            }
            json.put("action", unitAction);
            json.put("units", msg.getNames());
            addMutableEventParams(json, msg);


        } catch (JSONException ignored) {

        }
        return json;

    }


    /**
     * The log is sent even if adding errorMsg failed; only the put is inside the try.
     */
    private void sendLogToServer(DYErrorLogMsg msg) {
        JSONObject payload = getFullMapForMsg(msg);
        try {
            payload.put("errorMsg", msg.getJsonError());
        } catch (JSONException ignore) {

        }

        launchTask(msg, payload);
    }

    /**
     * The params map takes precedence. The JSON params are merged in only when the map is null, so
     * a message never contributes both. Map entries are put over the header and user-data keys,
     * replacing any with the same name.
     */
    private void sendCustomMsg(DYCustomHttpMsg msg) {

        JSONObject payload = getFullMapForMsg(msg);
        HashMap<String, String> map = msg.getParams();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    payload.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignore) {

                }

            }

        } else {

            JSONObject json = msg.getParamsJson();
            if (json != null) {
                payload = DYJsonHelper.mergeJsonObjects(payload, json);
            }
        }

        launchTask(msg, payload);
    }

    /**
     * Batch body for unit, page-view and custom events: the user-data JSON plus the events array,
     * with no version key. It is sent as a new MSG_EVENTS message.
     */
    private void sendEvents(JSONArray jsonArr) {
        JSONObject payload = getJsonInnerUserDataMap();

        try {
            payload.put("events", jsonArr);
        } catch (JSONException ignore) {

        }

        DYLogger.d("Events Data: ", payload);
        launchTask(new DYEventsMsg(DYHttpBaseMsg.DYHttpMsgType.MSG_EVENTS), payload);

    }

    /**
     * Unlike the other batches, this body carries only section, user and session ids rather than
     * the full user-data JSON. It catches Throwable and reports the failure through the error-log
     * path instead of only swallowing it.
     */
    private void sendRcomEvnets(JSONArray jsonArr) {

        JSONObject payload = new JSONObject();

        try {
            addBacthEventsDataForRcom(payload);

            payload.put("version", BATCH_EVENTS_VERSION);
            payload.put("events", jsonArr);
            DYLogger.d("Events rcom Data: ", payload);
            launchTask(new DYEventsMsg(DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_RCOM), payload);
        } catch (Throwable ignore) {
            DYLogger.sendErrorLogMsg(ignore, "Failed to sendRcomEvnets");
        }
    }

    private void addBacthEventsDataForRcom(JSONObject payload) {
        try {
            payload.put("sectionID", DYUserDataHandler.getInnerUserData().getSectionID());
            payload.put("userID", DYUserDataHandler.getInnerUserData().getUserID());
            payload.put("sessionID", DYUserDataHandler.getInnerUserData().getSessionID());

        } catch (JSONException ignored) {

        }
    }

    /**
     * Header fields come first and user data is merged into them. Which side wins on a key clash
     * depends on DYJsonHelper.mergeJsonObjects.
     */
    private JSONObject getFullMapForMsg(DYHttpBaseMsg msg) {
        JSONObject json = getJsonForEvents(msg);
        json = DYJsonHelper.mergeJsonObjects(json, getJsonInnerUserDataMap());
        return json;
    }

    /**
     * Base object for the batch and opt-consent payloads, and the user-data half of every full
     * map.
     */
    private JSONObject getJsonInnerUserDataMap() {
        return DYUserDataHandler.getInnerUserData().toJson();
    }

    /**
     * GET_DATA and GET_SCRIPTS are not logged here either. Exceptions from starting the request
     * are logged and swallowed, so one failing message does not stop the rest of the deque from
     * being processed.
     */
    private void launchTask(DYHttpBaseMsg msg, JSONObject params) {
        DYHttpBaseMsg.DYHttpMsgType msgType = msg.getMsgType();
        switch (msgType) {
            case MSG_GET_DATA:
            case MSG_GET_SCRIPTS:
                break;
            default:
                DYLogger.developer("sending msg ", msgType);
                break;
        }


        try {
            DYAsyncHttpRequest.sendHttpReq(msg, params);
        } catch (Exception e) {
            DYLogger.e(e, new StringBuilder().append("Failed to start http post req err=").append(e.getMessage()));
        }


    }

    /**
     * Unlike sendLogToServer, the send is inside the try, so a JSONException on either put skips
     * this message entirely.
     */
    private void sendUserDataToServer(DYSetUserDataEventMsg msg) {
        try {
            JSONObject json = getFullMapForMsg(msg);
            json.put("properties", msg.getUserData());
            json.put("customerUserIdentifier", msg.getExternalUserID());
            DYLogger.d("user data: \n", json);
            launchTask(msg, json);
        } catch (JSONException ignored) {

        }
    }

    /**
     * Init request: full map plus the secret from the inner user data. The send is skipped if any
     * put fails.
     */
    private void sendIdToServer(DYInitEventMsg msg) {
        try {
            JSONObject json = getFullMapForMsg(msg);
            // logged before the secret is added so it never reaches the log
            DYLogger.d("init data: \n", json);
            json.put("secret", DYUserDataHandler.getInnerUserData().getSecret());
            launchTask(msg, json);
        } catch (JSONException ignored) {

        }
    }

    /**
     * Settings requests carry only the header and user data, with no message-specific fields.
     */
    private void sendSettingsMsg(DYSettingsMsg msg) {
        JSONObject json = getFullMapForMsg(msg);
        DYLogger.d("settings data: \n", json);
        launchTask(msg, json);

    }

    /**
     * Adds experiment and audience fields only when the message has them. exps and audience are
     * skipped when null, and expSes is skipped when the load sequence is "-1".
     */
    private void addMutableEventParams(JSONObject json, DYHttpBaseMsg msg) {
        try {

            String exps = msg.getExperiments();

            JSONArray auds = msg.getAudiences();
            String seqsLoadSes = msg.getSesLoadSeq();
            if (exps != null) {
                json.put("exps", exps);
            }
            if (auds != null) {
                json.put("audience", auds);
            }
            if (!seqsLoadSes.equals("-1")) {
                json.put("expSes", seqsLoadSes);
            }
        } catch (JSONException ignore) {

        }
    }

}
