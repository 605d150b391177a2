package com.bralevo.unified.commons.dialogs.spain;

import android.app.Activity;

import rx.Observable;

/**
 * This class handles all behavior relevant to dialogs related to Spain.
 *
 */

public interface SpainDialogs {
    /**
     * Shows the Loss limit proximity message
     */
    void showLossLimitProximityDialog(Activity activity);

    /**
     * Shows the Time limit proximity message
     */
    void showTimeLimitProximityDialog(Activity activity);

    /**
     * Shows a responsible gaming warning message
     * @param safetyMessage the warning message
     */
    void showResponsibleGamingWarning(Activity activity, String safetyMessage);

    /**
     * Shows a game interval message
     * @param interval the interval duration
     * @param message the interval message
     */
    void showGameIntervalDialog(Activity activity, int interval, String message);

    /**
     * Shows a loss dialog, with statistics
     */
    void showLossDialog(Activity activity, String[] statistics);

    /**
     * Shows a dialog with information about what will happen later in case the client does not set limits
     * @return Observable with the limits dialog events
     */
    Observable<SpainDialogsEvent> showLimitsDialog(Activity activity);

    /**
     * Shows the timeout dialog, with statistics like the loss dialog.
     */
    void showTimeoutDialog(Activity activity, String[] statistics);

    /**
     * Placeholder tokens in dialog texts, to be replaced by the elapsed time, wins and bets
     * values.
     */
    String ELAPSED_TIME = "[elapsed time]";
    String WINS_PLACEHOLDER = "[wins]";
    String BETS_PLACEHOLDER = "[bets]";

    /**
     * Shows a message that the bet is over the allowed amount.
     */
    void showBetIsTooHighDialog(Activity activity);

    /**
     * Shows a plain information dialog with the given message text.
     */
    void showInfoMessageDialog(Activity activity, String message);
}
