/*
 * Requests product activity data over HTTP and hands the result to one listener. The constructor
 * sets the request fields. setRequestData later stores the request JSON and takes the target URL
 * from its urlEndpoint key. On completion, the JSON of a 200 reply, or null for any other status,
 * goes to the listener. Both completeFunc and reportToListener then clear the listener, so results
 * are delivered at most once.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.engine.DYProductActivityDataListener;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYProductActivityDataMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {
    private JSONArray mSkus;
    private JSONArray mTimeframe;
    private String mIncludeProductInterest;
    private boolean mIncludeProductData;
    private DYProductActivityDataListener mListener;
    private JSONObject mReqData;


    public DYProductActivityDataMsg(JSONArray skus, JSONArray timeframe, String includeProductInterest,
                                 boolean includeProductData, DYProductActivityDataListener listener) {
        mSkus = skus;
        mTimeframe =timeframe;
        mIncludeProductInterest = includeProductInterest;
        mIncludeProductData = includeProductData;
        mListener = listener;

    }
    private void setUrl(JSONObject data){
        try {
            // A missing key makes optString return its empty default rather than throw, so the
            // catch handles other failures, such as data being null.
            String url = data.optString("urlEndpoint");
            mFullUrl = url;

        }catch (Exception e){
            DYLogger.e(e,"DYProductActivityDataMsg Cant extract url from json");
        }
    }

    /**
     * This class sets mFullUrl only through this call, so the request URL depends on it.
     */
    public void setRequestData(JSONObject data){
        mReqData = data;
        setUrl(mReqData);
    }

    public JSONObject getRequestData(){
        return mReqData;
    }

    public JSONArray getSkus() {
        return mSkus;
    }

    public JSONArray getTimeframe() {
        return mTimeframe;
    }

    public String getIncludeProductInterest() {
        return mIncludeProductInterest;
    }

    public boolean isIncludeProductData() {
        return mIncludeProductData;
    }

    public void reportToListener(JSONObject data){
        if (mListener!=null)
            mListener.onProductActivityDataResults(data);
        // Cleared even when no listener was set, so a later completeFunc or reportToListener call
        // sends nothing.
        mListener = null;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_PRODUCT_ACTIVITY_DATA;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public void completeFunc(DYHttpResponse response) {
        super.completeFunc(response);

        JSONObject res = null;
        int status = response.getStatusCode();
        if (status == 200) {
            res = response.getResponseJson();
        }
        // The listener is called even for a failed status, with null, so it must handle a null
        // result.
        if (mListener!=null)
            mListener.onProductActivityDataResults(res);
        mListener = null;
    }

}
