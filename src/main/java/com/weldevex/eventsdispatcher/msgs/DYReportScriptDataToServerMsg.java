/*
 * Wraps a JSON payload as both a dispatcher event and an HTTP message of type
 * MSG_REPORT_DATA_TO_SERVER, sent with method code 1.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYReportScriptDataToServerMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private JSONObject mPayload;

    public JSONObject getPayload() {
        return mPayload;
    }

    public DYReportScriptDataToServerMsg(JSONObject payload) {
        mPayload = payload;
    }

    public DYHttpMsgType getMsgType(){
        return DYHttpMsgType.MSG_REPORT_DATA_TO_SERVER;
    }
    public int getHTTPMethod(){
        return 1;
    }
}
