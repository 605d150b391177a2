/*
 * Holds one time value with volatile reads and writes across threads, starting at 0.
 */
package com.bralevo.gameplatform.event.regulation;

public class UpdateTimeSpainRegulationsEvent {

    private volatile long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
