/*
 * Drives mode choice and the bring-money flow by reacting to data-source streams and updating the
 * view. The first onResume subscribes three streams, each combined with the game-loaded
 * Completable: user balance, table balance and game-mode responses. These subscriptions last until
 * onDestroy; onPause leaves them running. A balance update either asks the user for a mode, picks
 * real money automatically, or opens the bring dialog for the chosen mode, which then branches on
 * what that mode can spend. For autoplay, the messenger callback is stored and later answered with
 * a small JSON string once the user clicks.
 */
package com.bralevo.gameplatform.regulations.italian.controller;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.gameplatform.regulations.italian.data.DataSource;
import com.bralevo.gameplatform.regulations.italian.ui.GameViewImpl;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.utils.RxUtils;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Game modes: -1 unknown, 0 real money, 1 game bonus.
 */
public class ControllerImpl implements Controller {
    private GameViewImpl view;
    private DataSource dataSource;
    /**
     * Null before the first onResume and after onDestroy; whether it is null decides if onResume
     * subscribes.
     */
    private CompositeSubscription subscription;
    /**
     * Set by onAutoPlayStart and read when the confirm dialog answers; stays null until the first
     * autoplay request.
     */
    private IMessageCallback autoPlayCallback;
    private boolean skipModeChoose;

