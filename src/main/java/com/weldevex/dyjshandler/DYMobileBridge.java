/*
 * Receives calls from the script side and turns each into an SDK action. Some methods wrap their
 * JSON text in a message for the engine's dispatcher, while others parse it into API objects and
 * call DYApi directly. Malformed JSON is handled per method: reportSmartToServer drops the report
 * silently, reportDataToUrl, trackPageView and identifyUser log the error, and trackEvent still
 * sends the event without properties. All methods are static and keep no state.
 */
package com.weldevex.dyjshandler;

import com.weldevex.dyapi.DYApi;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;
import com.weldevex.engine.DYPageContext;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYMobileBridgeMsg;
import com.weldevex.eventsdispatcher.msgs.DYReportScriptDataToServerMsg;
import com.weldevex.userdata.external.DYUserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use this class for events from JS to MOBILE.
 */
public class DYMobileBridge {

    /**
     * Forwards smart action data coming from the script to the dispatcher.
     * 
     * @param notifDataJson
     */
    public static void triggerInAppNotification(String notifDataJson) {

        // The JSON text is passed on unparsed, so this method never rejects malformed data; the
        // dispatcher receives the message before the log line is written.
        DYEngine.getDispatcher().onEvent(
                new DYEventMsgHolder(DYEvents.DY_SMART_ACTION, new DYMobileBridgeMsg(
                        notifDataJson)));
        DYLogger.d(DYStrUtils.buildStr("triggerInAppNotification received data=", notifDataJson));
    }

    /**
     * Forwards script data to be reported to the server; invalid JSON is ignored.
     * 
     * @param dataToReport
     */
    public static void reportSmartToServer(String dataToReport) {
        DYLogger.d(DYStrUtils.buildStr("reportSmartToServer received data=", dataToReport));

        JSONObject payload = null;

        try {
            payload = new JSONObject(dataToReport);
        } catch (JSONException e) {
        }

        // payload is null only when parsing failed, in which case nothing is dispatched and no
        // error is logged.
        if (payload != null) {
            DYEventMsgHolder holder = new DYEventMsgHolder(DYEvents.DY_REPORT_SCRIPT_DATA_TO_SERVER,
                    new DYReportScriptDataToServerMsg(payload));
            DYEngine.getDispatcher().onEvent(holder);
        }
    }

    public static void reportDataToUrl(String data, String url) {
        try {
            // Both strings must be non-empty; because the whole body sits inside the Throwable
            // catch, a parse or dispatch failure is logged instead of reaching the script.
            if (!DYStrUtils.isEmpty(data) && !DYStrUtils.isEmpty(url)) {

                JSONObject payload = new JSONObject(data);
                DYCustomHttpMsg msg = new DYCustomHttpMsg(url, payload);
                DYEventMsgHolder holder = new DYEventMsgHolder(DYEvents.DY_SEND_MSGS_TO_SERVER, msg);
                DYEngine.getDispatcher().onEvent(holder);

            }
        } catch (Throwable ex) {
            DYLogger.sendErrorLogMsg(ex, "reportData from mobilebridge error");
        }
    }

    public static void trackEvent(String eventName, String eventProps) {
        // don't send without event name
        if (!DYStrUtils.isEmpty(eventName)) {
            JSONObject eventPropsJson = null;
            try {
                // Empty props skip parsing entirely, so like unparsable props they leave
                // eventPropsJson null and the event is still tracked by name.
                if (!DYStrUtils.isEmpty(eventProps)) {
                    eventPropsJson = new JSONObject(eventProps);
                }
            } catch (Throwable ex) {
                DYLogger.sendErrorLogMsg(ex,
                        "trackEvent from mobilebridge props error, sending event anyway");
                // continue eventProps will be null
            }
            DYApi.getInstance().trackEvent(eventName, eventPropsJson);
        }
    }

    public static void trackPageView(String uniquId, String pageName, String section, String context) {
        DYPageContext dyContext = null;
        // An empty or invalid context leaves dyContext null, and the page view is still tracked
        // with uniquId alone.
        if (!DYStrUtils.isEmpty(context)) {
            try {
                JSONObject contextJson = new JSONObject(context);
                dyContext = new DYPageContext(contextJson);
            } catch (Throwable ex) {
                DYLogger.sendErrorLogMsg(ex, "trackPageView from mobilebridge error");
            }
        }
        DYApi.getInstance().trackPageView(uniquId, dyContext);
    }

    public static void identifyUser(String props) {
        try {
            // Any failure, including empty or malformed props, stops before identifyUser is
            // called, so no partial user data is sent.
            JSONObject propsJson = new JSONObject(props);
            DYUserData userData = new DYUserData(propsJson);
            DYApi.getInstance().identifyUser(userData);
        } catch (Throwable ex) {
            DYLogger.sendErrorLogMsg(ex, "identifyUser from mobilebridge failed");
        }
    }
}
