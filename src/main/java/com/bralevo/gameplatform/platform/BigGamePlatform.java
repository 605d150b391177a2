/*
 * Binds the Platform hooks to a native GameUiFragment. Each UI call passes straight through to the
 * fragment with its argument unchanged, so the fragment holds all indicator, loading-screen, menu
 * and balance state. Two calls do not go to the fragment: notifyGameExit is inherited and goes to
 * the lobby, and isSoundEnabled reads the lobby's setting. The bonus-notification controller it
 * returns is the fragment's own object, so callers act on the live menu.
 */
package com.bralevo.gameplatform.platform;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.nativeui.GameUiFragment;
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface;

public class BigGamePlatform extends BaseGamePlatform {
    /**
     * Set once in the constructor. Every delegating method dereferences it without a null check,
     * so it must be non-null, as the annotation requires.
     */
    private final GameUiFragment fragment;

    public BigGamePlatform(@NonNull Activity activity, @NonNull GameUiFragment gameUiFragment) {
        super(activity);
        this.fragment = gameUiFragment;
    }

    @Override
    public void hideActivityIndicatorView() {
        fragment.hideActivityIndicator();
    }

    @Override
    public void showActivityIndicatorView() {
        fragment.showActivityIndicator();
    }

    @Override
    public void setPlayingMode(boolean isRealMode) {
        fragment.setPlayingMode(isRealMode);
    }

    @Override
    public void setServerTimeEnabled(boolean enabled) {
        fragment.setServerTimeEnabled(enabled);
    }

    @Override
    public void checkServerTimeOption() {
        fragment.checkServerTimeOption();
    }

    @Override
    public void showLoadingScreen() {
        fragment.showLoadingScreen();
    }

    @Override
    public void hideLoadingScreen() {
        fragment.hideLoadingScreen();
    }

    @Override
    public boolean isLoadingScreenVisible() {
        // The answer is whatever the fragment reports, not a value tracked here, so it stays
        // correct if the fragment changes its loading screen itself.
        return fragment.isLoadingScreenVisible();
    }

    @Override
    public void setGameMenuVisible(Boolean visible) {
        fragment.setGameMenuVisible(visible);
    }

    @Override
    public void setRegulationsPanelVisibility(Boolean visible) {
        fragment.setRegulationsPanelVisibility(visible);
    }

    @Override
    public void setGameMenuEnabled(Boolean enabled) {
        fragment.setGameMenuEnabled(enabled);
    }

    @Override
    public void setBottomBarVisible(Boolean bottom) {
        fragment.setBottomBarVisible(bottom);
    }

    @Override
    public void showQuickGameSwitch() {
        fragment.showQuickGameSwitch();
    }

    @Override
    public void setLoadingScreenProgress(int percent) {
        // The percentage is forwarded unchecked; any range limit is left to the fragment.
        fragment.setLoadingScreenProgress(percent);
    }

    @Override
    public void setLoadingScreenGame(PlatformGameInfo gameInfo) {
        fragment.setLoadingScreenGame(gameInfo);
    }

    @Override
    public void setBalance(long balance) {
        fragment.setBalance(balance);
    }

    @Override
    public void setGameAdvisorVisible(boolean isVisible) {
        fragment.setGameAdvisorVisible(isVisible);
    }

    @Override
    public void setInGameLobbyVisible(boolean visible) {
        fragment.setInGameLobbyVisible(visible);
    }

    @Override
    public MenuBonusNotificationInterface getBonusNotificationController() {
        // Hands out the fragment's controller, so bonus notifications are driven on the fragment's
        // menu.
        return fragment.getMenuBonusNotificationInterface();
    }

    @Override
    public void setCloseGamePageButtonState(boolean isVisible) {
        fragment.setCloseGamePageButtonState(isVisible);
    }

    @Override
    public boolean isSoundEnabled() {
        // Sound comes from the lobby, not the fragment, so the game follows the same setting as
        // the lobby.
        return NCGamePlatform.get().getLobby().isSoundEnabled();
    }
}
