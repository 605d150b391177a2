/*
 * HTTP message of type MSG_TRACK_RCOM, also a dispatcher event, recording a recommendation event
 * for one widget. It keeps the recommendation JSON, a context object, the event type and the SKUs;
 * getFeedId and getStrategiesIds derive values from the recommendation JSON on each call.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYTrackRcomEvent extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    public final static String PRIMP = "PRIMP";
    public final static String WIMP = "WIMP";
    public final static String PCLICK = "PCLICK";

    private JSONObject mRecommendations;
    private JSONObject mContext;

    private String mWidgetId;
    private String mType;
    private String[] mSkus;

    public DYTrackRcomEvent(JSONObject context, String widgetId, JSONObject recommendations, String type, String[] skus) {
        this.mRecommendations = recommendations;
        this.mContext = context;
        this.mWidgetId = widgetId;
        this.mType = type;
        this.mSkus = skus;
    }

    public String[] getSkues() {
        return mSkus;
    }

    public String getFeedId() {
        // optString yields an empty string when fId is absent; a null recommendation object throws
        // NullPointerException.
        return mRecommendations.optString("fId");
    }

    public String getType() {
        return mType;
    }

    public JSONObject getRecommendations() {
        return mRecommendations;
    }

    public JSONObject getContext() {
        return mContext;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    /**
     * Collects each distinct strId across the slots array, e.g. slots with strId a, b, a give [a,
     * b] in HashSet order. Returns null when slots is missing, and also when any slot is not an
     * object or lacks strId, since the exception is swallowed and the partial set dropped.
     */
    public JSONArray getStrategiesIds() {

        JSONArray arr = null;
        try {
            JSONArray slots = mRecommendations.optJSONArray("slots");
            if (slots != null) {
                HashSet<String> stradegies = new HashSet<>();
                for (int i = 0; i < slots.length(); i++) {

                    JSONObject slot = slots.getJSONObject(i);
                    String strId = slot.getString("strId");
                    if (!stradegies.contains(strId)) {
                        stradegies.add(strId);
                    }
                }
                arr = new JSONArray(stradegies);
            }
        } catch (Exception e) {
        }

        return arr;
    }

    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_TRACK_RCOM;
    }

    public int getHTTPMethod() {
        return 1;
    }
}
