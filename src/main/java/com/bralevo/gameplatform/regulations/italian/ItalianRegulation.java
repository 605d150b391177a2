/*
 * Regulation of type IT that wires a GameViewImpl, a DataSourceImpl and a ControllerImpl together,
 * then forwards lifecycle, dialog-button and error callbacks to the view. The view and the data
 * source both receive the inherited lobby. The controller receives both of them and is then
 * injected back into the view, so the view must exist before the controller. Balance reads and
 * writes go to the lobby's table balance in real mode and to its game balance otherwise. The
 * bring-money checks read the data source instead.
 */
package com.bralevo.gameplatform.regulations.italian;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.italian.controller.Controller;
import com.bralevo.gameplatform.regulations.italian.controller.ControllerImpl;
import com.bralevo.gameplatform.regulations.italian.data.DataSource;
import com.bralevo.gameplatform.regulations.italian.data.DataSourceImpl;
import com.bralevo.gameplatform.regulations.italian.ui.GameViewImpl;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationType;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;

import rx.Completable;
import rx.functions.Action1;

public class ItalianRegulation extends AbstractRegulation {
    public final static int GAME_SESSION_LIMIT = 100_000;
    public final static int GAME_SESSION_DEFAULT = 50_000;

    private GameViewImpl view;
    private DataSource dataSource;

    public ItalianRegulation(Context context, RegulationRecord regulationRecord, ComponentProvider componentProvider) {
        super(context, regulationRecord);

        // Uses the inherited lobby field, which is only safe after the base constructor has run;
        // Java's constructor order guarantees that.
        view = new GameViewImpl(componentProvider, lobby);

        dataSource = new DataSourceImpl(componentProvider, lobby);

        Controller controller = new ControllerImpl(view, dataSource);

        // Closes the cycle: the controller was built with the view, and the view only gets its
        // controller now.
        view.injectController(controller);
    }

    @Override
    public void onResume(Completable gameLoadedCompletable) {
        view.onResume(gameLoadedCompletable);
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public RegulationType getType() {
        return RegulationType.IT;
    }

    @Override
    public void injectPlatform(Platform platform) {
        // The base class keeps the platform through the super call, and the view needs it as well.
        super.injectPlatform(platform);

        view.injectPlatform(platform);
    }

    @Override
    public boolean updateGameBalanceFromServer() {
        return false;
    }

    @Override
    public boolean skipBalanceFromGame() {
        return false;
    }

    @Override
    public boolean handleInsufficientBalance() {
        view.showInsufficientBalanceDialog();
        // Shows the view's dialog and reports true to the caller.
        return true;
    }

    public void showBringDialog() {
        view.showBringMoney();
    }

    @Override
    public void onAlertButtonClicked(int id, int buttonClicked, @Nullable Bundle payload) {
        // 19: transaction result, 23: autoplay start confirmation, 26: session limit switch to real; 107: positive button
        if (id == AlertDialogConstants.ALERT_ID_ITALY_TRANSACTION_RESULT) {
            // Any alert id not matched by these three branches is ignored.
            view.onTransactionResultShowed();
        } else if (id == AlertDialogConstants.ALERT_ID_AUTO_PLAY_CONFIRM_DIALOG) {
            // Only the positive button counts as allowing; any other button denies autoplay.
            view.autoPlayConfirmClicked(buttonClicked == AlertDialogConstants.BUTTON_POSITIVE_ID);
        } else if (id == AlertDialogConstants.ALERT_ID_ITALY_EMPTY_BONUS_BALANCE) {
            // Only the positive button switches to real mode; other buttons leave the mode
            // unchanged.
            if (buttonClicked == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                view.switchToRealMode();
            }
        }
    }

    @Override
    public boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo, @Nullable RegulationCallback callback) {
        // The callback is not used; the view alone decides whether the error was handled.
        return view.handleErrorNotification(errorNotificationInfo);
    }

    @Override
    public void setBalance(long newBalance) {
        // In real mode the lobby's table balance holds the money, and in any other mode its game
        // balance does. Both are stored under the lobby's currency code.
        if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
            lobby.setTableBalance(lobby.getCurrencyCode(), newBalance);
        } else {
            lobby.setGameBalance(lobby.getCurrencyCode(), newBalance);
        }
    }

    @Override
    public long getBalance() {
        // Mirrors setBalance, so a value written in one mode is read back from the same lobby
        // field.
        return (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) ? lobby.getTableBalance() : lobby.getGameBalance();
    }

    @Override
    public boolean hasMoneyToBring() {
        // mode 1 is the game bonus mode
        if (dataSource.getSelectedGameMode() == ItalyModel.BONUS_MODE) {
            // Bonus mode counts either free spins or game bonus balance; for example, a bonus
            // balance of 0 with 3 free spins still returns true. Every other mode, including no
            // mode, checks real money only.
            return dataSource.getBalance().freeSpins > 0 || dataSource.getBalance().gameBonusBalance > 0;
        } else {
            return dataSource.getBalance().realMoneyBalance > 0;
        }
    }

    @Override
    public void onServerBalanceChanged() {
        super.onServerBalanceChanged();
        // Refreshes the data source's user balance; both callbacks are empty, so the emitted
        // balance and any error are ignored here.
        dataSource.updateUserBalance()
                .subscribe(new Action1<ItalyModel.Balance>() {
                    @Override
                    public void call(ItalyModel.Balance balance) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cleanup is delegated to the view only.
        view.onDestroy();
    }
}
