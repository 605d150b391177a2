/*
 * Adapts one message to a Volley string request. The constructor sets the method, URL and
 * conditional or JSON headers; getBody serialises the JSON payload; parseNetworkResponse wraps the
 * raw reply in a DYHttpResponse. Both success and failure are delivered through one static
 * single-thread executor shared by all instances, where onResponse or onError logs statistics and
 * passes the result to the message's completeFunc. Volley parses before it delivers, so
 * parseNetworkResponse sets mHttpResponse before onResponse reads it, while onError builds its own
 * result from the error.
 */
package com.weldevex.http;

import android.text.TextUtils;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.volley.AuthFailureError;
import com.weldevex.http.volley.NetworkResponse;
import com.weldevex.http.volley.Response;
import com.weldevex.http.volley.TimeoutError;
import com.weldevex.http.volley.VolleyError;
import com.weldevex.http.volley.toolbox.HttpHeaderParser;
import com.weldevex.http.volley.toolbox.StringRequest;
import com.weldevex.state.DYStateHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Generic string  request for the net - using the volly network library.
 */
public class DYHttpStringRequest extends StringRequest {

    private DYHttpBaseMsg       mMsg;
    private Map<String, String> mRespondHeaders = new HashMap<>();
    private Map<String, String> mRequestHeaders = new HashMap<>();
    private JSONObject          mJsonBody;
    /**
     * Shared by every request, so the completion callbacks of all requests run one at a time in
     * submission order.
     */
    private static ExecutorService mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("DYHttpStringRequest"));
    private DYHttpResponse mHttpResponse;
    /**
     * Set only when Volley asks for the body; it stays 0 for requests without one.
     */
    private int mBytesSent;

    public DYHttpStringRequest(DYHttpBaseMsg msg, JSONObject jsonBody) {
        // Listeners are null because the overridden deliverResponse and deliverError never call
        // them.
        super(msg.getHTTPMethod(), msg.getFullUrl(), null, null);
        mMsg = msg;
        mJsonBody = jsonBody;
        DYHttpBaseMsg.DYHttpMsgType msgType = mMsg.getMsgType();
        DYLogger.d("init DYHttpStringRequest,fullURL: " , mMsg.getFullUrl() , ", msgType: " ,msgType,",DYTime: ",DYLogger.getTimeSinceStartImMillis());
        switch (msgType){

            case MSG_GET_SCRIPTS:
                // For scripts the stored file modification value becomes the standard conditional
                // header, letting the server answer 304, which DYHttpResponse does not treat as an
                // error.
                setHeaders("If-Modified-Since", mMsg);
                break;
            case MSG_GET_DATA:
                setHeaders("hashedExps", mMsg);
                break;
            default:
                //other requests
                break;
        }
        if(msg.getHTTPMethod() == Method.POST){
            mRequestHeaders.put("Content-Type","application/json");
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try {
            if (null != mJsonBody) {
                // Encoded with the platform default charset; the length recorded here is what the
                // response reports as bytes sent.
                body = mJsonBody.toString().getBytes();
                mBytesSent = body.length;
            }
        } catch (Throwable t) {
            DYHttpBaseMsg.DYHttpMsgType msgType= null;
            if(mMsg != null) {
                msgType = mMsg.getMsgType();
            }
            DYLogger.sendErrorLogMsg(t,DYStrUtils.buildStr("DYHttpStringRequest error in getBody(), msgType=",msgType));
            body = null;
            mBytesSent = 0;
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's headers are merged over the ones built in the constructor, overwriting any
        // equal key, and the same map is returned on every call.
        Map<String, String> superHeader = super.getHeaders();
        mRequestHeaders.putAll(superHeader);

        return mRequestHeaders;
    }

    private void setHeaders(String key, DYHttpBaseMsg msg) {
        // Requires the message to be a DYDownloadFileMsg; only the script and data message types
        // reach this call. An empty or missing stored value adds no header.
        String                  fileName        = ((DYDownloadFileMsg)msg).getName();
        String scrState = DYStateHandler.getState().getFileModification(fileName);

        if (!TextUtils.isEmpty(scrState)) {
            mRequestHeaders.put(key, scrState);
        }
    }

    @Override
    public void deliverError(final VolleyError error) {
        DYRunnable dyError = new DYRunnable("DYHttpStringRequest onError") {
            @Override
            public void onRun() throws Exception {
                DYHttpStringRequest.this.onError(error);
            }
        };

        // Runs onError on the shared serial executor rather than on the thread Volley delivers on.
        mSerialExecuter.execute(dyError);
    }

    public void onError(VolleyError error){
        // Replaces any response built earlier with one built from the error, so the completion
        // always sees an error result.
        mHttpResponse = new DYHttpResponse(error, mMsg, mBytesSent);
        DYLogger.w("error while talking to server: " , getStats(mHttpResponse.getErrorReason()));
        mMsg.completeFunc(mHttpResponse);
    }

    private void volleyErrorLog(VolleyError error) {
        if (1 <= DYLogger.getLogLevel()) {
            StringBuilder stringBuilder = new StringBuilder("Volley network error");
            if (error.getClass().equals(TimeoutError.class) ||
                    error instanceof TimeoutError) {
                stringBuilder.append("-timeout");
            }
            DYLogger.sendErrorLogMsg(new Throwable(stringBuilder.toString()), error.getMessage());
        }
    }

    @Override
    protected void deliverResponse(final String response) {
        DYRunnable dyResponse = new DYRunnable("DYHttpStringRequest onResponse") {
            @Override
            public void onRun() throws Exception {
                DYHttpStringRequest.this.onResponse(response);
            }
        };

        mSerialExecuter.execute(dyResponse);
    }

    public void onResponse(String response){
        String responseStr;
        DYHttpBaseMsg.DYHttpMsgType msgType = mMsg.getMsgType();
        switch (msgType) {
            case MSG_GET_SCRIPTS:
            case MSG_GET_DATA:
                // Downloaded file contents are not logged; only a fixed note is.
                responseStr = DYStrUtils.buildStr("file download ended");
                break;
            default:
                DYLogger.developer(msgType.toString(), " returned OK: ", !mHttpResponse.isError());
                responseStr = mHttpResponse.getResponseString();
                break;
        }

        DYLogger.d(getStats(responseStr));

        mMsg.completeFunc(mHttpResponse);
    }

    private String getStats(String responseStr) {
        // Without a response the status reads "error" and the time reads -1.
        String statusCode = mHttpResponse == null ? "error" : DYStrUtils.buildStr(mHttpResponse.getStatusCode());
        String body;
        // Bodies of download, recommendation and error-log messages are kept out of the log; other
        // messages print their JSON or nullBody.
        switch (mMsg.getMsgType()) {
            case MSG_GET_SCRIPTS:
            case MSG_GET_DATA:
            case MSG_GET_RECOMMENDATION:
            case MSG_ERROR_LOG:
                body = "data body, not printed";
                break;
            default:
                if (mJsonBody == null) {
                    body = "nullBody";
                } else {
                    body = mJsonBody.toString();
                }
                break;
        }


        String retVal = DYStrUtils.buildStr("DYTime: ",DYLogger.getTimeSinceStartImMillis(),", Http call got - result: ", statusCode, ", msg: " , mMsg.getMsgType()
                , ", Time took: " , mHttpResponse == null ? -1: mHttpResponse.getTotalTime() , "ms, url:" , mMsg.getFullUrl()
                , ",Body: " , body , ", response from server: " , responseStr
                , "\n respond headers: " , mRespondHeaders == null ? null : mRespondHeaders.toString()
                , "\n Request Header: " , mRequestHeaders == null ? null : mRequestHeaders.toString());
        return retVal;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        mHttpResponse = new DYHttpResponse(response, mMsg, mBytesSent);
        // Kept only for the statistics log.
        mRespondHeaders = response.headers;

        // Runs on Volley's network thread; the decoded body passed on here is the string that
        // deliverResponse later receives.
        return Response.success(mHttpResponse.getResponseString(), HttpHeaderParser.parseCacheHeaders(response));
    }


}
