/*
 * Marks the init request as an HTTP message with type MSG_INIT and method code 1, and adds no
 * fields of its own.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

/**
 * internal DYEvent msg class.
 *
 */
public class DYInitEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf{


    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_INIT;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

}
