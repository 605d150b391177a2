package com.bralevo.unified.commons.dialogs.spain;

/**
 * This class contains entire information about events related to Spain Dialogs.
 *
 */

public class SpainDialogsEvent {
    /**
     * Types of the event
     */
    public enum Type {
        /**
         * This event invoked when "Exit to lobby" button clicked in Spain Limits Dialog
         */
        ExitToLobby,
        /**
         * This event invoked when "set limits" button clicked in Spain Limits Dialog
         */
        SetLimits
    }

    /**
     * Immutable: every field is final and set once in a constructor.
     */
    private final long loss;
    private final long bets;
    private final long wins;
    private final Type type;
    private final long time;
    private final long notice;

    /**
     * Creates an event of the given type with zero values
     */
    public SpainDialogsEvent(Type type) {
        // All numeric values are zero, so for an ExitToLobby event the getters carry no limit
        // data.
        this.type = type;
        this.wins = 0;
        this.loss = 0;
        this.time = 0;
        this.notice = 0;
        this.bets = 0;
    }

    /**
     * Creates an event of type SetLimits
     */
    public SpainDialogsEvent(long loss, Integer time, Integer notice, long bets, long wins) {
        this.loss = loss;
        this.bets = bets;
        this.wins = wins;
        // Time and notice are unboxed here, so passing null for either throws a
        // NullPointerException.
        this.time = time;
        this.notice = notice;
        this.type = Type.SetLimits;
    }

    /**
     * Returns loss from limit
     */
    public long getLoss() {
        return loss;
    }

    /**
     * Returns time limit for session
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns notification time before the time limit
     */
    public long getNotice() {
        return notice;
    }

    /**
     * Returns amount of bets from limit
     */
    public long getBets() {
        return bets;
    }

    /**
     * Returns amount of wins from limit
     */
    public long getWins() {
        return wins;
    }

    /**
     * Returns event type
     */
    public Type getType() {
        return type;
    }
}
