package com.weldevex.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYBatteryChangeMsg;

/**
 * Dispatches DY_BATTERY_CHANGE when the battery percentage changes.
 */
public class DYBatteryChangeReceiver extends BroadcastReceiver {
    private final DYEventsDispatcher mDispatcher;
    /**
     * Starts at -1 so the first valid reading is always dispatched.
     */
    private int mLastPercent = -1;

    public DYBatteryChangeReceiver(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int percent = DYDeviceAndOs.getBatteryPercentage(intent);
        // Battery broadcasts also arrive when only other values change; those, and unknown
        // readings, are dropped.
        if (percent >= 0 && percent != mLastPercent) {
            mLastPercent = percent;
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_BATTERY_CHANGE, new DYBatteryChangeMsg(percent)));
        }
    }
}
