/*
 * Receives the confirmed autoplay choices, with amounts in cents, or an exit notice.
 */
package com.bralevo.unified.commons.dialogs.autoplay;

public interface AutoPlayDialogListener {

    void onConfirm(long spinsCount, long totalBetPerSpinInCents, boolean isJackpotEnabled, boolean stopOnBigWin, long lossLimitInCents);

    void onExit();
}
