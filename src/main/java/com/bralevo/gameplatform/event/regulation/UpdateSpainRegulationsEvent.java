/*
 * Holds mutable loss, time, bets and wins values that can be updated after the event is built.
 */
package com.bralevo.gameplatform.event.regulation;

/**
 * Carries updated Spain regulations values.
 */
public class UpdateSpainRegulationsEvent {

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    private volatile long wins;
    private volatile long loss;
    private volatile long time;
    private volatile long bets;

    public UpdateSpainRegulationsEvent()  {

    }

    /**
     * Leaves wins at 0; only setLimits sets it.
     */
    public UpdateSpainRegulationsEvent(long loss, long time, long bets) {
        this.loss = loss;
        this.time = time;
        this.bets = bets;
    }


    public long getLoss() {
        return loss;
    }

    public long getTime() {
        return time;
    }

    public long getBets() {
        return bets;
    }

    public long getWins() {
        return wins;
    }

    public void setLoss(long loss) {
        this.loss = loss;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Writes the four fields one by one, so a reader on another thread may briefly see a mix of
     * old and new values.
     */
    public void setLimits(long loss, long time, long bets, long wins) {
        this.loss = loss;
        this.time = time;
        this.bets = bets;
        this.wins = wins;
    }

}
