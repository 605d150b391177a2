/*
 * HTTP message, also a dispatcher event, reporting on a smart type, with a message type chosen by
 * the caller rather than fixed. It snapshots the page-view count from DYJSHandler at construction
 * and reads every other reported field from the smart type JSON on demand, so setSmartTypeData
 * changes what each getter returns.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYTrackSmartTypeMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private String mType;
    private JSONObject mSmartTypeData;
    private String mSmartTypeId;
    private DYHttpMsgType mMsgType;
    private String mPageViewsNum;

    public DYTrackSmartTypeMsg(String smartTypeId, JSONObject smartTypeData, String type, DYHttpMsgType msgType) {
        mType = type;
        mSmartTypeId = smartTypeId;
        mSmartTypeData = smartTypeData;
        mMsgType = msgType;
        // Read once here, so later changes in DYJSHandler are not reflected; a null count becomes
        // "0".
        String pageViewNum = DYJSHandler.getInstance().getSpv();
        if(pageViewNum == null){
            pageViewNum = "0";
        }
        mPageViewsNum = pageViewNum;
    }

    public DYHttpMsgType getMsgType(){
        return mMsgType;
    }

    public int getHTTPMethod(){
        return 1;
    }

    public void setSmartTypeData(JSONObject data){
        mSmartTypeData = data;
    }

    public String getSmartTypeId() {
        return mSmartTypeId;
    }

    public String getType() {
        return mType;
    }

    public String getExpId() {

        String expsId = null;

        try {
            // With propsData absent, optJSONObject returns null, the next call throws and is
            // caught, and this returns null; with propsData present but no expId, it returns an
            // empty string.
            JSONObject propsData = mSmartTypeData.optJSONObject("propsData");
            expsId = propsData.optString("expId");
        } catch (Exception e) {
        }
        return expsId;
    }

    public String getPageViewsNum(){
        return mPageViewsNum;
    }

    public String getVerId(){
       // This and the getters below give an empty string for a missing key and need mSmartTypeData
       // to be non-null.
       return mSmartTypeData.optString("verId");
    }

    public String getVarsToReport() {
        String vars = mSmartTypeData.optString("varsToReport");
        // optString yields "" for a missing key, never null
        if(vars == null || vars.isEmpty()){
            vars = mSmartTypeData.optString("varIdsArr");
        }
        return vars;
    }

    public String getExpVisitId(){
        return mSmartTypeData.optString("expVisitId");
    }

    public String getMechanism(){
        return mSmartTypeData.optString("mechanism");
    }

    public String getSubMechanisms() {
        return mSmartTypeData.optString("subMechanisms");
    }

    public String getExpRi() {
        return mSmartTypeData.optString("expRi");
    }
}
