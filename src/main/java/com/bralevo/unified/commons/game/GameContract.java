/*
 * Declares two callback contracts for a game screen. View takes login, layout, lifecycle,
 * reconnect and alert events from its presenter and answers capability questions such as
 * orientation support or whether a message may be shown. Navigator moves to another game or opens
 * a game's info page.
 */
package com.bralevo.unified.commons.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bralevo.unified.commons.IWindowSessionManager;

public interface GameContract {
    interface View extends IWindowSessionManager.BonusListener {
        void onLoggedIn();

        void setQuickSwitchEnabled(boolean enabled);

        void setLoadingView(boolean isVisible);

        void onResize(boolean isLandscape);

        void onGameAdvisorResult(int resultCode, Intent data, boolean isLoggedIn);

        boolean isMultiGameSwitchingEnabled();

        void onFinishing();

        void onBackPressed();

        boolean isSupportBothScreenOrientations();

        boolean canShowMessage();

        void onClose();

        void onReconnected();

        /**
         * extrasFromClick may be null, as its annotation allows, so implementations must check it
         * before reading from it.
         */
        void onAlertButtonClicked(int alertId, int buttonId, @Nullable Bundle extrasFromClick);

        void onAlertUrlClicked(int alertId, String url);

        void onAlertCheckBoxStateChanged(int alertId, boolean checkBoxState);
    }

    interface Navigator {
        void goToGame(String game);

        void openGameInfo(String gameId);
    }
}
