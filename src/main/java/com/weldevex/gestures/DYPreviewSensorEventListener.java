/*
 * Recognises a flip gesture from rotation-vector samples by turning each sample into a roll angle
 * in degrees. A small state machine tracks whether the device is upright (roll within ±20) or
 * upside down (beyond ±165). A cycle counts only when the device turned from upright to upside
 * down, stayed there more than 500 ms, and came back upright; the third counted cycle sends a
 * PREVIEW_EXP_GESTURE message to the dispatcher. Samples are processed as tasks on the injected
 * executor, and a gap of more than 5 seconds since the last recorded transition resets the count.
 */
package com.weldevex.gestures;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;

import java.util.concurrent.Executor;

public class DYPreviewSensorEventListener implements SensorEventListener {

    private DYEventsDispatcher      mDispatcher;
    private Executor                mExecutor;
    /**
     * Approximately 180/π with the sign inverted, so a roll of π/2 radians (1.5708) becomes about
     * -89.5.
     */
    private static final int FROM_RADS_TO_DEGS = -57;
    private DYScreenOriantation     mOrientation    = DYScreenOriantation.DY_LANDSCAPE_UNKNOWN;
    /**
     * Time of the last upright/upside-down transition in milliseconds; -1 after a reset means no
     * transition is being timed. The initial 0 makes the first sample trigger a reset, because the
     * current time is far more than 5 seconds past it.
     */
    private long                    mLastUpdate     = 0;
    private int                     mRotationTimes  = 0;
    /**
     * Set once an upside-down hold has lasted over 500 ms; updateRotationTimes consumes it when
     * the device returns upright.
     */
    private boolean                 mConditionsOK   = false;

    public DYPreviewSensorEventListener(DYEventsDispatcher dispatcher,Executor exceuter){
        mDispatcher = dispatcher;
        mExecutor   = exceuter;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        processValuesFromOrientation(event);
    }

    private void processValuesFromOrientation(final SensorEvent event) {
        // A copy is taken so the task reads a fixed snapshot that does not depend on the event
        // object after this callback returns.
        final float[] values = event.values.clone();
        mExecutor.execute(new DYRunnable("processValuesFromOrientation") {

                              @Override
                              public void onRun() {
                                  long curTime = System.currentTimeMillis();
                                  // reset the gesture state if the last update is older than 5 seconds
                                  if (mLastUpdate != -1 && (curTime - mLastUpdate) > 5 * 1000) {
                                      resetState(curTime);
                                  }

                                  float degress = update(values);

                                  // Upright band; returning here from upside down restarts the
                                  // timer and offers a completed cycle to updateRotationTimes.
                                  if(degress >-20 && degress <20){

                                      if(mOrientation == DYScreenOriantation.DY_UPSIDE_DOWN){
                                          mLastUpdate = curTime;
                                          updateRotationTimes();
                                      }

                                      mOrientation = DYScreenOriantation.DY_PORTRAIT;
                                  }else if(degress <-165 || degress >165) {

                                      // Coming from upright starts the timer, and a later
                                      // upside-down sample more than 500 ms on marks the hold as
                                      // valid. Arriving straight from the reset state leaves
                                      // mLastUpdate at -1, so a hold counts only after passing
                                      // through upright. For example: upright at 0 ms, upside down
                                      // at 1000 and 2000 ms, then upright at 3000 ms counts one
                                      // cycle.
                                      if(mOrientation == DYScreenOriantation.DY_PORTRAIT ){
                                          mLastUpdate = curTime;

                                      }else if(mOrientation == DYScreenOriantation.DY_UPSIDE_DOWN
                                              && mLastUpdate != -1 && (curTime - mLastUpdate) > 500){
                                          //the device was upside down for more then 500 ms
                                          mConditionsOK =  true;
                                      }
                                      mOrientation = DYScreenOriantation.DY_UPSIDE_DOWN;
                                  }
                              }
                          }
        );


    }

    private void resetState(long curTime) {
        mRotationTimes  =   0;
        mConditionsOK   =   false;
        mOrientation    =   DYScreenOriantation.DY_LANDSCAPE_UNKNOWN;
        mLastUpdate     =   -1;
        DYLogger.v(" Settings reseted");
    }

