package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A Class to handle custom url request by hosting app.
 *
 */
public class DYCustomHttpMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    /**
     * Only one of mParams and mJsonParams is set, depending on the constructor; the other stays
     * null.
     */
    private HashMap<String, String> mParams;
    private JSONObject mJsonParams;

    /**
     * A Constructor.
     *
     * @param FullUrl full url with base endpoint.
     * @param params   custom params.
     */
    public DYCustomHttpMsg(String FullUrl, HashMap<String, String> params) {
        mParams = params;
        mFullUrl = FullUrl;
    }

    /**
     * A Constructor.
     *
     * @param FullUrl full url with base endpoint.
     * @param params   params as JSON Object.
     */
    public DYCustomHttpMsg(String FullUrl, JSONObject params) {
        mJsonParams = params;
        mFullUrl = FullUrl;
    }

    /**
     * Every custom request reports the same message type, whatever its URL.
     */
    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_CUSTOM_MSG;
    }

    @Override
    public int getHTTPMethod() {
        // Returns 1 like the other posting messages here, while file downloads return 0.
        return 1;
    }

    /**
     * Gets for params as JSON.
     *
     * @return params as JSON Object
     */
    public JSONObject getParamsJson() {
        return mJsonParams;
    }

    /**
     * Gets for params as HashMap.
     *
     * @return params as HashMap
     */
    public HashMap<String, String> getParams() {
        return mParams;
    }
}
