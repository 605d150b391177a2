/*
 * Sends HTTP messages through two request queues that have no response cache and one network
 * thread each. Recommendation requests go to their own queue and every other message goes to the
 * general queue. Every request is wrapped in a DYHttpStringRequest with the same retry policy.
 */
package com.weldevex.http;

import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.volley.DefaultRetryPolicy;
import com.weldevex.http.volley.Network;
import com.weldevex.http.volley.RequestQueue;
import com.weldevex.http.volley.toolbox.BasicNetwork;
import com.weldevex.http.volley.toolbox.HurlStack;
import com.weldevex.http.volley.toolbox.NoCache;

import org.json.JSONObject;

public class DYAsyncHttpRequest {
    /** Single-threaded request queues without a cache.
     * static in order to reuse the thread & tcp connect (TCP-keep-alive).
     */
    private static RequestQueue mRequestQueue;
    /**
     * Created lazily on the first recommendation request, so recommendation traffic never waits
     * behind other requests on the single-threaded general queue, and the general queue never
     * waits behind it.
     */
    private static RequestQueue mRecommendationRequestQueue;
    static {
        Network network = new BasicNetwork(new HurlStack());
        mRequestQueue = new RequestQueue(new NoCache(), network,1);
        mRequestQueue.start();
    }

    public static void sendHttpReq(DYHttpBaseMsg msg, JSONObject jsonBody) throws Exception{
        if(msg.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_GET_RECOMMENDATION){
            assignToRecommendationQueue(msg, jsonBody);
        } else {
            DYHttpStringRequest jsObjRequest = getRequest(msg, jsonBody);
            mRequestQueue.add(jsObjRequest);
        }
    }

    private static void assignToRecommendationQueue(DYHttpBaseMsg msg, JSONObject jsonBody) {
        if (mRecommendationRequestQueue == null) {
            Network network = new BasicNetwork(new HurlStack());
            mRecommendationRequestQueue = new RequestQueue(new NoCache(), network, 1);
            mRecommendationRequestQueue.start();
        }

        DYHttpStringRequest jsObjRequest = getRequest(msg, jsonBody);
        mRecommendationRequestQueue.add(jsObjRequest);
    }

    private static DYHttpStringRequest getRequest(DYHttpBaseMsg msg, JSONObject jsonBody) {
        DYHttpStringRequest jsObjRequest = new DYHttpStringRequest(msg, jsonBody);
        // 60-second initial timeout, one retry and a backoff multiplier of 1.0.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, (float) 1.0));
        return jsObjRequest;
    }

}
