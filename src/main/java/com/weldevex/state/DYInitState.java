package com.weldevex.state;

/**
 * Where the SDK's initialisation stands; reported to DYListenerItf.initReply.
 */
public enum DYInitState {
    NOT_INITIALIZED,
    INIT_CALLED,
    INIT_FINISHED,
    INIT_FAILED,
    SECTION_INACTIVE
}
