/*
 * Event reporting that a smart action has loaded, pairing its ID with its JSON data; both are
 * stored as given and only read back.
 */
package com.weldevex.eventsdispatcher.msgs;

import org.json.JSONObject;

public class DYSmartActionLoadedMsg implements DYEventBaseMsgItf {

    private String mSmartActionId;
    private JSONObject mJsonData;

    public DYSmartActionLoadedMsg(String actionId,JSONObject jsonData){
        mSmartActionId = actionId;
        mJsonData = jsonData;
    }

    public String getSmartActionId() {
        return mSmartActionId;
    }

    public JSONObject getSmartActionData() {
        return mJsonData;
    }
}
