package com.weldevex.eventsdispatcher.msgs;

/**
 * An event that asks to clear the given site variables.
 *
 */
public class DYClearSiteVarsEventMsg implements DYEventBaseMsgItf {


    /**
     * Names of the site variables to clear.
     */
    public final String[] mNames;

    /**
     * @param names Names of the site variables to clear.
     */
    public DYClearSiteVarsEventMsg(String[] names) {
        // The array is kept as passed, so later changes by the caller show through getNames.
        mNames = names;
    }

    public String[] getNames() {
        return mNames;
    }
}
