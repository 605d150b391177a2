/*
 * Turns incoming push messages into native notifications and reports impressions and clicks to a
 * tracking endpoint. handlePushMessage parses the notificationData JSON and tags the tracking
 * events as impressions through extractDataForReport. It then raises the notification and posts
 * those events with sendReport. extractDataForClickReport tags the events from a tapped
 * notification's extras as clicks. handlePushMessage and the two extract methods send their
 * failures through DYLogger.sendErrorLogMsg; sendReport swallows its own failures. One shared
 * instance is created on the first getInstance call.
 */
package com.weldevex.dypush;

import android.content.Context;
import android.os.Bundle;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.http.volley.Network;
import com.weldevex.http.volley.NetworkResponse;
import com.weldevex.http.volley.Request;
import com.weldevex.http.volley.RequestQueue;
import com.weldevex.http.volley.Response;
import com.weldevex.http.volley.VolleyError;
import com.weldevex.http.volley.toolbox.BasicNetwork;
import com.weldevex.http.volley.toolbox.HttpHeaderParser;
import com.weldevex.http.volley.toolbox.HurlStack;
import com.weldevex.http.volley.toolbox.NoCache;
import com.weldevex.http.volley.toolbox.StringRequest;
import com.weldevex.ui.DYNativeNotifHolder;
import com.weldevex.ui.DYNotificationHandler;
import com.google.firebase.messaging.RemoteMessage;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYPushNotifHandler {
    private static DYPushNotifHandler INSTANCE = null;

    public static DYPushNotifHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DYPushNotifHandler();
        }
        return INSTANCE;
    }

    private DYPushNotifHandler() {
    }

    public void handlePushMessage(RemoteMessage msg, Context ctx) {
        try {
            final Map<String, String> data = msg.getData();
            String notifDataStr = data.get("notificationData");
            // Messages without notificationData are ignored and send no report.
            if (notifDataStr != null) {
                JSONObject jsonData = new JSONObject(notifDataStr);
                JSONObject reportData = extractDataForReport(data, "imp");
                DYNativeNotifHolder holder = new DYNativeNotifHolder(jsonData, reportData);
                // If raising the notification throws, the catch below runs and the impression
                // report is skipped.
                DYNotificationHandler.raiseNotification(holder, ctx);
                sendReport(reportData);
            }
        } catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t, "Handle push message failed");
        }
    }

    public static JSONObject extractDataForReport(Map<String, String> data, String type) {
        JSONObject trackingData = null;
        try {
            String tracking = data.get("tracking");
            // If the tracking entry is missing or cannot be parsed, the error is reported and null
            // is returned. If parsing works but events is missing or malformed, the parsed object
            // comes back with its events untagged or only partly tagged.
            trackingData = new JSONObject(tracking);
            JSONArray events = trackingData.getJSONArray("events");
            // Each event gets the given type, e.g. "imp" from handlePushMessage, and sendReport
            // later posts it.
            for (int i = 0; i < events.length(); i++) {
                events.getJSONObject(i).put("type", type);
            }

        } catch (Throwable e) {
            DYLogger.sendErrorLogMsg(e, "extractDataForReport for push notification failed ");
        }

        return trackingData;
    }

    public static JSONObject extractDataForClickReport(Bundle bundle) {
        // Only bundles with the dyNotification flag are read; for any other bundle, null is
        // returned.
        boolean isDy = bundle.getBoolean("dyNotification");
        JSONObject trackingData = null;
        if (isDy) {
            try {

                String dataStr = bundle.getString("dyTrackingData");
                if (dataStr != null) {
                    trackingData = new JSONObject(dataStr);
                    JSONArray events = trackingData.getJSONArray("events");
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject jsonObject = events.getJSONObject(i);
                        // Click events get type "c" and the placeholder flag as the string "true",
                        // not as a boolean.
                        jsonObject.put("type", "c");
                        jsonObject.put("useExpSessionPlaceholder", "true");
                    }
                }

            } catch (Throwable e) {
                DYLogger.sendErrorLogMsg(e, "extractDataForClickReport from push notification failed ");
            }
        }
        return trackingData;
    }

    public static void sendReport(final JSONObject data) {
        // Nothing is sent when data is missing or empty, or while notifications are in preview
        // mode.
        if (data == null || data.length() == 0 || DYNotificationHandler.inPreviewMode()) {
            return;
        }

        try {
            Network network = new BasicNetwork(new HurlStack());
            // Each call builds a new queue with no cache and one network thread, and starts it
            // after adding the request.
            RequestQueue mSimulationQueue = new RequestQueue(new NoCache(), network, 1);

            String url = DYStrUtils.buildStr("https://", "rest.tracking.example",
                    "/services/customer/logVar");

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            DYLogger.d("Push sendReport response ", response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DYLogger.d("Push sendReport error ", error.toString());
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    byte[] bs = null;

                    try {
                        if (data != null) {
                            // The JSON text is encoded as UTF-8 to match the declared content
                            // type.
                            bs = data.toString().getBytes(Charset.forName("UTF-8"));
                        }
                    } catch (Throwable e) {

                    }

                    return bs;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String responseString = "";
                    if (response != null) {
                        // Only the HTTP status code is kept as the response text, so onResponse
                        // logs e.g. "200".
                        responseString = String.valueOf(response.statusCode);
                    }
                    return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                }
            };

            mSimulationQueue.add(stringRequest);
            mSimulationQueue.start();

        } catch (Throwable e) {

        }
    }
}
