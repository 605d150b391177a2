/*
 * Event carrying a JSON object of affinities; the object is kept by reference and returned
 * unchanged.
 */
package com.weldevex.eventsdispatcher.msgs;

import org.json.JSONObject;

public class DYSetAffinitiesMsg implements DYEventBaseMsgItf {

    private JSONObject mAffinities;

    public DYSetAffinitiesMsg(JSONObject affinities){
        mAffinities = affinities;
    }

    public JSONObject getAffinities() {
        return mAffinities;
    }
}
