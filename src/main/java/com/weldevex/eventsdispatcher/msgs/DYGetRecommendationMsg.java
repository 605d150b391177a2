package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.userdata.DYUserDataHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Class to handle get recommendation request.
 *
 */
public class DYGetRecommendationMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private JSONObject mContext;
    private String mWidgetId;
    private String mAffinities;
    private boolean mItemsIdOnly;
    private DYRecommendationListenerItf mListener;

    private Integer mPageNumber;
    private JSONObject mWidget;
    private Integer mPageSize;


    /**
     * @param widgetId  a unique id for a widget.
     * @param context   JSON context.
     * @param itemsOnly return only item ids.
     * @param listener   receives the recommendation results.
     * @param pageNumber page number.
     * @param pageSize   page size.
     */
    public DYGetRecommendationMsg(String widgetId, JSONObject context, boolean itemsOnly, DYRecommendationListenerItf listener, Integer pageNumber, Integer pageSize) {
        super();
        mContext = context;
        mWidgetId = widgetId;
        // Affinities are captured when the message is built, not when it is sent.
        mAffinities = DYUserDataHandler.getInnerUserData().getUserAffinities();
        mItemsIdOnly = itemsOnly;
        mListener = listener;
        mPageNumber = pageNumber;
        mPageSize = pageSize;
    }


    /**
     * get from Passed param
     *
     * @return page number
     */
    public Integer getPageNumber() {
        return mPageNumber;
    }

    /**
     * get from Passed param
     *
     * @return page size
     */
    public Integer getPageSize() {
        return mPageSize;
    }

    /**
     * get listener instance
     *
     * @return listener
     */
    public DYRecommendationListenerItf getListener() {
        return mListener;
    }

    /**
     * get items only
     *
     * @return if items only
     */
    public boolean getItemsIdOnly() {
        return mItemsIdOnly;
    }

	/**
	 * Sets widget.
	 *
	 * @param widget the widget
	 */
	public void setWidget(JSONObject widget) {
		mWidget = widget;
	}

	/**
	 * Get the context.
	 *
	 * @return context
	 */
    public JSONObject getContext() {
        return mContext;
    }

    /**
     * get widget id
     *
     * @return widget id
     */
    public String getWidgetId() {
        return mWidgetId;
    }

    /**
     * gets the widget
     *
     * @return widget
     */
    public JSONObject getWidget() {
        return mWidget;
    }

    /**
     * get user affinities.
     *
     * @return user affinities
     */
    public String getAffinities() {
        return mAffinities;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_GET_RECOMMENDATION;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public void completeFunc(DYHttpResponse response) {
        // The base handling runs first, before slots are parsed and the listener is called.
        super.completeFunc(response);

        int status = response.getStatusCode();

        // Stays null for a non-200 status, a missing body or a parse error, so the listener
        // receives null in all those cases.
        JSONArray slots = null;
        if (status == 200) {
            try {

                JSONObject resAsJson;
                resAsJson = response.getResponseJson();
                if (resAsJson != null) {
                    slots = resAsJson.optJSONArray("slots");
                    DYLogger.d(DYStrUtils.buildStr("Got recommendation results, slots=", slots));
                    // The tracking event is only sent when at least one slot came back; an empty
                    // array still goes to the listener below.
                    if (slots != null && slots.length() > 0)
                        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_RCOM_EVENT,
                                new DYTrackRcomEvent(mContext, mWidgetId, resAsJson, "WIMP",null)));
                } else
                    DYLogger.d(DYStrUtils.buildStr("Got recommendation results, slots is null"));
            } catch (Exception e) {
                DYLogger.d(DYStrUtils.buildStr("Got recommendation results, err=", e.getMessage()));

            }
        }else {
            DYLogger.d(DYStrUtils.buildStr("Got recommendation results, http is not ok"));

        }

        // Unlike DYProductActivityDataMsg, the listener is kept, so a second completeFunc call
        // would notify it again.
        if (mListener != null) {
            mListener.onRecommendationResult(slots, mWidgetId);
            DYLogger.developer(DYStrUtils.buildStr("onRecommendationResult ", slots));
        }
    }

}
