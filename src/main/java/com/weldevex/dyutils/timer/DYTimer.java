/*
 * Wraps a java.util.Timer and one TimerTask. The Timer runs on its own named background thread.
 * The task runs either repeatedly at a fixed rate or once after a delay, and intervals are given
 * in seconds and converted to milliseconds.
 */
package com.weldevex.dyutils.timer;

import java.util.Timer;
import java.util.TimerTask;

public class DYTimer {

    Timer mTimer;
    TimerTask mTimerTask;
    int mMsgInterval;

    public int getTimerInterval() {
        return mMsgInterval;
    }

    public DYTimer(String timerName, TimerTask timerTask) {
        mTimer = new Timer(timerName);
        mTimerTask = timerTask;
    }

    public void startFixRateTimer(int interval) {
        mMsgInterval = interval;
        // The first run also waits one full interval: an interval of 5 gives a 5000 ms delay and a
        // 5000 ms period. A TimerTask that has already been scheduled or cancelled cannot be
        // scheduled again, so a fresh task must be passed to setTimerTask first.
        mTimer.scheduleAtFixedRate(mTimerTask, mMsgInterval * 1000, mMsgInterval * 1000);
    }

    public void startOneTimeWithDelay(int interval) {
        mMsgInterval = interval;
        mTimer.schedule(mTimerTask, mMsgInterval * 1000);
    }

    public void cancelTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    public void cancelTimer() {
        cancelTimerTask();
        // Once the Timer is cancelled, its thread ends and this instance can schedule nothing
        // more.
        mTimer.cancel();
    }

    public DYTimer setTimerTask(TimerTask timerTask) {
        cancelTimerTask();
        mTimerTask = timerTask;
        return this;
    }
}
