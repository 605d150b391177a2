/*
 * Event carrying an evaluator ID, its JSON array of parameters and a flag for keeping it between
 * sessions; all three are set once in the constructor and only read afterward.
 */
package com.weldevex.eventsdispatcher.msgs;

import org.json.JSONArray;

public class DYSetEvaluatorMsg implements DYEventBaseMsgItf {

    private JSONArray mParams;
    private String mEvaluatorID;

    private boolean mSaveBetweenSessions;

    public DYSetEvaluatorMsg(String evaluatorID, JSONArray params,
                             boolean saveBetweenSessions) {
        mParams = params;
        mEvaluatorID = evaluatorID;
        mSaveBetweenSessions = saveBetweenSessions;
    }

    public JSONArray getParams() {
        return mParams;
    }

    public String getEvaluatorID() {
        return mEvaluatorID;
    }

    public boolean getSaveBetweenSessions() {
        return mSaveBetweenSessions;
    }
}
