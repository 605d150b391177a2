/*
 * Supplies do-nothing defaults for every Platform UI hook, so a host can subclass and override
 * only the views it actually has. Its one real behaviour is forwarding a game exit to the lobby
 * obtained from NCGamePlatform. It does not implement getBonusNotificationController, so every
 * concrete subclass must supply it.
 */
package com.bralevo.gameplatform.platform;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.PlatformGameInfo;

public abstract class BaseGamePlatform implements Platform {
    /**
     * Kept for subclasses to use; nothing in this class reads it.
     */
    protected final Activity activity;

    public BaseGamePlatform(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyGameExit(String gameCode) {
        // The lobby is looked up on each call rather than cached, so whichever lobby is current at
        // exit time receives the game code.
        NCGamePlatform.get().getLobby().onGameExit(gameCode);
    }

    @Override
    public void checkServerTimeOption() {
    }

    @Override
    public void hideActivityIndicatorView() {
    }

    @Override
    public void showActivityIndicatorView() {
    }

    @Override
    public void setPlayingMode(boolean isRealMode) {
    }

    @Override
    public void setServerTimeEnabled(boolean enabled) {
    }

    @Override
    public void showLoadingScreen() {
    }

    @Override
    public void hideLoadingScreen() {
    }

    @Override
    public boolean isLoadingScreenVisible() {
        // With no loading screen to show, callers that poll this always see it as hidden.
        return false;
    }

    @Override
    public void setGameMenuVisible(Boolean visible) {
    }

    @Override
    public void setRegulationsPanelVisibility(Boolean visible) {
    }

    @Override
    public void setGameMenuEnabled(Boolean enabled) {
    }

    @Override
    public void setBottomBarVisible(Boolean bottom) {
    }

    @Override
    public void showQuickGameSwitch() {
    }

    @Override
    public void setLoadingScreenProgress(int percent) {
    }

    @Override
    public void setLoadingScreenGame(PlatformGameInfo gameInfo) {
    }

    @Override
    public void setBalance(long balance) {
    }

    @Override
    public void setGameAdvisorVisible(boolean isVisible) {
    }

    @Override
    public void setInGameLobbyVisible(boolean visible) {
    }

    @Override
    public void setCloseGamePageButtonState(boolean isVisible) {
    }

    @Override
    public boolean isSoundEnabled() {
        // Sound is reported as off unless a subclass overrides this.
        return false;
    }
}
