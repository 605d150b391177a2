/*
 * Captures the outcome of one HTTP call as a read-only result object, built either from a network
 * response or from a Volley error. The response constructor decodes the body as UTF-8 and parses
 * it as JSON for most message types. It marks the result as an error when the status is other than
 * 200 or 304, or when the JSON carries a non-empty error field. Exceptions during construction are
 * logged and swallowed, so callers can receive a partly filled object.
 */
package com.weldevex.http;

import android.text.TextUtils;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.json.DYJsonHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.volley.NetworkResponse;
import com.weldevex.http.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class DYHttpResponse{
	private String mResponseString;
	private int    mBytesRecieved;
	private JSONObject                        mResponseJson;
	private int                                mStatusCode;
	private Map<String, String>               mResponseHeaders;
	private long                            mTotalTimeMS;
	private DYHttpBaseMsg                   mMsg;
	private DYHttpBaseMsg.DYHttpMsgType     mMsgType;
	private boolean                            mIsError            = false;
	private String                            mErrorReason;
	private NetworkResponse mResponse;
	private int mBytesSent;

	public DYHttpResponse(NetworkResponse response, DYHttpBaseMsg msg, int bytesSent) {
		try{
			// Runs first because updateFullResponseText reads mMsgType to decide whether to parse
			// JSON.
			setMsg(msg);
			if(response != null) {
				mResponse = response;
				mTotalTimeMS = response.networkTimeMs;
				mBytesSent = bytesSent;
				updateFullResponseText();
				mStatusCode = mResponse.statusCode;
				mResponseHeaders = mResponse.headers;
				if(mStatusCode != 200 && mStatusCode != 304){//handle => 304, nothing has been modified
					mIsError = true;
				}
				DYLogger.d("DYHttpResponse created: statusCode=" , mStatusCode ,", totalTime=" , mTotalTimeMS , ", response=" , response);
			}
			// optString yields an empty string when the field is absent, so only a real error
			// value sets the flag. For example, status 200 with body {"error":"x"} gives isError
			// true and reason x.
			if(!TextUtils.isEmpty(mErrorReason)) {
				mIsError = true;
			}
		}catch (Exception ex){
			final String connectionString =DYStrUtils.buildStr("Error in DYHttpResponse,Exception: ",ex,", URL: ",msg.getFullUrl());
			DYLogger.e(ex,connectionString);
		}
	}

	public DYHttpResponse(VolleyError error, DYHttpBaseMsg msg, int bytesSent) {
		try{
			setMsg(msg);
			if(error != null) {
				mTotalTimeMS = error.getNetworkTimeMs();
				mBytesSent = bytesSent;
				// Every instance built on this path is an error; the status code stays 0 and the
				// headers stay null.
				mIsError = true;
				mErrorReason = error.getMessage();
			}
		}catch (Exception ex){
			final String connectionString =DYStrUtils.buildStr("Error in DYHttpResponse,Exception: ",ex,", URL: ",msg.getFullUrl());
			DYLogger.e(ex,connectionString);
		}
	}

	private void setMsg(DYHttpBaseMsg msg) {
		if(msg != null){
			mMsg = msg;
			mMsgType = mMsg.getMsgType();
		}
	}

	private void updateFullResponseText() throws Exception{
		try{
			if (mResponse != null && mResponse.data != null) {
				mBytesRecieved = mResponse.data.length;
				mResponseString = new String(mResponse.data, "UTF-8");
			}

			if(mResponseString != null && !TextUtils.isEmpty(mResponseString.trim())) {
				// User identifier, script and data bodies are kept only as raw text and never
				// parsed, so their getResponseJson is null.
				if (mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_USER_IDENTIFIER && mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS && mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA) {
					mResponseJson = DYJsonHelper.validJsonObject(mResponseString);
				}

				if (mResponseJson != null) {
					mErrorReason = mResponseJson.optString("error"); // allow serialize response as valid object, and check if error is there
				}
			}
		}catch (Exception e){
			DYLogger.d(e,"Http response exception: ",e,"ResponseString: " , mResponseString , "msgType: ",mMsgType);
		}
		DYLogger.d("Http ResponseString: " , mResponseString , ", msgType: " ,mMsgType);
	}

	public String getResponseString(){
		return mResponseString;
	}

	public Map<String, String> getResponseHeaders(){
		return mResponseHeaders;
	}

	public JSONObject getResponseJson() {
		return mResponseJson;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public boolean isError(){
		return mIsError;
	}

	public String getErrorReason(){
		return mErrorReason;
	}

	public DYHttpBaseMsg getMsg() {
		return mMsg;
	}

	/**
	 * Boxes the primitive time, so the result is never null even when no response or error was
	 * given.
	 */
	public Long getTotalTime(){
		return mTotalTimeMS;
	}

	public DYHttpBaseMsg.DYHttpMsgType getMsgType() {
		return mMsgType;
	}

	public int getBytesSent() {
		return mBytesSent;
	}

	public int getBytesRecieved() {
		return mBytesRecieved;
	}
}
