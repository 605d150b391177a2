/*
 * Immutable HTTP message of type MSG_TRACK_UNIT, also a dispatcher event, pairing a JSON array of
 * names with a DYunitAction, sent with method code 1.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONArray;

public class DYTrackUnitEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final JSONArray mNames;
    private final DYunitAction mAction;

    public DYTrackUnitEventMsg(JSONArray names, DYunitAction action) {
        this.mNames = names;
        this.mAction = action;
    }

    public JSONArray getNames() {
        return mNames;
    }

    public DYunitAction getAction() {
        return mAction;
    }

    public DYHttpMsgType getMsgType(){
        return DYHttpMsgType.MSG_TRACK_UNIT;
    }
    public int getHTTPMethod(){
        return 1;
    }

}
