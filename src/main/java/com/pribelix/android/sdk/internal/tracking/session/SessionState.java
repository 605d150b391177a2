/*
 * Holds the one flag recording whether a session-end timer is pending; SessionService reads and
 * changes it.
 */
package com.pribelix.android.sdk.internal.tracking.session;

class SessionState {

    private boolean timerInProgress = false;

    boolean isTimerInProgress() {
        return timerInProgress;
    }

    void setTimerInProgress(boolean timerInProgress) {
        this.timerInProgress = timerInProgress;
    }

}
