package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

/**
 * internal DYEvent msg class.
 *
 */
public class DYEventsMsg extends DYHttpBaseMsg {

    /**
     * The default is overwritten by the only constructor, so a null argument leaves the type null.
     */
    private DYHttpMsgType mMsgType = DYHttpMsgType.MSG_EVENTS;

    /**
     * A Constructor.
     *
     * @param msgType event msg type.
     */
    public DYEventsMsg(DYHttpMsgType msgType) {
        mMsgType = msgType;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return mMsgType;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

}
