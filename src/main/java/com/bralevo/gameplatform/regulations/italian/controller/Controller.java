/*
 * Contract through which the Italian regulation's view reaches its controller, covering mode
 * selection, lifecycle, bring-money and autoplay flows, dialog results and error notifications;
 * ControllerImpl implements it.
 */
package com.bralevo.gameplatform.regulations.italian.controller;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.ngm.messenger.api.IMessageCallback;

import rx.Completable;

public interface Controller {
    void onModeSelected(int selectedMode);

    void onWindowIdChanged();

    void onResume(Completable gameLoadedCompletable);

    void onPause();

    void bringMoney(long balance, int freeSpins);

    void onAutoPlayStart(IMessageCallback callback);

    void autoPlayConfirmClicked(boolean allow);

    void onDestroy();

    void onTransactionResultShowed();

    void onBringMoneyClick();

    boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo);
}
