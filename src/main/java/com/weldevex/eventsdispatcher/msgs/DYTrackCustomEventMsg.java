/*
 * Immutable HTTP message of type MSG_CUSTOM_EVENT, also a dispatcher event, carrying a custom
 * event name and its JSON properties, sent with method code 1.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYTrackCustomEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final String mEventName;
    private final JSONObject mProps;


    public DYTrackCustomEventMsg(String eventName, JSONObject props) {
        this.mEventName = eventName;
        this.mProps = props;
    }

    public String getEventName() {
        return mEventName;
    }

    public JSONObject getProps() {
        return mProps;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        // Fixed type; unlike DYTrackSmartTypeMsg, the type cannot be chosen per instance.
        return DYHttpMsgType.MSG_CUSTOM_EVENT;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }
}
