/*
 * Immutable event holding a string of JavaScript code for a listener to run.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYRunJSEventMsg implements DYEventBaseMsgItf {

    private final String mJSCode;

    public DYRunJSEventMsg(String jsCode) {
        this.mJSCode = jsCode;
    }

    public String getJSCode() {
        return mJSCode;
    }

}
