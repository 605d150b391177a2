/*
 * Keeps one rotation-vector sensor listener registered with the platform sensor service and
 * removes it on request. The dispatcher arrives through setEventDispatcher, which also does the
 * first registration. After that, onEvent reacts to lifecycle messages: it registers on
 * ACTIVITY_RESUMED and unregisters on ALL_ACTIVITIES_REMOVED. The mRegistered flag means repeating
 * either step does nothing, and mListenerList holds the listeners that must later be handed back
 * to the sensor service.
 */
package com.weldevex.gestures;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;

import java.util.ArrayDeque;

public class DYGestureHandler extends DYAbstractEventsDispatcher {
    private static final int    SENSOR_DELAY                = 1000000; // sampling period in microseconds


    /**
     * Listeners currently registered with the sensor service; unRegisterListeners walks and clears
     * it, so a listener not recorded here could not be unregistered.
     */
    private ArrayDeque<SensorEventListener> mListenerList   = new ArrayDeque<>();
    /**
     * Prevents double registration: repeated ACTIVITY_RESUMED messages add no second listener
     * until an unregister resets this to false.
     */
    private boolean                         mRegistered     = false;
    private DYEventsDispatcher              mDispatcher;

    @Override
    public String getName(){
        return "DYGestureHandler";
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher){
        // Assigned before registering because the new listener captures the dispatcher in its
        // constructor.
        mDispatcher = dispatcher;
        registerListeners();
    }

    public void unRegisterListeners(){
        DYLogger.d("mRegistered = ",mRegistered);
        if(mRegistered){
            SensorManager sm = (SensorManager)
                    DYEngine.getContext().getSystemService(Context.SENSOR_SERVICE);
            for (SensorEventListener dyLifeCycleListener: mListenerList) {
                // Each listener is removed in its own try, so one failure is logged and the rest
                // are still unregistered before the list is cleared.
                try {
                    sm.unregisterListener(dyLifeCycleListener);
                } catch (Exception e) {
                    DYLogger.e(e,"Faild to unregister to sensor manager");
                }
            }
            mListenerList.clear();
            mRegistered = false;
        }
    }

    private void registerListeners() {
        DYLogger.d("mRegistered = ",mRegistered);
        if(!mRegistered){
            SensorManager sm = (SensorManager)
                    DYEngine.getContext().getSystemService(Context.SENSOR_SERVICE);
            SensorEventListener previewListener = getAndRegisterPreviewExpListener(sm);
            mListenerList.add(previewListener);
            mRegistered = true;
        }
    }

    private SensorEventListener getAndRegisterPreviewExpListener(final SensorManager sm) {
        final Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // The listener hands each sensor sample to this handler's executor and sends recognised
        // gestures to the dispatcher.
        SensorEventListener listener = new DYPreviewSensorEventListener(mDispatcher, this.getExecuter());
        try {
            sm.registerListener(listener, sensor, SENSOR_DELAY);
        } catch (Exception e) {
            DYLogger.sendErrorLogMsg(e,"Failed to register to senser manager");
        }
        // Returned even if registration threw, so it is still recorded and later passed to
        // unregisterListener.
        return listener;
    }

    @Override
    public void onEvent(DYEventMsgHolder eventMsg) {
        switch (eventMsg.getEventType()){
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivity(eventMsg.getDYActivityLifeCycleChangedMsg());
                break;

            default:
                break;
        }
    }


    private void handleActivity(DYActivityLifeCycleChangedMsg dyActivityLifeCycleChangedMsg) {
        switch (dyActivityLifeCycleChangedMsg.getState()){

            case ACTIVITY_RESUMED:
                registerListeners();
                break;

            case ALL_ACTIVITIES_REMOVED:
                unRegisterListeners();
                break;

            default:
                //nothing to do
        }
    }
}
