package com.bralevo.ngm.games.common4.slot.model.state;

/**
 * Autoplay: a number of automatic spins. A stop from the platform sets skipRestart, so the
 * session does not start again by itself.
 */
public class AutoplayMode extends ReelsSpinMode {

    /**
     * False until a platform stop sets it; while it is false the session may restart.
     */
    private boolean skipRestart;

    public AutoplayMode() {
        setCancelable(true);
    }

    public boolean isSkipRestart() {
        return skipRestart;
    }

    public void setSkipRestart(boolean skipRestart) {
        this.skipRestart = skipRestart;
    }
}
