/*
 * Holds five fixed limit values: loss, time, notice, bets and wins.
 */
package com.bralevo.gameplatform.event.regulation;

/**
 * Carries the Spain regulations limits.
 */
public class SetSpainRegulationsLimitsEvent {

    private final long loss;
    private final long bets;
    private final long wins;
    private final long time;
    private final long notice;

    /**
     * The parameter order differs from the field order. The second argument is time, the third
     * notice, the fourth bets and the fifth wins, so new SpainRegulationsLimits(a, b, c, d, e)
     * gives getTime() == b and getWins() == e.
     */
    public SetSpainRegulationsLimitsEvent(long loss, long timeLimit, long noticeTime, long betsLimit, long winsLimit) {
        this.loss = loss;
        this.bets = betsLimit;
        this.wins = winsLimit;
        this.time = timeLimit;
        this.notice = noticeTime;
    }

    public long getLoss() {
        return loss;
    }

    public long getTime() {
        return time;
    }

    public long getNotice() {
        return notice;
    }

    public long getBets() {
        return bets;
    }

    public long getWins() {
        return wins;
    }
}
