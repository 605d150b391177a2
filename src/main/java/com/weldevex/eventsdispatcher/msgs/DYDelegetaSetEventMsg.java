/*
 * Wraps a single listener in an event message; the listener is fixed at construction and returned
 * as given, null included.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.listener.itf.DYListenerItf;

/**
 * Holds a delegate listener to set
 *
 */
public class DYDelegetaSetEventMsg implements DYEventBaseMsgItf {
    private final DYListenerItf mListener;

    public DYDelegetaSetEventMsg(DYListenerItf Listener) {
        mListener = Listener;
    }

    public DYListenerItf getListener() {
        return mListener;
    }


}
