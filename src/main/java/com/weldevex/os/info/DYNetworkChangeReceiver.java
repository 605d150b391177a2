package com.weldevex.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYNetworkTypeChangeMsg;

/**
 * Dispatches DY_CONNECTIVITY_CHANGE when the type of the active connection changes.
 */
public class DYNetworkChangeReceiver extends BroadcastReceiver {
    private final DYEventsDispatcher mDispatcher;
    /**
     * null until the first broadcast, which is always dispatched, with NETWORK_NONE as the
     * previous type.
     */
    private Integer mLastType;

    public DYNetworkChangeReceiver(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = DYDeviceAndOs.getNetworkType(context);
        int previous = mLastType == null ? DYDeviceAndOs.NETWORK_NONE : mLastType;
        // After the first broadcast, one that leaves the type unchanged is dropped.
        if (mLastType == null || type != mLastType) {
            mLastType = type;
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_CONNECTIVITY_CHANGE, new DYNetworkTypeChangeMsg(type, previous)));
        }
    }
}
