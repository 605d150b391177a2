/*
 * Describes one page view sent as an HTTP message of type MSG_PAGE_VIEW with method code 1. The
 * view id, name, section and JSON context are final and set only in the constructor, so the
 * message always reports the values it was built with.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYPageViewEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf{


    private final String mUniqueID;
    private final String mName;
    private final String mSection;
    private final JSONObject mContext;


    public DYPageViewEventMsg(String viewId, String name, String section, JSONObject context) {
        mUniqueID = viewId;
        mName = name;
        mSection =section;
        mContext = context;
    }

    public String getUniqueID() {
        return mUniqueID;
    }

    public String getName() {
        return mName;
    }

    public String getSection() {
        return mSection;
    }

    /**
     * Returns the caller's JSONObject itself, so changes made to it after construction show up
     * here.
     */
    public JSONObject getContext(){
        return mContext;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_PAGE_VIEW;
    }

    @Override
    public int getHTTPMethod() {

        return 1;
    }

}
