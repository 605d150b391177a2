package com.bralevo.ngm.games.common.core.model.state;

/**
 * A campaign feature unlocked for the player until its expiration time (server time, ms); the
 * remaining time counts down locally.
 */
public class UnlockedFeature {

    private String id;
    /**
     * Server time in ms; it is kept apart from remainingTime.
     */
    private long expirationTime;
    /**
     * The setters do not keep this consistent with expirationTime, so the local countdown has to
     * update it.
     */
    private long remainingTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}
