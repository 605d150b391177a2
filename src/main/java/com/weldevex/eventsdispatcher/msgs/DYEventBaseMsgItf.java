package com.weldevex.eventsdispatcher.msgs;

/**
 * Marker of the payloads that DYEventMsgHolder carries through the events dispatcher.
 */
public interface DYEventBaseMsgItf {
}
