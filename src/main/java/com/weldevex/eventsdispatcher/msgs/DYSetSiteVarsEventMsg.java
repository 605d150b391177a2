/*
 * Immutable event holding a map of string keys to string values, returned by reference from
 * getSiteVars.
 */
package com.weldevex.eventsdispatcher.msgs;

import java.util.HashMap;

public class DYSetSiteVarsEventMsg implements DYEventBaseMsgItf {

    private final HashMap<String, String> mMap;

    public DYSetSiteVarsEventMsg(HashMap<String, String> map) {
        mMap = map;
    }

    public HashMap<String, String> getSiteVars() {
        return mMap;
    }
}