    public ControllerImpl(GameViewImpl view, DataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    @Override
    public void onResume(Completable gameLoadedCompletable) {
        // Later resumes reuse the existing subscriptions, so the gameLoadedCompletable passed on
        // those calls is ignored.
        if (subscription == null) {
            subscription = new CompositeSubscription();

            //Handle "observeUserBalance"
            subscription.add(RxUtils.combineLatest(gameLoadedCompletable, dataSource.observeUserBalance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(balance -> {
                        // With a mode already chosen, the bring dialog reopens only while nothing
                        // has been brought yet, that is, while getBrought() is 0.
                        if (dataSource.getSelectedGameMode() != ItalyModel.NO_MODE) {
                            if (dataSource.getModel().getBrought() == 0) {
                                showBringMoneyDialog(dataSource.getSelectedGameMode());
                            }
                        } else {
                            // For example, a balance with no game bonuses and no free spins takes
                            // changeMode with force=false, which opens the real-money bring dialog
                            // instead of switching straight away.
                            if (!balance.hasGameBonuses() && !dataSource.hasFreeSpins()) {
                                //skip mode choose dialog if balance contains chips only
                                changeMode(ItalyModel.REAL_MONEY_MODE, false);
                            } else {
                                view.showModeChooseDialog();
                            }
                        }

                        // Runs after every balance update, including right after a mode change
                        // above, so the controls match the mode as it stands now.
                        view.updateViewControls(dataSource.getSelectedGameMode() == ItalyModel.REAL_MONEY_MODE, isGameBonusModeAvailable());

                    }, throwable -> {
                        Throwable t = throwable;
                        ThrowableExtension.printStackTrace(t);
                    }));

            //Handle "getTableBalance"
            subscription.add(RxUtils.combineLatest(gameLoadedCompletable, dataSource.getTableBalance())
                    .subscribe(tableBalance -> {
                        // The balance is set on every emission; the free-spin count is pushed only
                        // when it is positive.
                        view.setBalance(tableBalance.getBalance());
                        if (tableBalance.getFreeSpinsCount() > 0) {
                            view.setFreeSpinsCount(tableBalance.getFreeSpinsCount());
                            // Starts the free-spins bonus only in bonus mode with a zero table
                            // balance; for example, 5 free spins with balance 0 start it, while
                            // balance 200 does not.
                            if (dataSource.getSelectedGameMode() == ItalyModel.BONUS_MODE && tableBalance.getBalance() == 0) {
                                //number of free spins should be shown before starting
                                view.startFreeSpinsBonus(tableBalance.getFreeSpinsCount());
                            }
                        }
                    }));

            //Handle "observeItalyGameModeResponse"
            subscription.add(RxUtils.combineLatest(gameLoadedCompletable, dataSource.observeItalyGameModeResponse())
                    .subscribe(italyGameModeResponse -> {
                        // The server's game code becomes the selected mode, overwriting any choice
                        // made locally.
                        int mode = italyGameModeResponse.getData().getGameCode();
                        dataSource.changeGameMode(mode);
                        view.gameModeNotification(mode);
                    }));
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onModeSelected(int mode) {
        // A user's choice forces the switch, unlike the automatic real-money pick in onResume,
        // which opens the bring dialog instead.
        changeMode(mode, true);
    }

    @Override
    public void onWindowIdChanged() {
        skipModeChoose = true;
        dataSource.sendGameMode();
    }

    @Override
    public void bringMoney(long cents, int freeSpinBonuses) {
        // The loading view is hidden on both the success path and the error path.
        view.showLoadingView();
        dataSource.bringMoney(cents, freeSpinBonuses)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String sessionCode) {

                        // The total shown includes free spins priced at the model's fsb price; for
                        // example, 1000 cents plus 3 spins at 50 gives 1150.
                        long totalCents = cents + freeSpinBonuses * dataSource.getModel().getFsbPrice();
                        view.hideLoadingView();
                        view.showTransactionResult(totalCents, sessionCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoadingView();
                    }
                });
    }

    @Override
    public void onAutoPlayStart(IMessageCallback autoPlayCallback) {
        this.autoPlayCallback = autoPlayCallback;
        // The stored callback is answered later by autoPlayConfirmClicked.
        view.showAtoPlayConfirmDialog();
    }

    @Override
    public void autoPlayConfirmClicked(boolean allow) {
        try {
            // Any exception is swallowed, including the NullPointerException raised when no
            // autoplay callback was ever stored.
            autoPlayCallback.done(createAutoplayStartResponse(allow));
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo) {
        boolean handled;
        Long errorCode = errorNotificationInfo.getErrorCode();
        // errorCode is a boxed Long that is unboxed for the comparison. Only code 147 is taken
        // over by the view; every other code is returned to the caller as not handled.
        if (errorCode == 147) {
            view.showErrorDialog(errorCode);
            handled = true;

        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        // Setting the field to null lets a later onResume subscribe afresh.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private String createAutoplayStartResponse(boolean allow) {
        // Produces, for example, {"classifier":"AutoPlayStartResponse", "allow":true}.
        return String.format("{\"classifier\":\"%s\", \"allow\":%s}", "AutoPlayStartResponse", allow);
    }


    @Override
    public void onTransactionResultShowed() {
        // The mode notification follows the transaction-result dialog.
        showChangeModeNotification();
    }

    @Override
    public void onBringMoneyClick() {
        view.showLoadingView();
        // The balance is refreshed first, so the limit check below uses current figures; the
        // loading view is hidden on both paths.
        dataSource.updateUserBalance()
                .subscribe(new Action1<ItalyModel.Balance>() {
                    @Override
                    public void call(ItalyModel.Balance balance) {
                        // Reaching the limit exactly counts as reached; for example, transferred
                        // 100000 against a limit of 100000 shows the limit dialog instead of the
                        // bring dialog.
                        if (dataSource.getTransferredAmount() >= dataSource.getLimit()) {
                            view.showReachedLimitDialog(dataSource.getLimit());
                        } else {
                            showBringMoneyDialog(dataSource.getSelectedGameMode());
                        }
                        view.hideLoadingView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoadingView();
                    }
                });
    }

    private boolean hasBalanceForMode(int mode) {
        boolean hasBalance = false;
        // Any mode other than real money or bonus, such as NO_MODE, has no balance.
        switch (mode) {
            case ItalyModel.REAL_MONEY_MODE:
                hasBalance = dataSource.getBalance().realMoneyBalance > 0;
                break;
            case ItalyModel.BONUS_MODE:
                hasBalance = dataSource.hasFreeSpins() || dataSource.getBalance().hasGameBonuses();
                break;
        }
        return hasBalance;
    }

    private void changeMode(int mode, boolean force) {
        dataSource.changeGameMode(mode);
        switch (mode) {
            // The mode is stored in the data source before any branch runs; choosing no mode
            // closes the game.
            case ItalyModel.NO_MODE:
                view.closeGame();
                break;
            case ItalyModel.BONUS_MODE:
                view.switchToGameBonusMode();
                break;
            case ItalyModel.REAL_MONEY_MODE:
                if (force) {
                    // force=true switches directly; force=false, the automatic path, asks the user
                    // to bring real money instead.
                    view.switchToRealMode(isGameBonusModeAvailable());
                } else {
                    showBringMoneyDialog(mode);  //real mode
                }
                break;
        }
    }

    private void showBringMoneyDialog(int mode) {
        boolean hasBalance = hasBalanceForMode(mode);
        // Modes other than real money and bonus show nothing.
        switch (mode) {
            case ItalyModel.REAL_MONEY_MODE:
                if (hasBalance) {
                    view.showBringRealMoneyDialog(dataSource.getModel());
                } else {
                    view.showInsufficeintBalanceForBringMoneyDialog();
                }
                break;

            case ItalyModel.BONUS_MODE:
                if (hasBalance) {
                    showBringDialogInBonusMode();
                } else {
                    // Bonus mode with neither bonuses nor free spins falls back to real mode.
                    view.switchToRealMode();
                }
                break;
        }
    }

    private void showBringDialogInBonusMode() {
        ItalyModel.Balance balance = dataSource.getBalance();
        // Both kinds present gets the combined dialog. If neither is present nothing is shown, but
        // showBringMoneyDialog only calls this method when at least one exists.
        if (dataSource.hasFreeSpins() && balance.hasGameBonuses()) {
            view.showBringMultiBonusesDialog(dataSource.getModel());
        } else if (dataSource.hasFreeSpins()) {
            view.showBringFsbDialog(dataSource.getModel());
        } else if (balance.hasGameBonuses()) {
            view.showBringGameBonusDialog(dataSource.getModel());
        }
    }

    private void showChangeModeNotification() {
        // The data source's flag limits this to one showing. The flag is set even when neither
        // notification applied, for example in real mode without bonuses.
        if (!dataSource.isChangeModeNotificationShowed()) {
            int mode = dataSource.getSelectedGameMode();
            if (mode == ItalyModel.BONUS_MODE) {
                view.showGameBonusModeAvailableNotification();
            } else if (mode == ItalyModel.REAL_MONEY_MODE && isGameBonusModeAvailable()) {
                view.showRealMoneyModeAvailableNotification();
            }
            dataSource.onChangeModeNotificationShowed();
        }
    }

    private boolean isGameBonusModeAvailable() {
        // Free spins or a game bonus balance make bonus mode available.
        return dataSource.getBalance().hasGameBonuses() || dataSource.hasFreeSpins();
    }
}
