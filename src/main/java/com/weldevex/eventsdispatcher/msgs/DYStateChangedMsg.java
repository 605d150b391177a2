/*
 * Immutable event reporting a state change: the state object, which kind of change happened as a
 * DYStateEnum value, and JSON detail about it.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.state.DYStateItf;

import org.json.JSONObject;

public class DYStateChangedMsg implements DYEventBaseMsgItf {

    /**
     * Kinds of change: the initial state, or a dev-mode connection being made, dropped or updated.
     */
    public enum DYStateEnum {
        INIT_STATE,
        DEV_MODE_CONNECTED,
        DEV_MODE_DISCONNECTED,
        DEV_MODE_UPDATED
    }

    private final DYStateItf mState;
    private final DYStateEnum mStateEnum;
    private final JSONObject mChangeData;

    public DYStateChangedMsg(DYStateItf state,DYStateEnum stateEnum, JSONObject changeData) {
        this.mState = state;
        this.mStateEnum = stateEnum;
        this.mChangeData = changeData;
    }

    public DYStateItf getState() {
        return mState;
    }

    public DYStateEnum getStateEnum() {
        return mStateEnum;
    }

    public JSONObject getChangeData() {
        return mChangeData;
    }
}
