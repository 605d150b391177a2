/*
 * Immutable pair of a bet per spin in cents and a jackpot flag, handed to
 * CommonDialogs.showAutoPlayDialog. AutoPlayDialogListener.onConfirm reports the same two
 * quantities back among its arguments.
 */
package com.bralevo.unified.commons.dialogs.autoplay;

public class AutoPlayDialogParams {

    private long totalBetPerSpinInCents;
    private boolean isJackpotEnabled;

    public AutoPlayDialogParams(long totalBetPerSpinInCents, boolean isJackpotEnabled) {
        this.totalBetPerSpinInCents = totalBetPerSpinInCents;
        this.isJackpotEnabled = isJackpotEnabled;
    }

    public long getTotalBetPerSpinInCents() {
        return totalBetPerSpinInCents;
    }

    public boolean isJackpotEnabled() {
        return isJackpotEnabled;
    }
}
