/*
 * Event carrying a queue of HTTP messages to send; the deque is stored and returned as given, so
 * the consumer and the creator share it.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.ArrayDeque;

public class DYSendMsgsEventMsg implements DYEventBaseMsgItf {

    private final ArrayDeque<DYHttpBaseMsg> mMsgsToSend;

    public DYSendMsgsEventMsg(ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        this.mMsgsToSend = msgsToSend;
    }

    public ArrayDeque<DYHttpBaseMsg> getMsgsToSend() {
        return mMsgsToSend;
    }
}