    /**
     * Called on every upside-down-to-upright transition, but counts it only when a valid hold came
     * before it, then clears the flag so one hold counts once. At 3 the count restarts from 0 and
     * the gesture message is dispatched.
     */
    public void updateRotationTimes() {
        if(mConditionsOK){
            mRotationTimes++;
            mConditionsOK = false;
        }


        DYLogger.d("sensor mRotationTimes: ",mRotationTimes);

        if(mRotationTimes == 3){
            mRotationTimes = 0;
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_GESTURE_RECOGNIZED,
                    new DYGestureRecognizedMsg(DYGestureRecognizedMsg.DYGesture.PREVIEW_EXP_GESTURE)));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //not added yet
    }

    /**
     * Remaps the axes so device X stays world X and device Y maps to world Z. It then takes the
     * roll, which is index 2 of the azimuth, pitch and roll that getOrientation returns, and
     * converts it to degrees.
     */
    private float update(float[] vectors) {
        float[] rotationMatrix = new float[9];
        getRotationMatrixFromVector(rotationMatrix, vectors);
        int worldAxisForDeviceAxisX = SensorManager.AXIS_X;
        int worldAxisForDeviceAxisY = SensorManager.AXIS_Z;

        //Finds the rotation matrix that has the left and up (orientation?) relative to the left and up in the world.
        float [] adjustedRotationMatrix = new float[9];
        SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisForDeviceAxisX, worldAxisForDeviceAxisY, adjustedRotationMatrix);

        float[] prefValues = new float[3];
        SensorManager.getOrientation(adjustedRotationMatrix, prefValues);

        float roll = FROM_RADS_TO_DEGS * prefValues[2];

        return roll;
    }

    /**
     * Builds a rotation matrix from the quaternion in the sensor values, filling a row-major 3x3
     * array (9 elements) or 4x4 array (16 elements); any other length leaves R untouched. With
     * only three components, the scalar part is rebuilt from the unit-length rule and clamped to 0
     * if rounding makes it negative. For example, an input of three zeros gives q0 = 1 and the
     * identity matrix.
     */
    private void getRotationMatrixFromVector(float[] R, float[] rotationVector) {

        float q0;
        float q1 = rotationVector[0];
        float q2 = rotationVector[1];
        float q3 = rotationVector[2];


        if (rotationVector.length >= 4) {
            q0 = rotationVector[3];
        } else {
            q0 = 1 - q1*q1 - q2*q2 - q3*q3;
            q0 = (q0 > 0) ? (float) Math.sqrt(q0) : 0;
        }

        float sq_q1 = 2 * q1 * q1;
        float sq_q2 = 2 * q2 * q2;
        float sq_q3 = 2 * q3 * q3;
        float q1_q2 = 2 * q1 * q2;
        float q3_q0 = 2 * q3 * q0;
        float q1_q3 = 2 * q1 * q3;
        float q2_q0 = 2 * q2 * q0;
        float q2_q3 = 2 * q2 * q3;
        float q1_q0 = 2 * q1 * q0;

        if (R.length == 9) {
            R[ 0] = 1 - sq_q2 - sq_q3;
            R[ 1] =     q1_q2 - q3_q0;
            R[ 2] =     q1_q3 + q2_q0;

            R[ 3] =     q1_q2 + q3_q0;
            R[ 4] = 1 - sq_q1 - sq_q3;
            R[ 5] =     q2_q3 - q1_q0;

            R[ 6] =     q1_q3 - q2_q0;
            R[ 7] =     q2_q3 + q1_q0;
            R[ 8] = 1 - sq_q1 - sq_q2;

        } else if (R.length == 16) {
            R[ 0] = 1 - sq_q2 - sq_q3;
            R[ 1] =     q1_q2 - q3_q0;
            R[ 2] =     q1_q3 + q2_q0;
            R[ 3] = 0.0f;

            R[ 4] =     q1_q2 + q3_q0;
            R[ 5] = 1 - sq_q1 - sq_q3;
            R[ 6] =     q2_q3 - q1_q0;
            R[ 7] = 0.0f;

            R[ 8] =     q1_q3 - q2_q0;
            R[ 9] =     q2_q3 + q1_q0;
            R[10] = 1 - sq_q1 - sq_q2;
            R[11] = 0.0f;

            // The 4x4 form gets a zero bottom row and a zero last column, with 1 in the corner, so
            // it works as a homogeneous transform.
            R[14] = 0.0f;
            R[13] = 0.0f;
            R[12] = 0.0f;
            R[15] = 1.0f;
        }
    }

    /**
     * Orientation states of the gesture state machine; the unknown value marks the state right
     * after a reset.
     */
    private enum DYScreenOriantation{
        DY_LANDSCAPE_UNKNOWN,
        DY_LANDSCAPE_RIGHT,
        DY_LANDSCAPE_LEFT,
        DY_PORTRAIT,
        DY_UPSIDE_DOWN
    }
}
