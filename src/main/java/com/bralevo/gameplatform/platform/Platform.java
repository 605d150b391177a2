/*
 * Declares what the game layer uses to drive the host UI around a running game: the activity
 * indicator, a loading screen with progress and game info, menus and panels, the balance display
 * and exit notification. BaseGamePlatform gives do-nothing defaults, and BigGamePlatform routes
 * the calls to a fragment.
 */
package com.bralevo.gameplatform.platform;

import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface;

public interface Platform {
    void hideActivityIndicatorView();
    void showActivityIndicatorView();

    void setPlayingMode(boolean isRealMode);
    void setServerTimeEnabled(boolean enabled);
    void checkServerTimeOption();

    void showLoadingScreen();
    void hideLoadingScreen();
    boolean isLoadingScreenVisible();

    void setGameMenuVisible(Boolean visible);
    void setRegulationsPanelVisibility(Boolean visible);
    void setGameMenuEnabled(Boolean enabled);
    void setBottomBarVisible(Boolean bottom);
    void showQuickGameSwitch();

    void setLoadingScreenProgress(int percent);
    void setLoadingScreenGame(PlatformGameInfo gameInfo);

    void setBalance(long balance);
    void setGameAdvisorVisible(boolean isVisible);
    void setInGameLobbyVisible(boolean visible);

    /**
     * This is the one method BaseGamePlatform leaves unimplemented, so every concrete platform
     * must provide it.
     */
    MenuBonusNotificationInterface getBonusNotificationController();
    void notifyGameExit(String gameCode);
    void setCloseGamePageButtonState(boolean isVisible);

    boolean isSoundEnabled();
}
