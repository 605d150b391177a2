/*
 * Declares the screen-side operations of the Italian regulation flow: loading indicator,
 * mode-choice and bring-money dialogs, switching between real and bonus mode, pushing balance and
 * free-spin counts, showing transaction results, limits and errors, and passing user answers back.
 */
package com.bralevo.gameplatform.regulations.italian.ui;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;

public interface GameView {
    void onDestroy();

    void showLoadingView();

    void hideLoadingView();

    void showInsufficeintBalanceForBringMoneyDialog();

    void showInsufficeintBonusBalanceForBringMoneyDialog();

    void showModeChooseDialog();

    void showBringRealMoneyDialog(ItalyModel model);

    void showBringGameBonusDialog(ItalyModel model);

    void showBringFsbDialog(ItalyModel model);

    void showBringMultiBonusesDialog(ItalyModel model);

    void switchToRealMode(boolean isBonusModeAvailable);

    void switchToGameBonusMode();

    void updateViewControls(boolean realMoneyMode, boolean isBonusModeAvailable);

    /**
     * The mode is compared with ItalyModel.BONUS_MODE, and every other value is reported as real
     * mode.
     */
    void gameModeNotification(int mode);

    void showRealMoneyModeAvailableNotification();

    void showGameBonusModeAvailableNotification();

    void setBalance(long balance);

    void setFreeSpinsCount(int freeSpinsCount);

    void startFreeSpinsBonus(int freeSpinsCount);

    void showTransactionResult(long cents, String sessionCode);

    /**
     * This and autoPlayConfirmClicked run the other way, carrying a user answer from the dialogs
     * back into the flow.
     */
    void onTransactionResultShowed();

    void autoPlayConfirmClicked(boolean confirmed);

    void showAtoPlayConfirmDialog();

    void showReachedLimitDialog(long limit);

    void closeGame();

    /**
     * Returns whatever the handling logic reports, so the caller can tell whether this view
     * consumed the notification.
     */
    boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo);

    /**
     * The code is boxed, and a null code still builds a lookup key.
     */
    void showErrorDialog(Long errorCode);
}
